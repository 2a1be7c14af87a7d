/*
 * Wraps the inflated activity_nfcactivity layout so callers reach its views through typed final
 * fields instead of repeated lookups. Both inflate methods build the tree and pass its root to
 * bind. Bind finds every required child by ID, stops at the first one absent, and hands the full
 * set to the private constructor. The included toolbar is wrapped in its own CustomToolbarBinding.
 * Beyond these references the object keeps no state, and all fields point into the tree that
 * getRoot returns.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

/**
 * Instances are created only in bind, so holding one means every required view was found.
 */
public final class ActivityNfcactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScanNfc;

  @NonNull
  public final Button btnSkipNfc;

  @NonNull
  public final LinearLayout containerScanNfc;

  @NonNull
  public final ImageView ibNote1;

  @NonNull
  public final ImageView ibNote2;

  @NonNull
  public final ImageView ibNote3;

  @NonNull
  public final ImageView ibNote4;

  @NonNull
  public final ImageView ivGuideIcon;

  @NonNull
  public final ImageView ivNfcIcon;

  @NonNull
  public final LinearLayout llGuideContainer;

  @NonNull
  public final LinearLayout llPleaseMakeSure;

  @NonNull
  public final LinearLayout llShowNfcLocation;

  /**
   * Not looked up by ID: bind casts the root itself, so this field and getRoot return one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding, giving typed access to the children of the included toolbar layout.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView tvCompatibilityResult;

  @NonNull
  public final TextView tvNote0;

  @NonNull
  public final TextView tvNote1;

  @NonNull
  public final TextView tvNote2;

  @NonNull
  public final TextView tvNote3;

  @NonNull
  public final TextView tvNote4;

  @NonNull
  public final TextView tvShowNfcLocation;

  /**
   * Only stores the references bind passes, in that order, and checks nothing itself.
   */
  private ActivityNfcactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScanNfc, @NonNull Button btnSkipNfc,
      @NonNull LinearLayout containerScanNfc, @NonNull ImageView ibNote1,
      @NonNull ImageView ibNote2, @NonNull ImageView ibNote3, @NonNull ImageView ibNote4,
      @NonNull ImageView ivGuideIcon, @NonNull ImageView ivNfcIcon,
      @NonNull LinearLayout llGuideContainer, @NonNull LinearLayout llPleaseMakeSure,
      @NonNull LinearLayout llShowNfcLocation, @NonNull ConstraintLayout rootContainer,
      @NonNull ScrollView scrollView, @NonNull CustomToolbarBinding toolbar,
      @NonNull TextView tvCompatibilityResult, @NonNull TextView tvNote0,
      @NonNull TextView tvNote1, @NonNull TextView tvNote2, @NonNull TextView tvNote3,
      @NonNull TextView tvNote4, @NonNull TextView tvShowNfcLocation) {
    this.rootView = rootView;
    this.btnScanNfc = btnScanNfc;
    this.btnSkipNfc = btnSkipNfc;
    this.containerScanNfc = containerScanNfc;
    this.ibNote1 = ibNote1;
    this.ibNote2 = ibNote2;
    this.ibNote3 = ibNote3;
    this.ibNote4 = ibNote4;
    this.ivGuideIcon = ivGuideIcon;
    this.ivNfcIcon = ivNfcIcon;
    this.llGuideContainer = llGuideContainer;
    this.llPleaseMakeSure = llPleaseMakeSure;
    this.llShowNfcLocation = llShowNfcLocation;
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvCompatibilityResult = tvCompatibilityResult;
    this.tvNote0 = tvNote0;
    this.tvNote1 = tvNote1;
    this.tvNote2 = tvNote2;
    this.tvNote3 = tvNote3;
    this.tvNote4 = tvNote4;
    this.tvShowNfcLocation = tvShowNfcLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller installs it.
   */
  @NonNull
  public static ActivityNfcactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Parent is still passed so the root gets layout
    // parameters for that container, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_nfcactivity, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID, so no partial binding is ever
   * returned. A root that is not a ConstraintLayout throws ClassCastException at the cast below.
   */
  @NonNull
  public static ActivityNfcactivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    // A failed lookup breaks out of this block, skipping the return and landing on the error code
    // after it.
    missingId: {
      // Lookup order decides which ID is reported when several are absent: if both btn_skip_nfc
      // and tv_note_4 are missing, the message names btn_skip_nfc.
      id = R.id.btn_scan_nfc;
      Button btnScanNfc = ViewBindings.findChildViewById(rootView, id);
      if (btnScanNfc == null) {
        break missingId;
      }

      id = R.id.btn_skip_nfc;
      Button btnSkipNfc = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipNfc == null) {
        break missingId;
      }

      id = R.id.container_scan_nfc;
      LinearLayout containerScanNfc = ViewBindings.findChildViewById(rootView, id);
      if (containerScanNfc == null) {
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

      id = R.id.ib_note_4;
      ImageView ibNote4 = ViewBindings.findChildViewById(rootView, id);
      if (ibNote4 == null) {
        break missingId;
      }

      id = R.id.iv_guide_icon;
      ImageView ivGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      id = R.id.iv_nfc_icon;
      ImageView ivNfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcIcon == null) {
        break missingId;
      }

      id = R.id.ll_guide_container;
      LinearLayout llGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuideContainer == null) {
        break missingId;
      }

      id = R.id.ll_please_make_sure;
      LinearLayout llPleaseMakeSure = ViewBindings.findChildViewById(rootView, id);
      if (llPleaseMakeSure == null) {
        break missingId;
      }

      id = R.id.ll_show_nfc_location;
      LinearLayout llShowNfcLocation = ViewBindings.findChildViewById(rootView, id);
      if (llShowNfcLocation == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so rootContainer can never trigger the
      // missing-ID error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, since its typed children are bound by the nested binding below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Lookups inside the toolbar happen in CustomToolbarBinding.bind. Anything it throws
      // propagates from this call without reaching this method's error message.
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      id = R.id.tv_compatibility_result;
      TextView tvCompatibilityResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCompatibilityResult == null) {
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

      id = R.id.tv_note_4;
      TextView tvNote4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote4 == null) {
        break missingId;
      }

      id = R.id.tv_show_nfc_location;
      TextView tvShowNfcLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvShowNfcLocation == null) {
        break missingId;
      }

      return new ActivityNfcactivityBinding((ConstraintLayout) rootView, btnScanNfc, btnSkipNfc,
          containerScanNfc, ibNote1, ibNote2, ibNote3, ibNote4, ivGuideIcon, ivNfcIcon,
          llGuideContainer, llPleaseMakeSure, llShowNfcLocation, rootContainer, scrollView,
          binding_toolbar, tvCompatibilityResult, tvNote0, tvNote1, tvNote2, tvNote3, tvNote4,
          tvShowNfcLocation);
    }
    // Only reached after a break. Turns the numeric id into its full package:type/entry resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than at first use, and as an unchecked exception it needs no try
    // block in callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
