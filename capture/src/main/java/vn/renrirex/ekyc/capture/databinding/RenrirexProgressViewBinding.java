/*
 * Binds the main progress layout: a FrameLayout root with descendants for a dialog body text, a
 * KLPGifImageView, a LinearLayout progress container with its progress bar, and a title. The
 * inflate overloads create the tree and route its root through bind. Bind casts the root first,
 * then finds the five child views by id in order and throws with the resource name of the first
 * missing one. Only a full set reaches the private constructor.
 */
package vn.renrirex.ekyc.capture.databinding;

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

import vn.renrirex.ekyc.capture.R;
import vn.renrirex.ekyc.capture.views.KLPGifImageView;

/**
 * Binding for renrirex_progress_view. The field container is the root FrameLayout itself, not a
 * separate child.
 */
public final class RenrirexProgressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the one getRoot returns, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView customDialogBody;

  @NonNull
  public final KLPGifImageView klpGifImageView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressContainerProgressbar;

  @NonNull
  public final TextView progressContainerTitle;

  private RenrirexProgressViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView customDialogBody,
      @NonNull KLPGifImageView klpGifImageView, @NonNull LinearLayout progressContainer,
      @NonNull ProgressBar progressContainerProgressbar,
      @NonNull TextView progressContainerTitle) {
    this.rootView = rootView;
    this.container = container;
    this.customDialogBody = customDialogBody;
    this.klpGifImageView = klpGifImageView;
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
    // Inflates unattached so bind gets the layout root. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.renrirex_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrirexProgressViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child id is present.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.custom_dialog_body;
      TextView customDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (customDialogBody == null) {
        break missingId;
      }

      // The variable's type is KLPGifImageView, so a view with this id of another class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      id = R.id.klp_gif_image_view;
      KLPGifImageView klpGifImageView = ViewBindings.findChildViewById(rootView, id);
      if (klpGifImageView == null) {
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

      // rootView is cast again here, and it is the same object already held as container, so two
      // constructor arguments refer to one FrameLayout.
      return new RenrirexProgressViewBinding((FrameLayout) rootView, container, customDialogBody,
          klpGifImageView, progressContainer, progressContainerProgressbar, progressContainerTitle);
    }
    // Reached only through a break. For example, if custom_dialog_body is absent, no later id is
    // checked and that one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
