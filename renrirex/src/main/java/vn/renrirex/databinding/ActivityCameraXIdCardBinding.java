/*
 * Wraps the ID-card camera layout in typed fields so callers can reach its views without repeated
 * lookups. Both inflate methods inflate that layout and pass the root to bind, which walks the
 * required views in a fixed order, throws on the first one missing, and then builds the binding
 * through the private constructor. Unlike the other camera binding, progressBar is optional and
 * may be null, and ivPreviewImage is typed only as View. Every other field is guaranteed non-null
 * once construction returns.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

public final class ActivityCameraXIdCardBinding implements ViewBinding {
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
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout holderAutoCapture;

  @NonNull
  public final LinearLayout holderCapture;

  @NonNull
  public final LinearLayout holderError;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBitmapPreview;

  @NonNull
  public final ImageView ivCardInMask;

  /**
   * Typed as View, not ImageView, so only View members are available; callers that need image
   * calls must cast, and the cast fails if the layout uses another view class.
   */
  @NonNull
  public final View ivPreviewImage;

  @NonNull
  public final TextView klpAutoCapture;

  /**
   * The one nullable field: bind accepts its absence, so every caller must check for null before
   * use.
   */
  @Nullable
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * Nested binding built from the included toolbar view, not the raw View.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Called only from bind once every required lookup succeeded; progressBar is the one argument
   * that may arrive as null.
   */
  private ActivityCameraXIdCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull CardView containerPreview,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout holderAutoCapture,
      @NonNull LinearLayout holderCapture, @NonNull LinearLayout holderError,
      @NonNull ImageView ivAction, @NonNull ImageView ivBitmapPreview,
      @NonNull ImageView ivCardInMask, @NonNull View ivPreviewImage,
      @NonNull TextView klpAutoCapture, @Nullable ProgressBar progressBar,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView toggleAutoCapture,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvError, @NonNull TextView tvGuide,
      @NonNull TextView tvInstruction, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.containerPreview = containerPreview;
    this.fragmentContainer = fragmentContainer;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.ivAction = ivAction;
    this.ivBitmapPreview = ivBitmapPreview;
    this.ivCardInMask = ivCardInMask;
    this.ivPreviewImage = ivPreviewImage;
    this.klpAutoCapture = klpAutoCapture;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.toggleAutoCapture = toggleAutoCapture;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
    this.tvInstruction = tvInstruction;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a non-null parent only supplies layout params, and
    // addView below does the attaching. attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_camera_x_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends the new tree through the same required-view checks that a direct bind call gets.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXIdCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btn_capture;
      // findChildViewById searches below rootView, never rootView itself; the root is picked up by
      // a cast instead.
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

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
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

      id = R.id.iv_bitmap_preview;
      ImageView ivBitmapPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBitmapPreview == null) {
        break missingId;
      }

      id = R.id.iv_card_in_mask;
      ImageView ivCardInMask = ViewBindings.findChildViewById(rootView, id);
      if (ivCardInMask == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      View ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.klp_auto_capture;
      TextView klpAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (klpAutoCapture == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // No null check and no break here, so a missing progress bar is stored as null rather than
      // reported. id is set anyway but is overwritten by the next lookup before it could reach the
      // error message.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

      // Cast of the root itself; a root of any other view class throws ClassCastException here
      // before the later lookups run.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and handed to CustomToolbarBinding.bind, which builds the nested
      // binding from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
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

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Only reached when every required lookup found its view.
      return new ActivityCameraXIdCardBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, containerPreview, fragmentContainer, holderAutoCapture, holderCapture,
          holderError, ivAction, ivBitmapPreview, ivCardInMask, ivPreviewImage, klpAutoCapture,
          progressBar, rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide,
          tvInstruction, viewFinder);
    }
    // id still names the view whose lookup failed, so the message carries the first absent view in
    // lookup order, for instance "Missing required view with ID: package:id/container_preview"
    // when the preview card is gone. A missing progress bar can never reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
