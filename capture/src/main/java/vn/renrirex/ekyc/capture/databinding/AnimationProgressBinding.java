/*
 * Wraps the animation_progress layout: inflate builds the view tree and hands it to bind, which
 * looks up the one required child and returns an object holding typed references to the root and
 * that child. The root RelativeLayout is stored twice, as the private rootView returned by getRoot
 * and as the public progress field.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;
import vn.renrirex.ekyc.capture.views.KLPGifImageView;

public final class AnimationProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KLPGifImageView gifAnimation;

  @NonNull
  public final RelativeLayout progress;

  private AnimationProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull KLPGifImageView gifAnimation, @NonNull RelativeLayout progress) {
    this.rootView = rootView;
    this.gifAnimation = gifAnimation;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the root itself when asked; parent must be non-null in that case, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static AnimationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.animation_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the error path, with id
    // still holding the id that was being sought.
    missingId: {
      id = R.id.gif_animation;
      KLPGifImageView gifAnimation = ViewBindings.findChildViewById(rootView, id);
      if (gifAnimation == null) {
        break missingId;
      }

      RelativeLayout progress = (RelativeLayout) rootView;

      return new AnimationProgressBinding((RelativeLayout) rootView, gifAnimation, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
