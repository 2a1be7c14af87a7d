/*
 * Gives typed, non-null access to the views of the activity_camera_x_passport layout. The inflate
 * overloads inflate that layout and pass its root to bind; callers with an existing root can call
 * bind themselves. bind finds each required view by id and binds the toolbar include as a nested
 * CustomToolbarBinding. It builds the object only when nothing is missing and otherwise throws a
 * NullPointerException that names the first absent id. The field set matches the MRZ binding
 * except that a CardMaskView replaces its preview overlay and there is no preview CardView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.views.CardMaskView;

public final class ActivityCameraXPassportBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; rootContainer refers to this same RelativeLayout.
   */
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

  /**
   * A CardMaskView from vn.renrirex.ekyc.views, found under R.id.cardMaskView; it takes the place
   * that previewOverlay holds in the MRZ layout.
   */
  @NonNull
  public final CardMaskView cardMaskView;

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

  /**
   * Not looked up by id: bind assigns the cast root here, so it is always identical to rootView.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * Holds the bound toolbar include rather than a raw view; its root is the view with
   * R.id.toolbar.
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
   * Only bind calls this constructor, after checking every argument, so the constructor does no
   * checks of its own.
   */
  private ActivityCameraXPassportBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull CardMaskView cardMaskView,
      @NonNull LinearLayout holderAutoCapture, @NonNull LinearLayout holderCapture,
      @NonNull LinearLayout holderError, @NonNull ImageView ivAction,
      @NonNull ImageView ivPreviewImage, @NonNull RelativeLayout rootContainer,
      @NonNull ImageView toggleAutoCapture, @NonNull CustomToolbarBinding toolbar,
      @NonNull TextView tvError, @NonNull TextView tvGuide, @NonNull TextView tvGuide0,
      @NonNull TextView tvInstruction, @NonNull TextView tvSubError, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.cardMaskView = cardMaskView;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.ivAction = ivAction;
    this.ivPreviewImage = ivPreviewImage;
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

  @NonNull
  public static ActivityCameraXPassportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; false keeps the inflater from returning the
    // parent in place of the layout root.
    View root = inflater.inflate(R.layout.activity_camera_x_passport, parent, false);
    if (attachToParent) {
      // Attaching is the caller's choice; when attachToParent is true, parent must not be null or
      // this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXPassportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each search is what lets the code after the block report the right name;
    // a break skips the remaining lookups and the constructor.
    missingId: {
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

      id = R.id.cardMaskView;
      // As with the other lookups, the generic result is assigned straight to the declared type.
      CardMaskView cardMaskView = ViewBindings.findChildViewById(rootView, id);
      if (cardMaskView == null) {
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

      // A root that is not a RelativeLayout fails here with ClassCastException rather than with
      // the missing-view message.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // An included layout is found as a plain View and handed to CustomToolbarBinding.bind, which
      // binds the views inside it.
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

      // Runs only after all lookups succeed; the root is passed twice, as rootView and as
      // rootContainer.
      return new ActivityCameraXPassportBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, cardMaskView, holderAutoCapture, holderCapture, holderError, ivAction,
          ivPreviewImage, rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide,
          tvGuide0, tvInstruction, tvSubError, viewFinder);
    }
    // The numeric id is turned back into its resource name, so a layout without viewFinder gives a
    // message ending in id/viewFinder.
    String missingId = rootView.getResources().getResourceName(id);
    // This same NullPointerException reaches callers of both inflate overloads, because they end
    // in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
