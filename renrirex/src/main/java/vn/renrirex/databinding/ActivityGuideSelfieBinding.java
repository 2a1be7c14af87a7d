/*
 * Binds the selfie guide screen's layout to typed fields so callers reach its views without
 * repeated id lookups. Either inflate overload builds the view tree from
 * R.layout.activity_guide_selfie and hands the root to bind. bind finds every required child by id
 * in a fixed order and builds the object only if all of them exist. If any is missing it throws
 * with that view's resource name. The fields are final and never reassigned, so an instance is a
 * fixed snapshot of one inflated tree.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

/**
 * Holds one reference per view in the layout. Because the only constructor is private and called
 * from bind after every null check, every public field of an instance is non-null.
 */
public final class ActivityGuideSelfieBinding implements ViewBinding {
  /**
   * The inflated tree's top view, which getRoot returns. bind casts it to RelativeLayout, so a
   * layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The same object as rootView, not a separate child: bind fills it by casting the root rather
   * than by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final ImageView ibNote1;

  @NonNull
  public final ImageView ibNote2;

  @NonNull
  public final ImageView ibNote3;

  @NonNull
  public final ImageView ibNote31;

  @NonNull
  public final ImageView ivGuide0;

  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ImageView ivGuide3;

  @NonNull
  public final ImageView ivSwipeDown;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final TextView tvNote0;

  @NonNull
  public final TextView tvNote1;

  @NonNull
  public final TextView tvNote2;

  @NonNull
  public final TextView tvNote3;

  @NonNull
  public final TextView tvNote31;

  @NonNull
  public final TextView tvNote4;

  @NonNull
  public final TextView tvNote5;

  @NonNull
  public final TextView tvNote6;

  @NonNull
  public final TextView tvNote7;

  /**
   * Only stores references. No validation happens here, because bind has already rejected any
   * missing view before calling it.
   */
  private ActivityGuideSelfieBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout container, @NonNull LinearLayout containerContent,
      @NonNull ImageView ibNote1, @NonNull ImageView ibNote2, @NonNull ImageView ibNote3,
      @NonNull ImageView ibNote31, @NonNull ImageView ivGuide0, @NonNull ImageView ivGuide1,
      @NonNull ImageView ivGuide2, @NonNull ImageView ivGuide3, @NonNull ImageView ivSwipeDown,
      @NonNull Button nextButton, @NonNull TextView noteLabel, @NonNull TextView tvNote0,
      @NonNull TextView tvNote1, @NonNull TextView tvNote2, @NonNull TextView tvNote3,
      @NonNull TextView tvNote31, @NonNull TextView tvNote4, @NonNull TextView tvNote5,
      @NonNull TextView tvNote6, @NonNull TextView tvNote7) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.containerContent = containerContent;
    this.ibNote1 = ibNote1;
    this.ibNote2 = ibNote2;
    this.ibNote3 = ibNote3;
    this.ibNote31 = ibNote31;
    this.ivGuide0 = ivGuide0;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.ivGuide3 = ivGuide3;
    this.ivSwipeDown = ivSwipeDown;
    this.nextButton = nextButton;
    this.noteLabel = noteLabel;
    this.tvNote0 = tvNote0;
    this.tvNote1 = tvNote1;
    this.tvNote2 = tvNote2;
    this.tvNote3 = tvNote3;
    this.tvNote31 = tvNote31;
    this.tvNote4 = tvNote4;
    this.tvNote5 = tvNote5;
    this.tvNote6 = tvNote6;
    this.tvNote7 = tvNote7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build the root's layout params from, so
    // the root's layout_ attributes are not applied until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params matching that parent, while false
    // keeps the view detached. Any attaching is done separately below, so bind always receives the
    // inflated layout's own root.
    View root = inflater.inflate(R.layout.activity_guide_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideSelfieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // A successful run returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Taken from the root by a cast, not searched for, so it cannot trigger the missing-view
      // exit.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // Lookups run in this order, and the first null stops the rest. For example, if tv_note_3 is
      // absent, the checks from backButton through tv_note_2 pass, id is set to R.id.tv_note_3,
      // the block exits, and tv_note_31 through tv_note_7 are never looked up.
      id = R.id.ib_note_1;
      ImageView ibNote1 = ViewBindings.findChildViewById(rootView, id);
      if (ibNote1 == null) {
        break missingId;
      }

      id = R.id.ib_note_2;
      ImageView ibNote2 = ViewBindings.findChildViewById(rootView, id);
      if (ibNote2 == null) {
        break missingId;
      }

      id = R.id.ib_note_3;
      ImageView ibNote3 = ViewBindings.findChildViewById(rootView, id);
      if (ibNote3 == null) {
        break missingId;
      }

      id = R.id.ib_note_31;
      ImageView ibNote31 = ViewBindings.findChildViewById(rootView, id);
      if (ibNote31 == null) {
        break missingId;
      }

      id = R.id.iv_guide_0;
      ImageView ivGuide0 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide0 == null) {
        break missingId;
      }

      id = R.id.iv_guide_1;
      ImageView ivGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_2;
      ImageView ivGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.iv_guide_3;
      ImageView ivGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide3 == null) {
        break missingId;
      }

      id = R.id.iv_swipe_down;
      ImageView ivSwipeDown = ViewBindings.findChildViewById(rootView, id);
      if (ivSwipeDown == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.tv_note_0;
      TextView tvNote0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote0 == null) {
        break missingId;
      }

      id = R.id.tv_note_1;
      TextView tvNote1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote1 == null) {
        break missingId;
      }

      id = R.id.tv_note_2;
      TextView tvNote2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote2 == null) {
        break missingId;
      }

      id = R.id.tv_note_3;
      TextView tvNote3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote3 == null) {
        break missingId;
      }

      id = R.id.tv_note_31;
      TextView tvNote31 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote31 == null) {
        break missingId;
      }

      id = R.id.tv_note_4;
      TextView tvNote4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote4 == null) {
        break missingId;
      }

      id = R.id.tv_note_5;
      TextView tvNote5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote5 == null) {
        break missingId;
      }

      id = R.id.tv_note_6;
      TextView tvNote6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote6 == null) {
        break missingId;
      }

      id = R.id.tv_note_7;
      TextView tvNote7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote7 == null) {
        break missingId;
      }

      // The same cast as for container, so getRoot() and container return one object.
      return new ActivityGuideSelfieBinding((RelativeLayout) rootView, backButton, container,
          containerContent, ibNote1, ibNote2, ibNote3, ibNote31, ivGuide0, ivGuide1, ivGuide2,
          ivGuide3, ivSwipeDown, nextButton, noteLabel, tvNote0, tvNote1, tvNote2, tvNote3, tvNote31,
          tvNote4, tvNote5, tvNote6, tvNote7);
    }
    // Turns the numeric id left by the failed step into its resource name, so the error names the
    // missing view entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
