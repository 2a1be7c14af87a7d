/*
 * Wraps the views of the bottom_sheet_nfc_error layout, which has a retry button and a title
 * beside the cancel button and status texts, in one object with non-null typed fields. The inflate
 * overloads load the layout and hand the root to bind. bind checks the required IDs one at a time
 * in a fixed order and builds the object only when all are present; the first absent ID ends the
 * search with an exception naming it. The root must be a ConstraintLayout, and clRootContainer is
 * that same root object.
 */
package vn.renrirex.databinding;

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

import vn.renrirex.R;
import vn.renrirex.ekyc.views.nfcrender.KLPNFCStatusView;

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

  /**
   * Although the name suggests an image, the field is the project's status view type, so the
   * layout's iv_gif view must be that class or a subclass or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final KLPNFCStatusView ivGif;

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
      @NonNull LinearLayout holderButton, @NonNull KLPNFCStatusView ivGif,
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

  @NonNull
  public static BottomSheetNfcErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the parent only supplies layout parameters, and the root
   * is added manually only when attachToParent is true. In that case parent must not be null
   * because addView is called on it.
   */
  @NonNull
  public static BottomSheetNfcErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_nfc_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because id is set just before each search, leaving the labeled block early keeps the ID that
   * failed. For example, if btn_cancel and btn_retry are found but holder_button is not, the
   * message names holder_button, and iv_gif and the later IDs are never searched.
   */
  @NonNull
  public static BottomSheetNfcErrorBinding bind(@NonNull View rootView) {
    int id;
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

      // The root is reused by casting rather than by a lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException; this can happen only after both buttons were
      // found.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.holder_button;
      LinearLayout holderButton = ViewBindings.findChildViewById(rootView, id);
      if (holderButton == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      KLPNFCStatusView ivGif = ViewBindings.findChildViewById(rootView, id);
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
