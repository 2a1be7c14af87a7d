/*
 * Binds the face verification screen's layout, R.layout.activity_iproov_face_verification, to
 * typed fields. Inflation feeds the root to bind, which looks up four child views by id, takes
 * main from the root itself, and then builds the instance. If a required child is absent, no
 * object is created and an exception names the first missing id. All fields are final, so an
 * instance stays tied to the tree it was built from.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

/**
 * A successful bind fills every public field with a non-null view, since the constructor is
 * private and runs only after every lookup passed.
 */
public final class ActivityIproovFaceVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnIProovStart;

  @NonNull
  public final AppCompatImageView iproovImg;

  @NonNull
  public final AppCompatImageView ivCloseIproov;

  @NonNull
  public final LinearLayoutCompat llGuide;

  /**
   * Not a child view: bind sets it to the cast root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView tvTitleIproov;

  private ActivityIproovFaceVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnIProovStart, @NonNull AppCompatImageView iproovImg,
      @NonNull AppCompatImageView ivCloseIproov, @NonNull LinearLayoutCompat llGuide,
      @NonNull ConstraintLayout main, @NonNull AppCompatTextView tvTitleIproov) {
    this.rootView = rootView;
    this.btnIProovStart = btnIProovStart;
    this.iproovImg = iproovImg;
    this.ivCloseIproov = ivCloseIproov;
    this.llGuide = llGuide;
    this.main = main;
    this.tvTitleIproov = tvTitleIproov;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIproovFaceVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIproovFaceVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain fitting layout params, then attaches separately when
    // asked. Either way, bind sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_iproov_face_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIproovFaceVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup breaks out with id holding the id it tried. Success returns inside the
    // block, so the code below runs only on failure.
    missingId: {
      id = R.id.btnIProovStart;
      AppCompatButton btnIProovStart = ViewBindings.findChildViewById(rootView, id);
      if (btnIProovStart == null) {
        break missingId;
      }

      id = R.id.iproov_img;
      AppCompatImageView iproovImg = ViewBindings.findChildViewById(rootView, id);
      if (iproovImg == null) {
        break missingId;
      }

      id = R.id.iv_close_iproov;
      AppCompatImageView ivCloseIproov = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIproov == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayoutCompat llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      // Cast rather than looked up, so it cannot break out of the block. It sits between lookups
      // without changing their order. A root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_title_iproov;
      AppCompatTextView tvTitleIproov = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIproov == null) {
        break missingId;
      }

      // The root is cast a second time here, so main and rootView refer to the same view.
      return new ActivityIproovFaceVerificationBinding((ConstraintLayout) rootView,
          btnIProovStart, iproovImg, ivCloseIproov, llGuide, main, tvTitleIproov);
    }
    // Converts the failed step's id into its resource name for the message. For example, if
    // ll_guide is absent, btnIProovStart, iproov_img and iv_close_iproov pass, and the message
    // names ll_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
