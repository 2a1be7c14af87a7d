/*
 * Wraps the views of the custom_layout dialog layout, which has a content container, title and
 * body texts, yes and no buttons, an icon and an alert title, in one object. The inflate overloads
 * load the layout and pass its root to bind. bind resolves all seven required IDs in order and
 * throws on the first one missing. Here the root is a FrameLayout with no extra alias field, and
 * it is cast only at the very end, after every lookup has succeeded.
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
 * All public fields are non-null once an instance exists, because the only constructor is private
 * and bind reaches it only after every lookup returned a view.
 */
public final class CustomLayoutBinding implements ViewBinding {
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

  private CustomLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout containerContent,
      @NonNull TextView customDialogBody, @NonNull Button customDialogBtnNo,
      @NonNull Button customDialogBtnYes, @NonNull TextView customDialogTitle,
      @NonNull ImageView ivDialogIcon, @NonNull TextView tvAlertTitle) {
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
   * Without a parent, the root's XML layout parameters are not resolved against any container
   * until the caller places the root.
   */
  @NonNull
  public static CustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only provides layout parameters; the
   * root is added by hand when attachToParent is true. In that case parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static CustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each search, id is set to the ID being looked for, so an early break leaves it naming
   * the failing view. For example, if container_content and custom_dialog_body exist but
   * custom_dialog_btn_no does not, the message names custom_dialog_btn_no.
   */
  @NonNull
  public static CustomLayoutBinding bind(@NonNull View rootView) {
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

      // The FrameLayout cast happens only here, so a root of the wrong type raises
      // ClassCastException only after all seven children were found.
      return new CustomLayoutBinding((FrameLayout) rootView, containerContent, customDialogBody,
          customDialogBtnNo, customDialogBtnYes, customDialogTitle, ivDialogIcon, tvAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
