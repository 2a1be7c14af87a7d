/*
 * Holds typed references to every view of the activity_camera_x_mrz layout, so callers need no
 * findViewById calls. Callers either inflate the layout through one of the inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required view under the root and wraps the toolbar include in its own CustomToolbarBinding. Only
 * after every lookup succeeds does it run the private constructor, so an instance never holds a
 * missing view. All fields are final and set once, so the object does not change after
 * construction.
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

public final class ActivityCameraXMrzBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same RelativeLayout object that
   * rootContainer also holds.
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

  /**
   * An ImageView drawn over the camera preview area; the passport binding has a CardMaskView where
   * this layout has this overlay.
   */
  @NonNull
  public final ImageView previewOverlay;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * A nested binding, not a view: its root is the view with R.id.toolbar, and that view's own
   * children are reached through this object.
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

  /**
   * The CameraX PreviewView that shows the live camera stream.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so bind is the only way to build an instance; the constructor only stores references
   * and relies on bind having already rejected any missing view.
   */
  private ActivityCameraXMrzBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull CardView containerPreview,
      @NonNull LinearLayout holderAutoCapture, @NonNull LinearLayout holderCapture,
      @NonNull LinearLayout holderError, @NonNull ImageView ivAction,
      @NonNull ImageView ivPreviewImage, @NonNull ImageView previewOverlay,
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
    this.previewOverlay = previewOverlay;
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
  public static ActivityCameraXMrzBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; the caller must
    // attach getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXMrzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching; attaching by hand afterwards means bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_camera_x_mrz, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXMrzBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // absent view for the message after the block; the first missing view ends the search and
    // later ones are not checked.
    missingId: {
      id = R.id.btn_capture;
      // findChildViewById searches the views under rootView, and a null result means no view with
      // this id exists there.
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

      id = R.id.preview_overlay;
      ImageView previewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (previewOverlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the layout root is not
      // a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is the root of an included layout;
      // CustomToolbarBinding.bind then resolves the views inside it.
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

      // Reached only when every lookup has succeeded; rootView and rootContainer are passed as the
      // same object.
      return new ActivityCameraXMrzBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, containerPreview, holderAutoCapture, holderCapture, holderError,
          ivAction, ivPreviewImage, previewOverlay, rootContainer, toggleAutoCapture,
          binding_toolbar, tvError, tvGuide, tvGuide0, tvInstruction, tvSubError, viewFinder);
    }
    // getResourceName turns the numeric id into its full resource name, so a layout without
    // tv_error gives a message ending in id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this NullPointerException for any layout that lacks a required view, whether
    // they called bind directly or went through inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
