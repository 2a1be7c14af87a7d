/*
 * Exposes a LinearLayout root with a RelativeLayout container, a ProgressBar and a title TextView
 * as typed final fields. Callers obtain an instance through inflate, which forwards the new tree
 * to bind, or through bind on an existing tree. bind verifies each id before building the
 * instance.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

public final class RenrirexProgressView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout here, while the other progress binding in this package declares a
   * LinearLayout field with the same name and id, so the two bindings are not interchangeable.
   */
  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ProgressBar progressContainerProgressbar;

  @NonNull
  public final TextView progressContainerTitle;

  private RenrirexProgressView2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout progressContainer,
      @NonNull ProgressBar progressContainerProgressbar, @NonNull TextView progressContainerTitle) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.progressContainerProgressbar = progressContainerProgressbar;
    this.progressContainerTitle = progressContainerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrirexProgressView2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrirexProgressView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renrirex_progress_view_2, parent, false);
    // Needs a non-null parent when attachToParent is true; inflation always passes false, so the
    // view is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexProgressView2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the exception names the view that was missing, and
    // lookups stop at the first failure.
    missingId: {
      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_container_progressbar;
      ProgressBar progressContainerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressContainerProgressbar == null) {
        break missingId;
      }

      id = R.id.progress_container_title;
      TextView progressContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressContainerTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new RenrirexProgressView2Binding((LinearLayout) rootView, progressContainer,
          progressContainerProgressbar, progressContainerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
