/*
 * Gives typed access to a progress dialog layout: a FrameLayout root with a content container, a
 * text view and a CircularProgressView. inflate builds the tree and forwards it to bind. bind
 * checks that all three children exist, in a fixed order, before calling the private constructor,
 * so a returned binding never holds a null field.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;
import vn.renrirex.ekyc.iproov.component.CircularProgressView;

public final class FragmentIProovProgressDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerContent;

  @NonNull
  public final AppCompatTextView progressTtv;

  @NonNull
  public final CircularProgressView progressView;

  private FragmentIProovProgressDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat containerContent, @NonNull AppCompatTextView progressTtv,
      @NonNull CircularProgressView progressView) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.progressTtv = progressTtv;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIProovProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIProovProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can read its layout params. Attaching happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_i_proov_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIProovProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // If containerContent is found but progressTtv is not, id still holds R.id.progressTtv at the
    // break, so the exception names that resource and progressView is never looked up.
    missingId: {
      id = R.id.container_content;
      LinearLayoutCompat containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.progressTtv;
      AppCompatTextView progressTtv = ViewBindings.findChildViewById(rootView, id);
      if (progressTtv == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException rather
      // than the missing-view exception.
      return new FragmentIProovProgressDialogBinding((FrameLayout) rootView, containerContent,
          progressTtv, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
