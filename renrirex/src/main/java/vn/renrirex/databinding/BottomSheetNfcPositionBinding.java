/*
 * Wraps the views of the bottom_sheet_nfc_position layout, with its image, two description rows,
 * two guide texts, a title and one confirmation button, in a single object. The inflate overloads
 * load the layout and pass the root to bind. bind resolves each required ID in order and either
 * returns a fully populated binding or throws on the first ID it cannot find. The root must be a
 * ConstraintLayout, and clRootContainer points at that same root. Unlike the other NFC sheets,
 * this one has no cancel or retry button, only btnUnderstand.
 */
package vn.renrirex.databinding;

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

import vn.renrirex.R;

public final class BottomSheetNfcPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnderstand;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView ivNfcPosition;

  /**
   * The two description rows are separate containers, each found by its own ID, so the layout must
   * define both; a missing ll_description_2 fails bind even when ll_description_1 is present.
   */
  @NonNull
  public final LinearLayout llDescription1;

  @NonNull
  public final LinearLayout llDescription2;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  /**
   * Found by IDs distinct from the title and text_des, so all four text views must exist in the
   * layout at the same time.
   */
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
   * The layout is inflated without attaching, so the parent only lends its layout parameters; the
   * root is added afterwards only when requested. A true attachToParent with a null parent fails
   * at addView.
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

  /**
   * The lookups run in a fixed order, and id always holds the ID being searched. Breaking out of
   * the labeled block therefore reports exactly the first missing view. For example, if
   * btn_understand, iv_nfc_position and ll_description_1 are found but ll_description_2 is not,
   * the exception names ll_description_2 and the last five IDs are never checked.
   */
  @NonNull
  public static BottomSheetNfcPositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_understand;
      Button btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a search, so a root of another type throws
      // ClassCastException right after btn_understand is found, before any other lookup.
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

      return new BottomSheetNfcPositionBinding((ConstraintLayout) rootView, btnUnderstand,
          clRootContainer, ivNfcPosition, llDescription1, llDescription2, mainBottomLayout,
          textDes, tvKlpGuideNfcPosition1, tvKlpGuideNfcPosition2, tvTitle);
    }
    // Reached only by a break, so id is never left holding an ID that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
