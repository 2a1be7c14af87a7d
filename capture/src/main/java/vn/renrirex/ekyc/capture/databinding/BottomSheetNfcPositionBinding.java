/*
 * Binds the bottom_sheet_nfc_position layout: a title, an image, two LinearLayouts, two guide
 * TextViews, a description text and a single button. inflate either leaves the new tree detached
 * or adds it to a given parent, and in both cases bind resolves nine child views by id, stopping
 * at the first that is absent. The root ConstraintLayout serves as both the value of getRoot and
 * the public clRootContainer field, so the two refer to one view.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class BottomSheetNfcPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnderstand;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView ivNfcPosition;

  @NonNull
  public final LinearLayout llDescription1;

  @NonNull
  public final LinearLayout llDescription2;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView tvKlpGuideNfcPosition1;

  @NonNull
  public final TextView tvKlpGuideNfcPosition2;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetNfcPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnderstand, @NonNull ConstraintLayout clRootContainer,
      @NonNull ImageView ivNfcPosition, @NonNull LinearLayout llDescription1,
      @NonNull LinearLayout llDescription2, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull TextView textDes, @NonNull TextView tvKlpGuideNfcPosition1,
      @NonNull TextView tvKlpGuideNfcPosition2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUnderstand = btnUnderstand;
    this.clRootContainer = clRootContainer;
    this.ivNfcPosition = ivNfcPosition;
    this.llDescription1 = llDescription1;
    this.llDescription2 = llDescription2;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.tvKlpGuideNfcPosition1 = tvKlpGuideNfcPosition1;
    this.tvKlpGuideNfcPosition2 = tvKlpGuideNfcPosition2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNfcPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but not attached by the inflater, then added with addView
   * only when attachToParent is true; a true flag with a null parent fails with
   * NullPointerException.
   */
  @NonNull
  public static BottomSheetNfcPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_nfc_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNfcPositionBinding bind(@NonNull View rootView) {
    // The labeled block gives all nine lookups one failure exit; id always holds the most recently
    // attempted id, which is the missing one when a break happens.
    int id;
    missingId: {
      id = R.id.btn_understand;
      Button btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      // The root is reused rather than searched for; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.iv_nfc_position;
      ImageView ivNfcPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcPosition == null) {
        break missingId;
      }

      id = R.id.ll_description_1;
      LinearLayout llDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (llDescription1 == null) {
        break missingId;
      }

      id = R.id.ll_description_2;
      LinearLayout llDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (llDescription2 == null) {
        break missingId;
      }

      id = R.id.main_bottom_layout;
      ConstraintLayout mainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLayout == null) {
        break missingId;
      }

      id = R.id.text_des;
      TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      // The two guide texts are checked after text_des and before tv_title, so when several views
      // are missing the error names whichever comes first in this order.
      id = R.id.tv_klp_guide_nfc_position_1;
      TextView tvKlpGuideNfcPosition1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKlpGuideNfcPosition1 == null) {
        break missingId;
      }

      id = R.id.tv_klp_guide_nfc_position_2;
      TextView tvKlpGuideNfcPosition2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKlpGuideNfcPosition2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clRootContainer, matching the
      // constructor's parameter order.
      return new BottomSheetNfcPositionBinding((ConstraintLayout) rootView, btnUnderstand,
          clRootContainer, ivNfcPosition, llDescription1, llDescription2, mainBottomLayout,
          textDes, tvKlpGuideNfcPosition1, tvKlpGuideNfcPosition2, tvTitle);
    }
    // Worked case: a layout lacking ll_description_2 gets through btn_understand, iv_nfc_position
    // and ll_description_1, breaks with id set to R.id.ll_description_2, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
