/*
 * Turns the selfie camera layout (R.layout.activity_camera_x_selfie) into one object with a typed
 * field for each required view. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up every required child by id and hands them all to the private constructor. A
 * caller either inflates through this class or calls bind on a tree it has already inflated, then
 * reads the public final fields and getRoot. The object only holds references into that tree,
 * fixed at construction, and bind throws instead of returning a partly filled object.
 */
package vn.renrirex.ekyc.capture.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;
import vn.renrirex.ekyc.capture.views.KLPGifImageView;
import vn.renrirex.ekyc.capture.views.KLPLivenessProgressView;

public final class ActivityCameraXSelfieBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot; bind stores the same object in rootContainer.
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
   * Declared as the custom KLPLivenessProgressView type, so bind's lookup returns it already typed
   * and callers need no cast.
   */
  @NonNull
  public final KLPLivenessProgressView cardviewBorder;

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

  @NonNull
  public final KLPGifImageView ivError;

  @NonNull
  public final ImageView ivFaceMask;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final CardView previewCard;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * A nested binding for the toolbar subtree rather than a view; its children are resolved through
   * CustomToolbarBinding.bind while this object is being built.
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
  public final FrameLayout viewFinder;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a view; the arguments are stored in field order without further checks.
   */
  private ActivityCameraXSelfieBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull KLPLivenessProgressView cardviewBorder,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout holderAutoCapture,
      @NonNull LinearLayout holderCapture, @NonNull LinearLayout holderError,
      @NonNull LinearLayout holderGuide, @NonNull LinearLayout holderIvError,
      @NonNull KLPGifImageView ivError, @NonNull ImageView ivFaceMask,
      @NonNull ImageView ivPreviewImage, @NonNull CardView previewCard,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView toggleAutoCapture,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvError, @NonNull TextView tvGuide,
      @NonNull TextView tvInstruction, @NonNull TextView tvLivenessSuggestion,
      @NonNull TextView tvTimeRemainingMessage, @NonNull TextView tvTimeRemainingNumber,
      @NonNull TextView tvYouAreStruggling, @NonNull FrameLayout viewFinder) {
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
    this.previewCard = previewCard;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached anywhere nor given layout parameters
   * from a container; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityCameraXSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater.inflate lets parent supply only the root's layout parameters
   * and makes the call return the layout root rather than parent, which is what bind needs;
   * attaching is then done by hand. When attachToParent is true, parent must be non-null for the
   * addView call.
   */
  @NonNull
  public static ActivityCameraXSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_x_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Records each id in id before looking it up, in a fixed order; the first lookup that returns
   * null breaks out of the labeled block, so only that first missing view is reported. The root
   * must be a RelativeLayout because it is cast both for rootContainer and for the constructor.
   */
  @NonNull
  public static ActivityCameraXSelfieBinding bind(@NonNull View rootView) {
    int id;
    // The return at the end of this labeled block is the only successful exit; any break skips it
    // and falls through to the throw.
    missingId: {
      id = R.id.btn_capture;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and returns null instead of throwing when the id is absent.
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
      KLPLivenessProgressView cardviewBorder = ViewBindings.findChildViewById(rootView, id);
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
      KLPGifImageView ivError = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because findChildViewById skips the root view; a root of
      // any other type fails here with ClassCastException, before the ids after this point are
      // checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it only serves as the root passed to
      // CustomToolbarBinding.bind; the null check makes a missing toolbar id produce the same
      // message as any other missing view.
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
      FrameLayout viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each @NonNull field holds a real view
      // from this tree.
      return new ActivityCameraXSelfieBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, cardviewBorder, fragmentContainer, holderAutoCapture, holderCapture,
          holderError, holderGuide, holderIvError, ivError, ivFaceMask, ivPreviewImage, previewCard,
          rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide, tvInstruction,
          tvLivenessSuggestion, tvTimeRemainingMessage, tvTimeRemainingNumber, tvYouAreStruggling,
          viewFinder);
    }
    // id still holds the lookup that failed, and getResourceName gives it in package:type/entry
    // form; a missing btn_capture therefore yields a message ending in id/btn_capture. The local
    // variable missingId does not clash with the label of the same name, because labels live in
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
