/*
 * Wraps the inflated camera-screen layout so callers reach each of its views through typed final
 * fields instead of repeated lookups. Callers create it through either inflate method, which
 * inflates the layout and passes the result to bind; bind may also be called on an already
 * inflated view tree. bind looks up every required view in turn, fails fast on the first missing
 * one, and only then calls the private constructor. Each instance holds its views fixed for its
 * lifetime, so one binding should live as long as the view tree it came from.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.views.CardMaskView;

public final class ActivityCameraXBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final LinearLayout btnHolder;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final CardMaskView cardMaskView;

  @NonNull
  public final LinearLayout holderAutoCapture;

  @NonNull
  public final LinearLayout holderCapture;

  @NonNull
  public final LinearLayout holderError;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * Holds a nested binding for the included toolbar layout rather than a raw View, so its child
   * views are reached through this object.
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
  public final TextView tvSubError;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field here is ever null.
   */
  private ActivityCameraXBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnCapture,
      @NonNull LinearLayout btnHolder, @NonNull AppCompatButton btnNext, @NonNull Button btnRetry,
      @NonNull CardMaskView cardMaskView, @NonNull LinearLayout holderAutoCapture,
      @NonNull LinearLayout holderCapture, @NonNull LinearLayout holderError,
      @NonNull ImageView ivError, @NonNull ImageView ivPreviewImage,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView toggleAutoCapture,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvError, @NonNull TextView tvGuide,
      @NonNull TextView tvInstruction, @NonNull TextView tvSubError,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.cardMaskView = cardMaskView;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.ivError = ivError;
    this.ivPreviewImage = ivPreviewImage;
    this.rootContainer = rootContainer;
    this.toggleAutoCapture = toggleAutoCapture;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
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
  public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and no parent layout params
    // are generated for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below; a non-null parent
    // still supplies layout params. With attachToParent true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_camera_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btn_capture;
      // findChildViewById searches the children of rootView, not rootView itself, which is why the
      // root is taken by a cast further down.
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
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cardMaskView;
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

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      // The root itself is used here with no lookup; a root that is not a RelativeLayout throws
      // ClassCastException at this point, before the remaining views are checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is handed to CustomToolbarBinding.bind, which builds
      // the nested binding from it.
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

      // Reached only when all lookups succeeded.
      return new ActivityCameraXBinding((RelativeLayout) rootView, btnCapture, btnHolder, btnNext,
          btnRetry, cardMaskView, holderAutoCapture, holderCapture, holderError, ivError,
          ivPreviewImage, rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide,
          tvInstruction, tvSubError, viewFinder);
    }
    // Lookups run in field order, so only the first gap is reported; if btn_capture and tv_error
    // were both absent, the message would name btn_capture, in the form "Missing required view
    // with ID: package:id/btn_capture".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
