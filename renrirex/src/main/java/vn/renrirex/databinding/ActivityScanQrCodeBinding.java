/*
 * Binds the activity_scan_qr_code layout, exposing its camera preview, QR detection view, capture
 * and retry controls, error holder and texts as typed final fields. Either inflate method builds
 * the tree and calls bind. Bind resolves each child by ID in a fixed sequence, aborts with the
 * name of the first ID not found, and only then calls the private constructor. The toolbar arrives
 * as a nested CustomToolbarBinding, and the root doubles as rootContainer.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.codescanner.QrDetectionView;

/**
 * Every instance comes from bind, so its fields are the views bind located. The class adds no
 * behaviour beyond holding them.
 */
public final class ActivityScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final LinearLayout btnHolder;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final CardView containerPreview;

  @NonNull
  public final LinearLayout holderAutoCapture;

  @NonNull
  public final LinearLayout holderCapture;

  @NonNull
  public final LinearLayout holderError;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final QrDetectionView qrDetectionView;

  /**
   * The same RelativeLayout object as rootView; bind fills it by casting the root, not by lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * Wraps the included toolbar layout's own views rather than exposing the toolbar as one View.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvGuide0;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvSubError;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so the only path to an instance is bind. It assigns each argument without validation.
   */
  private ActivityScanQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull CardView containerPreview,
      @NonNull LinearLayout holderAutoCapture, @NonNull LinearLayout holderCapture,
      @NonNull LinearLayout holderError, @NonNull ImageView ivAction,
      @NonNull ImageView ivPreviewImage, @NonNull QrDetectionView qrDetectionView,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView toggleAutoCapture,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvError, @NonNull TextView tvGuide,
      @NonNull TextView tvGuide0, @NonNull TextView tvInstruction, @NonNull TextView tvSubError,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.containerPreview = containerPreview;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.ivAction = ivAction;
    this.ivPreviewImage = ivPreviewImage;
    this.qrDetectionView = qrDetectionView;
    this.rootContainer = rootContainer;
    this.toggleAutoCapture = toggleAutoCapture;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
    this.tvGuide0 = tvGuide0;
    this.tvInstruction = tvInstruction;
    this.tvSubError = tvSubError;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attachment, so the returned root
   * is detached.
   */
  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still gives the root layout parameters
    // suited to that container, and attachment is done explicitly below so bind runs on the same
    // tree either way.
    View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
    // parent may be null only when attachToParent is false. Otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with every field set or throws. A root that is not a RelativeLayout
   * fails with ClassCastException at the cast below.
   */
  @NonNull
  public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
    // Assigned just before every lookup so the error path can name whichever one came back null.
    int id;
    // Any break leaves this block before the constructor call and falls through to the exception.
    missingId: {
      // Checks run in this order, so with both btn_next and viewFinder absent, the reported ID is
      // btn_next.
      id = R.id.btn_capture;
      ImageButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_holder;
      LinearLayout btnHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnHolder == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.container_preview;
      CardView containerPreview = ViewBindings.findChildViewById(rootView, id);
      if (containerPreview == null) {
        break missingId;
      }

      id = R.id.holder_auto_capture;
      LinearLayout holderAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (holderAutoCapture == null) {
        break missingId;
      }

      id = R.id.holder_capture;
      LinearLayout holderCapture = ViewBindings.findChildViewById(rootView, id);
      if (holderCapture == null) {
        break missingId;
      }

      id = R.id.holder_error;
      LinearLayout holderError = ViewBindings.findChildViewById(rootView, id);
      if (holderError == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      // findChildViewById infers its return type from this assignment, so a view of another class
      // under this ID throws ClassCastException here rather than returning null.
      id = R.id.qrDetectionView;
      QrDetectionView qrDetectionView = ViewBindings.findChildViewById(rootView, id);
      if (qrDetectionView == null) {
        break missingId;
      }

      // The root itself, cast rather than searched, so it never takes part in the missing-ID
      // check.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as View: the included layout's root only needs to exist here, and
      // CustomToolbarBinding.bind resolves its contents.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly and does not pass through this
      // method's message.
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_guide_0;
      TextView tvGuide0 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide0 == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_sub_error;
      TextView tvSubError = ViewBindings.findChildViewById(rootView, id);
      if (tvSubError == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the root and rootContainer fields refer
      // to the same view.
      return new ActivityScanQrCodeBinding((RelativeLayout) rootView, btnCapture, btnHolder, btnNext,
          btnRetry, containerPreview, holderAutoCapture, holderCapture, holderError, ivAction,
          ivPreviewImage, qrDetectionView, rootContainer, toggleAutoCapture, binding_toolbar,
          tvError, tvGuide, tvGuide0, tvInstruction, tvSubError, viewFinder);
    }
    // Reached only via break. getResourceName converts the failed id into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so any mismatch between layout and binding surfaces as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
