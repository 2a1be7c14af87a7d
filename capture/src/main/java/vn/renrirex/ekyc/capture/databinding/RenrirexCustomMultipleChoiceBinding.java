/*
 * Binds the multiple-choice layout. Bind looks up four radio buttons and their radio group by id
 * under the HorizontalScrollView root, and returns a binding only when all five are present. The
 * inflate overloads build the view tree first and route its root through bind, so both ways of
 * getting a binding apply the same checks.
 */
package vn.renrirex.ekyc.capture.databinding;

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

import vn.renrirex.ekyc.capture.R;

/**
 * Binding for renrirex_custom_multiple_choice: a group of four radio buttons under a
 * HorizontalScrollView root.
 */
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
   * Parameter order is first, fourth, second, third, which follows the alphabetical order of the
   * ids rather than the order of the labels. Because all four share one type, passing them in
   * another order would swap fields without any compile error.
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
    // attachToRoot false keeps the returned view as this layout's root. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.renrirex_custom_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexCustomMultipleChoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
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

      // Unlike the two-option switch binding, the group here is a child found by id rather than
      // the root, because the root is the scroll view.
      id = R.id.rg_toggle;
      RadioGroup rgToggle = ViewBindings.findChildViewById(rootView, id);
      if (rgToggle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a HorizontalScrollView, and only after
      // all five lookups have succeeded.
      return new RenrirexCustomMultipleChoiceBinding((HorizontalScrollView) rootView, rbFirstLabel,
          rbFourthLabel, rbSecondLabel, rbThirdLabel, rgToggle);
    }
    // id holds the first failed lookup in the checking order above. For example, with
    // rb_third_label and rg_toggle both absent, rb_third_label is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
