/*
 * Binds the views of the activity_camera_x_passport_solid layout to typed final fields, so callers
 * reach each widget without their own findViewById calls. Both inflate overloads build the view
 * tree, attach it to a parent if asked, and pass the root to bind. bind looks up every required
 * child by id in a fixed order and calls the private constructor only when all of them are found.
 * So an instance never holds a null field, and the first missing id ends the call with an
 * exception naming it. The toolbar child is wrapped in its own nested CustomToolbarBinding.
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

public final class ActivityCameraXPassportSolidBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as the public
   * rootContainer field.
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
  public final ImageButton btnPickImage;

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
   * Not looked up by id: bind fills it by casting the root view itself, so it and getRoot() return
   * one instance.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * Holds a nested binding for the included toolbar layout rather than a View, so its children are
   * reached through this object's own fields.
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
  public final TextView tvPickImage;

  @NonNull
  public final TextView tvSubError;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every argument was
   * found in one view tree.
   */
  private ActivityCameraXPassportSolidBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull ImageButton btnPickImage, @NonNull Button btnRetry,
      @NonNull CardView containerPreview, @NonNull LinearLayout holderAutoCapture,
      @NonNull LinearLayout holderCapture, @NonNull LinearLayout holderError,
      @NonNull ImageView ivAction, @NonNull ImageView ivPreviewImage,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView toggleAutoCapture,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvError, @NonNull TextView tvGuide,
      @NonNull TextView tvGuide0, @NonNull TextView tvInstruction, @NonNull TextView tvPickImage,
      @NonNull TextView tvSubError, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnPickImage = btnPickImage;
    this.btnRetry = btnRetry;
    this.containerPreview = containerPreview;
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
    this.tvPickImage = tvPickImage;
    this.tvSubError = tvSubError;
    this.viewFinder = viewFinder;
  }

  /**
   * Returns the root RelativeLayout, the view a caller passes to setContentView or adds to a
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraXPassportSolidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root element's layout parameters against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraXPassportSolidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it; false here stops
    // the inflater from attaching, and attaching is left to the branch below.
    View root = inflater.inflate(R.layout.activity_camera_x_passport_solid, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the layout's required ids in a fixed order with ViewBindings.findChildViewById, which
   * searches the descendants of rootView, and casts each result to the field's type.
   */
  @NonNull
  public static ActivityCameraXPassportSolidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that failed; for example, if both btn_next and tv_error are absent, only btn_next is
    // reported, because it is checked first.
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

      id = R.id.btn_pick_image;
      ImageButton btnPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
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

      // Casting rather than a lookup, so id is not updated here; a root that is not a
      // RelativeLayout fails with ClassCastException instead of the missing-view message.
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
      // The toolbar is first found as a plain View and then handed to CustomToolbarBinding.bind,
      // which builds the nested binding from that subtree.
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

      id = R.id.tv_pick_image;
      TextView tvPickImage = ViewBindings.findChildViewById(rootView, id);
      if (tvPickImage == null) {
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

      // Reached only after every lookup succeeded; rootView is cast again for the private rootView
      // field, and rootContainer receives the same object.
      return new ActivityCameraXPassportSolidBinding((RelativeLayout) rootView, btnCapture,
          btnHolder, btnNext, btnPickImage, btnRetry, containerPreview, holderAutoCapture,
          holderCapture, holderError, ivAction, ivPreviewImage, rootContainer, toggleAutoCapture,
          binding_toolbar, tvError, tvGuide, tvGuide0, tvInstruction, tvPickImage, tvSubError,
          viewFinder);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/btn_capture".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a layout missing a required child, and the message names the
    // first id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
