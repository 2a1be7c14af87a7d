/*
 * Wraps the views of the custom_liveness_layout dialog layout in one object, with the same seven
 * typed fields as the custom_layout binding. The layout must define all seven IDs, since bind
 * requires every one of them. The inflate overloads load the layout and pass its root to bind.
 * bind searches the IDs in a fixed order and either returns a populated binding or throws on the
 * first absent ID. The root is a FrameLayout and is cast only after every child lookup has
 * succeeded.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

/**
 * Every public field is non-null once an instance exists, because the private constructor is
 * reached only from bind after all lookups succeeded.
 */
public final class CustomLivenessLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final TextView customDialogBody;

  @NonNull
  public final Button customDialogBtnNo;

  @NonNull
  public final Button customDialogBtnYes;

  @NonNull
  public final TextView customDialogTitle;

  @NonNull
  public final ImageView ivDialogIcon;

  @NonNull
  public final TextView tvAlertTitle;

  private CustomLivenessLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerContent, @NonNull TextView customDialogBody,
      @NonNull Button customDialogBtnNo, @NonNull Button customDialogBtnYes,
      @NonNull TextView customDialogTitle, @NonNull ImageView ivDialogIcon,
      @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.customDialogBody = customDialogBody;
    this.customDialogBtnNo = customDialogBtnNo;
    this.customDialogBtnYes = customDialogBtnYes;
    this.customDialogTitle = customDialogTitle;
    this.ivDialogIcon = ivDialogIcon;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from the XML stay unresolved until the
   * caller adds the root to a container.
   */
  @NonNull
  public static CustomLivenessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, with the parent used only for layout parameters, and
   * the root is added manually when requested. A true attachToParent therefore needs a non-null
   * parent, or addView fails.
   */
  @NonNull
  public static CustomLivenessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_liveness_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each search is preceded by storing its ID in id, so breaking out of the labeled block keeps
   * the first missing one. For example, if container_content is found but custom_dialog_body is
   * absent, the message names custom_dialog_body and the remaining five IDs are never searched.
   */
  @NonNull
  public static CustomLivenessLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.custom_dialog_body;
      TextView customDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBody == null) {
        break missingId;
      }

      id = R.id.custom_dialog_btn_no;
      Button customDialogBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBtnNo == null) {
        break missingId;
      }

      id = R.id.custom_dialog_btn_yes;
      Button customDialogBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBtnYes == null) {
        break missingId;
      }

      id = R.id.custom_dialog_title;
      TextView customDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (customDialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_dialog_icon;
      ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // Casting the root to FrameLayout only here means a root of another type throws
      // ClassCastException only after all seven children were found.
      return new CustomLivenessLayoutBinding((FrameLayout) rootView, containerContent,
          customDialogBody, customDialogBtnNo, customDialogBtnYes, customDialogTitle, ivDialogIcon,
          tvAlertTitle);
    }
    // Reached only through a break, so the lookup converts exactly the failing ID into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
