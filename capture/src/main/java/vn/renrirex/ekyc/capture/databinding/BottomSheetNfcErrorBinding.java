/*
 * Binds the bottom_sheet_nfc_error layout, which adds a retry button, a button holder and a title
 * to the NFC sheet views. Both inflate overloads funnel into bind, so a view built either way is
 * checked the same: eight child ids are looked up in a fixed order, and the root ConstraintLayout
 * doubles as clRootContainer. The result holds references only; it sets no listeners and keeps no
 * other state.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import vn.renrirex.ekyc.capture.R;

public final class BottomSheetNfcErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final LinearLayout holderButton;

  @NonNull
  public final GifImageView ivGif;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetNfcErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRetry, @NonNull ConstraintLayout clRootContainer,
      @NonNull LinearLayout holderButton, @NonNull GifImageView ivGif,
      @NonNull ConstraintLayout mainBottomLayout, @NonNull TextView textDes,
      @NonNull TextView textStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.clRootContainer = clRootContainer;
    this.holderButton = holderButton;
    this.ivGif = ivGif;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.textStatus = textStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form: the view is built with no parent, so the root gets no layout parameters
   * from a container and is left detached.
   */
  @NonNull
  public static BottomSheetNfcErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNfcErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller wants attaching; the addView below does
    // the attaching, and a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.bottom_sheet_nfc_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNfcErrorBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the child that was not found;
    // reaching the return means all eight were present.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Cast of the root rather than a lookup; it throws ClassCastException if the layout's root
      // is some other type.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.holder_button;
      LinearLayout holderButton = ViewBindings.findChildViewById(rootView, id);
      if (holderButton == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      GifImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.main_bottom_layout;
      ConstraintLayout mainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLayout == null) {
        break missingId;
      }

      id = R.id.text_des;
      TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetNfcErrorBinding((ConstraintLayout) rootView, btnCancel, btnRetry,
          clRootContainer, holderButton, ivGif, mainBottomLayout, textDes, textStatus, tvTitle);
    }
    // For example, with every view present except tv_title, this line resolves R.id.tv_title to
    // its package:id/tv_title name and the thrown NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
