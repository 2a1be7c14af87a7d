/*
 * Binds the custom_switch layout, whose root is itself a RadioGroup holding two radio buttons.
 * Inflate creates the views and passes the root to bind. Bind finds both buttons by id, throws
 * with the resource name of whichever is absent, and wraps them together with the root.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class CustomSwitchBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbFirstLabel;

  @NonNull
  public final RadioButton rbSecondLabel;

  /**
   * Same object as the one getRoot returns, since bind assigns the cast root to both.
   */
  @NonNull
  public final RadioGroup rgToggle;

  private CustomSwitchBinding(@NonNull RadioGroup rootView, @NonNull RadioButton rbFirstLabel,
      @NonNull RadioButton rbSecondLabel, @NonNull RadioGroup rgToggle) {
    this.rootView = rootView;
    this.rbFirstLabel = rbFirstLabel;
    this.rbSecondLabel = rbSecondLabel;
    this.rgToggle = rgToggle;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the switch's own root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwitchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.rb_first_label;
      RadioButton rbFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstLabel == null) {
        break missingId;
      }

      id = R.id.rb_second_label;
      RadioButton rbSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (rbSecondLabel == null) {
        break missingId;
      }

      // There is no lookup for this field because the root serves as the group. The cast throws
      // ClassCastException if the layout's root element is not a RadioGroup.
      RadioGroup rgToggle = (RadioGroup) rootView;

      return new CustomSwitchBinding((RadioGroup) rootView, rbFirstLabel, rbSecondLabel, rgToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
