/*
 * Turns the activity_sdk_host layout into an object exposing its root frame and the nav_host frame
 * inside it. inflate builds the tree and calls bind, which makes a single lookup. A missing
 * nav_host ends in a NullPointerException carrying the resource name of that id. The root must be
 * a FrameLayout, since bind casts it for the constructor.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class ActivitySdkHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child frame found by id under the root; it is never the root itself, because the lookup
   * skips the root view.
   */
  @NonNull
  public final FrameLayout navHost;

  private ActivitySdkHostBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdkHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdkHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sdk_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one lookup, the labeled block has a single break; that break leads to the throw with
   * id still set to nav_host.
   */
  @NonNull
  public static ActivitySdkHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_host;
      FrameLayout navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      return new ActivitySdkHostBinding((FrameLayout) rootView, navHost);
    }
    // Reached only when nav_host is absent, so the message always names that id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
