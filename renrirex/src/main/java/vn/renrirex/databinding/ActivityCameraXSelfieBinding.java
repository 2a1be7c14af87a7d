/*
 * Binds the views of the activity_camera_x_selfie layout to typed final fields, so callers reach
 * each widget without their own findViewById calls. Both inflate overloads create the view tree,
 * attach it to a parent if asked, and pass the root to bind. bind checks every required child by
 * id in a fixed order before the private constructor runs, so no field is ever null. The first
 * missing id stops the call with an exception naming it. Besides the standard widgets and the
 * CameraX PreviewView, two fields use custom view classes from the ekyc views package, and the
 * toolbar is wrapped in a nested CustomToolbarBinding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.views.RenrirexLivenessProgressView;
import vn.renrirex.ekyc.views.anim.LivenessAnimationView;

public final class ActivityCameraXSelfieBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the public rootContainer field refers to the same
   * object.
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
   * Declared with a custom view type, so the element with id cardview_border in the layout must be
   * that class or a subclass, or the cast at lookup time fails.
   */
  @NonNull
  public final RenrirexLivenessProgressView cardviewBorder;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout holderAutoCapture;

  @NonNull
  public final LinearLayout holderCapture;

  @NonNull
  public final LinearLayout holderError;

  @NonNull
  public final LinearLayout holderGuide;

  @NonNull
  public final LinearLayout holderIvError;

  /**
   * Also a custom view class; like cardviewBorder, its layout element must match this type for
   * bind to succeed.
   */
  @NonNull
  public final LivenessAnimationView ivError;

  @NonNull
  public final ImageView ivFaceMask;

  @NonNull
  public final ImageView ivPreviewImage;

  /**
   * Filled by casting the root view in bind instead of a lookup, so it and getRoot() return one
   * instance.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * A nested binding for the included toolbar layout rather than a View; its children are reached
   * through that binding's own fields.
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
  public final TextView tvLivenessSuggestion;

  @NonNull
  public final TextView tvTimeRemainingMessage;

  @NonNull
  public final TextView tvTimeRemainingNumber;

  @NonNull
  public final TextView tvYouAreStruggling;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private so that only bind creates instances, which means every argument comes from one view
   * tree in which all required ids were found.
   */
  private ActivityCameraXSelfieBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull RenrirexLivenessProgressView cardviewBorder,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout holderAutoCapture,
      @NonNull LinearLayout holderCapture, @NonNull LinearLayout holderError,
      @NonNull LinearLayout holderGuide, @NonNull LinearLayout holderIvError,
      @NonNull LivenessAnimationView ivError, @NonNull ImageView ivFaceMask,
      @NonNull ImageView ivPreviewImage, @NonNull RelativeLayout rootContainer,
      @NonNull ImageView toggleAutoCapture, @NonNull CustomToolbarBinding toolbar,
      @NonNull TextView tvError, @NonNull TextView tvGuide, @NonNull TextView tvInstruction,
      @NonNull TextView tvLivenessSuggestion, @NonNull TextView tvTimeRemainingMessage,
      @NonNull TextView tvTimeRemainingNumber, @NonNull TextView tvYouAreStruggling,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.cardviewBorder = cardviewBorder;
    this.fragmentContainer = fragmentContainer;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.holderGuide = holderGuide;
    this.holderIvError = holderIvError;
    this.ivError = ivError;
    this.ivFaceMask = ivFaceMask;
    this.ivPreviewImage = ivPreviewImage;
    this.rootContainer = rootContainer;
    this.toggleAutoCapture = toggleAutoCapture;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
    this.tvInstruction = tvInstruction;
    this.tvLivenessSuggestion = tvLivenessSuggestion;
    this.tvTimeRemainingMessage = tvTimeRemainingMessage;
    this.tvTimeRemainingNumber = tvTimeRemainingNumber;
    this.tvYouAreStruggling = tvYouAreStruggling;
    this.viewFinder = viewFinder;
  }

  /**
   * Returns the root RelativeLayout that a caller passes to setContentView or adds to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout parameters unresolved and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to produce fitting layout parameters for the root; false keeps the
    // inflater from attaching, so attaching happens once in the branch below.
    View root = inflater.inflate(R.layout.activity_camera_x_selfie, parent, false);
    // A true attachToParent with a null parent throws at addView, so callers that ask to attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in the order the fields are declared, using
   * ViewBindings.findChildViewById, which searches descendants of rootView and casts the match to
   * the local variable's type.
   */
  @NonNull
  public static ActivityCameraXSelfieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup assigns its id before searching, so breaking out leaves id set to the first
    // absent view; for example, if holder_guide and tv_you_are_struggling are both absent, only
    // holder_guide is reported.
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

      id = R.id.cardview_border;
      // The generic lookup casts to the custom type on assignment, so a layout element of a
      // different class throws ClassCastException here rather than reaching the missing-view
      // message.
      RenrirexLivenessProgressView cardviewBorder = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBorder == null) {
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

      id = R.id.holder_guide;
      LinearLayout holderGuide = ViewBindings.findChildViewById(rootView, id);
      if (holderGuide == null) {
        break missingId;
      }

      id = R.id.holder_iv_error;
      LinearLayout holderIvError = ViewBindings.findChildViewById(rootView, id);
      if (holderIvError == null) {
        break missingId;
      }

      id = R.id.iv_error;
      LivenessAnimationView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_face_mask;
      ImageView ivFaceMask = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceMask == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      // No lookup and no change to id: the root itself is the container, and a non-RelativeLayout
      // root throws ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Found as a plain View first, then wrapped by CustomToolbarBinding.bind so the nested
      // binding covers the toolbar's subtree.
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

      id = R.id.tv_liveness_suggestion;
      TextView tvLivenessSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvLivenessSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_time_remaining_message;
      TextView tvTimeRemainingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainingMessage == null) {
        break missingId;
      }

      id = R.id.tv_time_remaining_number;
      TextView tvTimeRemainingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainingNumber == null) {
        break missingId;
      }

      id = R.id.tv_you_are_struggling;
      TextView tvYouAreStruggling = ViewBindings.findChildViewById(rootView, id);
      if (tvYouAreStruggling == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private field,
      // and rootContainer receives the same object, so getRoot() and rootContainer agree.
      return new ActivityCameraXSelfieBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, cardviewBorder, fragmentContainer, holderAutoCapture, holderCapture,
          holderError, holderGuide, holderIvError, ivError, ivFaceMask, ivPreviewImage,
          rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide, tvInstruction,
          tvLivenessSuggestion, tvTimeRemainingMessage, tvTimeRemainingNumber, tvYouAreStruggling,
          viewFinder);
    }
    // getResourceName converts the failing numeric id into its package:type/entry form for a
    // readable message, for example "<package>:id/viewFinder" when the preview is the only view
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException reports a layout lacking a required child; nothing is built, and no
    // partial binding reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
