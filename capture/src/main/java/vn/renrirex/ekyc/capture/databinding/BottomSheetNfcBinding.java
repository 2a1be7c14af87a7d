/*
 * Binds the bottom_sheet_nfc layout to a holder of typed view references. inflate creates the tree
 * from the layout resource and always ends in bind, which looks up each required child by id in a
 * fixed order and throws on the first one missing. The root ConstraintLayout itself is exposed
 * both through getRoot and as clRootContainer.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import vn.renrirex.ekyc.capture.R;

public final class BottomSheetNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final GifImageView ivGif;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textStatus;

  private BottomSheetNfcBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ConstraintLayout clRootContainer, @NonNull ImageView icClose,
      @NonNull GifImageView ivGif, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull TextView textDes, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.clRootContainer = clRootContainer;
    this.icClose = icClose;
    this.ivGif = ivGif;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate while attaching later lets the root get layout parameters from
   * parent without being added twice; addView runs only when attachToParent is true.
   */
  @NonNull
  public static BottomSheetNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNfcBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still names the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // No lookup here: the container is the root view, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-view error.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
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

      return new BottomSheetNfcBinding((ConstraintLayout) rootView, btnCancel, clRootContainer,
          icClose, ivGif, mainBottomLayout, textDes, textStatus);
    }
    // Example: if btn_cancel and ic_close resolve but iv_gif does not, id is R.id.iv_gif and the
    // message ends with the full resource name from getResourceName, in package:id/iv_gif form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
