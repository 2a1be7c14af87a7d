/*
 * Maps a FrameLayout root holding a dialog body text, a LinearLayout container, a ProgressBar and
 * a title TextView onto typed final fields. inflate creates the tree and passes it to bind. bind
 * requires all four ids, in declaration order, before calling the private constructor, and throws
 * on the first one absent.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

public final class RenrirexProgressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView customDialogBody;

  /**
   * Declared as LinearLayout, unlike the RelativeLayout field of the same name in the other
   * progress binding. Both read R.id.progress_container, so the type depends on which layout was
   * inflated.
   */
  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressContainerProgressbar;

  @NonNull
  public final TextView progressContainerTitle;

  private RenrirexProgressViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView customDialogBody, @NonNull LinearLayout progressContainer,
      @NonNull ProgressBar progressContainerProgressbar,
      @NonNull TextView progressContainerTitle) {
    this.rootView = rootView;
    this.customDialogBody = customDialogBody;
    this.progressContainer = progressContainer;
    this.progressContainerProgressbar = progressContainerProgressbar;
    this.progressContainerTitle = progressContainerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrirexProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrirexProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that parent's layout params.
    // The explicit addView that follows then needs a non-null parent.
    View root = inflater.inflate(R.layout.renrirex_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // If only custom_dialog_body is missing, the first check breaks with id still
    // R.id.custom_dialog_body and no further lookups run.
    missingId: {
      id = R.id.custom_dialog_body;
      TextView customDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBody == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new RenrirexProgressViewBinding((FrameLayout) rootView, customDialogBody,
          progressContainer, progressContainerProgressbar, progressContainerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the full resource name from
    // getResourceName, not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
