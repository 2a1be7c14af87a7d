/*
 * Wraps the views of the bottom_sheet_nfc layout in one object with a typed field for each
 * required view. Both inflate overloads load the layout and pass its root to bind. bind looks up
 * each child by ID and throws as soon as one is missing, so a binding object exists only when
 * every view was found. The root must itself be a ConstraintLayout, and clRootContainer refers to
 * that same root object rather than to a separate child.
 */
package vn.renrirex.databinding;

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

import vn.renrirex.R;
import vn.renrirex.ekyc.views.nfcrender.KLPNFCStatusView;

public final class BottomSheetNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView icClose;

  /**
   * Typed as the project's own status view, so the view with ID klp_status_view must be that class
   * or a subclass; any other type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final KLPNFCStatusView klpStatusView;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textStatus;

  private BottomSheetNfcBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ConstraintLayout clRootContainer, @NonNull ImageView icClose,
      @NonNull KLPNFCStatusView klpStatusView, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull TextView textDes, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.clRootContainer = clRootContainer;
    this.icClose = icClose;
    this.klpStatusView = klpStatusView;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from the XML are not resolved against any
   * container until the caller adds the root somewhere.
   */
  @NonNull
  public static BottomSheetNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters; the
   * root is then added by hand when requested. When attachToParent is true, parent must be
   * non-null because addView is called on it directly.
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

  /**
   * Every lookup stores its ID in id before searching, so breaking out of the labeled block leaves
   * id naming the first missing view. For example, if btn_cancel is found but ic_close is not, the
   * exception message carries ic_close's resource name and the later lookups never run.
   */
  @NonNull
  public static BottomSheetNfcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // No search here: the root is cast directly, so a root of another type throws
      // ClassCastException, and that happens only after btn_cancel was found.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.klp_status_view;
      KLPNFCStatusView klpStatusView = ViewBindings.findChildViewById(rootView, id);
      if (klpStatusView == null) {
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
          icClose, klpStatusView, mainBottomLayout, textDes, textStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
