/*
 * Wraps one inflated layout in an object whose final fields hold its back and next buttons,
 * content container, note images and texts, guide images and a swipe indicator. Both inflate
 * methods build the tree from R.layout.activity_guide_id and pass it to bind. bind resolves every
 * child by ID once and fails on the first one that is absent. After construction the fields never
 * change, and getRoot returns the RelativeLayout at the top.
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
 * Instances come only from bind because the constructor is private.
 */
public final class ActivityGuideIdBinding implements ViewBinding {
  /**
   * This is the same object as container and is returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * bind fills this by casting the root, not by an ID lookup, so it always equals getRoot().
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
   * The constructor assigns in the same order in which bind passes its arguments. Most parameters
   * share the ImageView or TextView type, so a swapped argument would compile but would bind the
   * wrong view, for example tvNote31 into tvNote4.
   */
  private ActivityGuideIdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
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

  /**
   * Without a parent the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ActivityGuideIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static ActivityGuideIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, while the
    // explicit addView below controls attachment.
    View root = inflater.inflate(R.layout.activity_guide_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing ID makes bind throw after the root has already been added to parent when attaching
    // was requested.
    return bind(root);
  }

  /**
   * Before each search the method writes the target ID into id, so a null result followed by break
   * leaves id naming the view that is absent. Lookups run in field order and the first gap wins.
   * For example, if ib_note_2 is absent, backButton, container_content and ib_note_1 were found
   * and the message names ib_note_2.
   */
  @NonNull
  public static ActivityGuideIdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast inside the sequence, after backButton is found, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than producing the missing-view
      // message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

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

      // This is reached only when all lookups succeeded; the cast root and container refer to one
      // object.
      return new ActivityGuideIdBinding((RelativeLayout) rootView, backButton, container,
          containerContent, ibNote1, ibNote2, ibNote3, ibNote31, ivGuide0, ivGuide1, ivGuide2,
          ivGuide3, ivSwipeDown, nextButton, noteLabel, tvNote0, tvNote1, tvNote2, tvNote3,
          tvNote31, tvNote4, tvNote5, tvNote6, tvNote7);
    }
    // This is reached only through a break, with id still holding the first ID that resolved to no
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block, and its message carries the
    // readable resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
