/*
 * Turns the activity_mrz layout into one object with a typed field for each required view: a back
 * button, an image view, a camera PreviewView and two texts. inflate builds the tree and passes
 * its root to bind. bind resolves each view by id and throws NullPointerException naming the first
 * id it cannot find. The root must be a ConstraintLayout and is exposed both through getRoot and
 * as main.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class ActivityMrzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The same object as rootView; bind takes it from the root by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatImageView mrzPreview;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  private ActivityMrzBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ConstraintLayout main, @NonNull AppCompatImageView mrzPreview,
      @NonNull PreviewView previewView, @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.main = main;
    this.mrzPreview = mrzPreview;
    this.previewView = previewView;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMrzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with attachToRoot false so that the returned view is the layout root that
   * bind expects; attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static ActivityMrzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mrz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMrzBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById searches only below the root; any
      // other root type throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mrzPreview;
      AppCompatImageView mrzPreview = ViewBindings.findChildViewById(rootView, id);
      if (mrzPreview == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityMrzBinding((ConstraintLayout) rootView, btnBack, main, mrzPreview,
          previewView, tvInstruction, tvTitle);
    }
    // Reached after any break; id still names the view whose lookup returned null, for example a
    // message ending in id/previewView if the camera preview is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
