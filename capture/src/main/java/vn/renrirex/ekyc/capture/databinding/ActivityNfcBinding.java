/*
 * Turns the activity_nfc layout into one object with typed fields for its close button, start
 * button, card container frame, hand image and three AppCompat text views. Both inflate overloads
 * end in bind. bind checks the ids in a fixed order and passes the found views to the private
 * constructor. The root must be a LinearLayoutCompat and is exposed twice, as getRoot and as main.
 * The first id that cannot be found ends binding with a NullPointerException, so no partly filled
 * object is ever returned.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnStartVerifying;

  @NonNull
  public final FrameLayout flNfcCardContainer;

  @NonNull
  public final AppCompatImageView ivTapHand;

  /**
   * The same object as rootView, taken by cast rather than by lookup.
   */
  @NonNull
  public final LinearLayoutCompat main;

  @NonNull
  public final AppCompatTextView tvInstructionsTitle;

  @NonNull
  public final AppCompatTextView tvNfcLocation;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which calls it only after all lookups
   * succeeded.
   */
  private ActivityNfcBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatButton btnStartVerifying,
      @NonNull FrameLayout flNfcCardContainer, @NonNull AppCompatImageView ivTapHand,
      @NonNull LinearLayoutCompat main, @NonNull AppCompatTextView tvInstructionsTitle,
      @NonNull AppCompatTextView tvNfcLocation, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartVerifying = btnStartVerifying;
    this.flNfcCardContainer = flNfcCardContainer;
    this.ivTapHand = ivTapHand;
    this.main = main;
    this.tvInstructionsTitle = tvInstructionsTitle;
    this.tvNfcLocation = tvNfcLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater.inflate lets parent supply only layout parameters and keeps
   * the returned view the layout root; attaching is done afterwards by addView, which needs parent
   * to be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for the error message: lookups run top to bottom, and id is set before each
   * one, so the reported id is the first absent view in this order. For example, if both btn_close
   * and tv_title are missing, only btn_close is named.
   */
  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns null instead of throwing when the id is absent, which is what
      // lets the null checks choose the error path.
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_start_verifying;
      AppCompatButton btnStartVerifying = ViewBindings.findChildViewById(rootView, id);
      if (btnStartVerifying == null) {
        break missingId;
      }

      id = R.id.fl_nfc_card_container;
      FrameLayout flNfcCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flNfcCardContainer == null) {
        break missingId;
      }

      id = R.id.ivTapHand;
      AppCompatImageView ivTapHand = ViewBindings.findChildViewById(rootView, id);
      if (ivTapHand == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only its
      // descendants; a root of any other type fails here with ClassCastException, before
      // tv_instructions_title and the later ids are checked.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.tv_instructions_title;
      AppCompatTextView tvInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsTitle == null) {
        break missingId;
      }

      id = R.id.tvNfcLocation;
      AppCompatTextView tvNfcLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNfcBinding((LinearLayoutCompat) rootView, btnClose, btnStartVerifying,
          flNfcCardContainer, ivTapHand, main, tvInstructionsTitle, tvNfcLocation, tvTitle);
    }
    // getResourceName turns the failing id into package:type/entry form, so the message names the
    // missing view in the layout's own terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
