/*
 * Binds the second progress layout: a LinearLayout root whose descendants include a RelativeLayout
 * container, a progress bar and a title text. Inflate builds the tree without attaching it and
 * adds it to parent only on request. Bind then looks up the three views by id in order and throws
 * on the first missing one, so a returned binding has all fields non-null.
 */
package vn.renrirex.ekyc.capture.databinding;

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

import vn.renrirex.ekyc.capture.R;

/**
 * Binding for renrirex_progress_view_2: a progress bar and title inside a RelativeLayout, under a
 * LinearLayout root.
 */
public final class RenrirexProgressView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ProgressBar progressContainerProgressbar;

  @NonNull
  public final TextView progressContainerTitle;

  /**
   * progressContainer here is a RelativeLayout. In renrirex_progress_view the same id is a
   * LinearLayout, so the two bindings are not interchangeable.
   */
  private RenrirexProgressView2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout progressContainer,
      @NonNull ProgressBar progressContainerProgressbar,
      @NonNull TextView progressContainerTitle) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrirexProgressView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout parameters during inflation. Attaching is a separate
    // step so the returned root is this layout's, and attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.renrirex_progress_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexProgressView2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      id = R.id.progress_container;
      // The lookup result takes the variable's type, so a view with this id that is not a
      // RelativeLayout fails with ClassCastException here rather than with the missing-view error.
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

      // The root element must be a LinearLayout, or this cast throws ClassCastException.
      return new RenrirexProgressView2Binding((LinearLayout) rootView, progressContainer,
          progressContainerProgressbar, progressContainerTitle);
    }
    // Example: if only progress_container_title is absent, the first two lookups succeed and the
    // message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
