/*
 * Binds the animation_progress layout: a RelativeLayout root holding a KLPNFCStatusView, exposed
 * as gifAnimation, with the root itself also exposed as progress. Either inflate method builds the
 * tree and calls bind, which fails with the missing view's resource name.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.views.nfcrender.KLPNFCStatusView;

public final class AnimationProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KLPNFCStatusView gifAnimation;

  @NonNull
  public final RelativeLayout progress;

  private AnimationProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull KLPNFCStatusView gifAnimation, @NonNull RelativeLayout progress) {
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
    missingId: {
      // The only lookup. If gif_animation is absent, the break skips the constructor and the
      // exception below names it.
      id = R.id.gif_animation;
      KLPNFCStatusView gifAnimation = ViewBindings.findChildViewById(rootView, id);
      if (gifAnimation == null) {
        break missingId;
      }

      // Cast, not searched, so progress and getRoot return the same view. A root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout progress = (RelativeLayout) rootView;

      return new AnimationProgressBinding((RelativeLayout) rootView, gifAnimation, progress);
    }
    // id can only hold R.id.gif_animation here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
