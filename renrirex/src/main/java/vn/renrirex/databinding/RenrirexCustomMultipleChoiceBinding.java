/*
 * Holds typed references to a HorizontalScrollView root containing a RadioGroup and four
 * RadioButtons. inflate builds the tree and hands it to bind, which looks up all five children
 * before calling the private constructor. Any missing child aborts with NullPointerException, so
 * no partial binding is ever returned.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

public final class RenrirexCustomMultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RadioButton rbFirstLabel;

  @NonNull
  public final RadioButton rbFourthLabel;

  @NonNull
  public final RadioButton rbSecondLabel;

  @NonNull
  public final RadioButton rbThirdLabel;

  @NonNull
  public final RadioGroup rgToggle;

  /**
   * Parameters follow the order first, fourth, second, third, not display order. Keep this order
   * when editing the constructor call, since all four buttons share one type and a swap would
   * still compile.
   */
  private RenrirexCustomMultipleChoiceBinding(@NonNull HorizontalScrollView rootView,
      @NonNull RadioButton rbFirstLabel, @NonNull RadioButton rbFourthLabel,
      @NonNull RadioButton rbSecondLabel, @NonNull RadioButton rbThirdLabel,
      @NonNull RadioGroup rgToggle) {
    this.rootView = rootView;
    this.rbFirstLabel = rbFirstLabel;
    this.rbFourthLabel = rbFourthLabel;
    this.rbSecondLabel = rbSecondLabel;
    this.rbThirdLabel = rbThirdLabel;
    this.rgToggle = rgToggle;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renrirex_custom_multiple_choice, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; the inflate call above never attaches,
      // so the root is added only here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same first, fourth, second, third order. With both rb_second_label and
    // rb_third_label absent, the error reports rb_second_label, the first one reached.
    missingId: {
      id = R.id.rb_first_label;
      RadioButton rbFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstLabel == null) {
        break missingId;
      }

      id = R.id.rb_fourth_label;
      RadioButton rbFourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbFourthLabel == null) {
        break missingId;
      }

      id = R.id.rb_second_label;
      RadioButton rbSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbSecondLabel == null) {
        break missingId;
      }

      id = R.id.rb_third_label;
      RadioButton rbThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbThirdLabel == null) {
        break missingId;
      }

      // Unlike the two-option switch, rgToggle is a child of the scroll view root and must be
      // found by id.
      id = R.id.rg_toggle;
      RadioGroup rgToggle = ViewBindings.findChildViewById(rootView, id);
      if (rgToggle == null) {
        break missingId;
      }

      // The cast needs a HorizontalScrollView root or it throws ClassCastException.
      return new RenrirexCustomMultipleChoiceBinding((HorizontalScrollView) rootView, rbFirstLabel,
          rbFourthLabel, rbSecondLabel, rbThirdLabel, rgToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
