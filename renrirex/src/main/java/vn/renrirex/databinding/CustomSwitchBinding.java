/*
 * Wraps the custom_switch layout, a RadioGroup root with two RadioButtons, in typed final fields.
 * Both inflate overloads build the view tree and pass it to bind, which alone checks the tree and
 * calls the private constructor.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

public final class CustomSwitchBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbFirstLabel;

  @NonNull
  public final RadioButton rbSecondLabel;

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
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_switch, parent, false);
    // Inflation above never attaches, so the view is added at most once; a true attachToParent
    // needs a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view. For example, if only rb_second_label is absent, the exception names that resource.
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

      // rgToggle is the root itself, not a looked-up child, so it and getRoot() return the same
      // RadioGroup; a root of another type throws ClassCastException.
      RadioGroup rgToggle = (RadioGroup) rootView;

      return new CustomSwitchBinding((RadioGroup) rootView, rbFirstLabel, rbSecondLabel, rgToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
