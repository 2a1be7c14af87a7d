/*
 * Binds the custom_dialog layout: a FrameLayout root holding a content container, title and body
 * texts, an icon, an alert title and yes/no buttons. inflate turns the layout resource into views
 * and bind checks that all seven children exist before storing them in the final public fields.
 * Unlike the NFC sheet bindings, the root is exposed only through getRoot, with no public field of
 * its own.
 */
package vn.renrirex.ekyc.capture.databinding;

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

import vn.renrirex.ekyc.capture.R;

public final class CustomDialogBinding implements ViewBinding {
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

  private CustomDialogBinding(@NonNull FrameLayout rootView,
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

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater give the root parent's layout parameters; attaching is done
   * separately by addView so bind always receives the layout's own root, never the parent.
   */
  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Seven lookups share the missingId exit; each one records its id first so the failure path
    // can report exactly which child was absent.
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

      // The root is cast to FrameLayout only after all lookups succeed; a layout with a different
      // root type throws ClassCastException instead of the missing-view error.
      return new CustomDialogBinding((FrameLayout) rootView, containerContent, customDialogBody,
          customDialogBtnNo, customDialogBtnYes, customDialogTitle, ivDialogIcon, tvAlertTitle);
    }
    // Example: if container_content is found but custom_dialog_body is not, the break fires with
    // id equal to R.id.custom_dialog_body and the later buttons are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
