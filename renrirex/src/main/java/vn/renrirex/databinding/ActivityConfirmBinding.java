/*
 * Wraps one inflated layout in an object whose final fields hold its button, text fields, date
 * rows, radio controls, labels and a nested toolbar binding. Both inflate methods build the view
 * tree from R.layout.activity_confirm and pass it to bind. bind looks up each child by ID exactly
 * once and stops at the first one that is absent. As a result, a returned instance has every field
 * set and never searches the tree again. getRoot returns the top LinearLayout, which the caller
 * puts on screen; the instance keeps no other state.
 */
package vn.renrirex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.renrirex.R;

/**
 * Instances can only come from bind, because the constructor is private, and every reference is
 * final, so the view set is fixed once lookup succeeds.
 */
public final class ActivityConfirmBinding implements ViewBinding {
  /**
   * This is the same object as rootContainer; it stays private and is exposed through getRoot to
   * satisfy the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPersonalConfirm;

  @NonNull
  public final EditText edAddress;

  @NonNull
  public final LinearLayout edDOB;

  @NonNull
  public final EditText edDOBDay;

  @NonNull
  public final LinearLayout edDOE;

  @NonNull
  public final EditText edDOEDay;

  @NonNull
  public final LinearLayout edDOI;

  @NonNull
  public final EditText edDOIDay;

  @NonNull
  public final EditText edHometown;

  @NonNull
  public final EditText edIDNumber;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPlaceOfIssue;

  @NonNull
  public final EditText edQrCode;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGroupSex;

  @NonNull
  public final RadioButton radioMale;

  /**
   * bind does not look this up by ID; it casts the root into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * This is a nested binding over the view found under R.id.toolbar, so its children are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView tvConfirm0;

  @NonNull
  public final TextView tvConfirm1;

  /**
   * It is declared between tvConfirm1 and tvConfirm2 because the fields follow name order, and the
   * constructor and bind use the same order.
   */
  @NonNull
  public final TextView tvConfirm10;

  @NonNull
  public final TextView tvConfirm2;

  @NonNull
  public final TextView tvConfirm3;

  @NonNull
  public final TextView tvConfirm4;

  @NonNull
  public final TextView tvConfirm5;

  @NonNull
  public final TextView tvConfirm6;

  @NonNull
  public final TextView tvConfirm7;

  @NonNull
  public final TextView tvConfirm8;

  @NonNull
  public final TextView tvConfirm9;

  /**
   * The constructor only assigns, since all null checks run in bind beforehand. Its TextView
   * parameters share one type, so passing them in a different order from the call in bind would
   * still compile but would wire the wrong labels.
   */
  private ActivityConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnPersonalConfirm,
      @NonNull EditText edAddress, @NonNull LinearLayout edDOB, @NonNull EditText edDOBDay,
      @NonNull LinearLayout edDOE, @NonNull EditText edDOEDay, @NonNull LinearLayout edDOI,
      @NonNull EditText edDOIDay, @NonNull EditText edHometown, @NonNull EditText edIDNumber,
      @NonNull EditText edName, @NonNull EditText edPlaceOfIssue, @NonNull EditText edQrCode,
      @NonNull RadioButton radioFemale, @NonNull RadioGroup radioGroupSex,
      @NonNull RadioButton radioMale, @NonNull LinearLayout rootContainer,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvConfirm0,
      @NonNull TextView tvConfirm1, @NonNull TextView tvConfirm10, @NonNull TextView tvConfirm2,
      @NonNull TextView tvConfirm3, @NonNull TextView tvConfirm4, @NonNull TextView tvConfirm5,
      @NonNull TextView tvConfirm6, @NonNull TextView tvConfirm7, @NonNull TextView tvConfirm8,
      @NonNull TextView tvConfirm9) {
    this.rootView = rootView;
    this.btnPersonalConfirm = btnPersonalConfirm;
    this.edAddress = edAddress;
    this.edDOB = edDOB;
    this.edDOBDay = edDOBDay;
    this.edDOE = edDOE;
    this.edDOEDay = edDOEDay;
    this.edDOI = edDOI;
    this.edDOIDay = edDOIDay;
    this.edHometown = edHometown;
    this.edIDNumber = edIDNumber;
    this.edName = edName;
    this.edPlaceOfIssue = edPlaceOfIssue;
    this.edQrCode = edQrCode;
    this.radioFemale = radioFemale;
    this.radioGroupSex = radioGroupSex;
    this.radioMale = radioMale;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.tvConfirm0 = tvConfirm0;
    this.tvConfirm1 = tvConfirm1;
    this.tvConfirm10 = tvConfirm10;
    this.tvConfirm2 = tvConfirm2;
    this.tvConfirm3 = tvConfirm3;
    this.tvConfirm4 = tvConfirm4;
    this.tvConfirm5 = tvConfirm5;
    this.tvConfirm6 = tvConfirm6;
    this.tvConfirm7 = tvConfirm7;
    this.tvConfirm8 = tvConfirm8;
    this.tvConfirm9 = tvConfirm9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached to nothing.
   */
  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws.
   */
  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but attaching is always false, so the inflater can use parent to build the
    // root's layout params while attachment happens separately below.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here because an ID is missing, a root added just above is already inside
    // parent.
    return bind(root);
  }

  /**
   * Before each search the method stores the view's ID in id, so when a search returns null the
   * break leaves id naming exactly that view. The lookups run in field order and only the first
   * absent one is reported. For example, if edName is missing, id ends as R.id.edName after eleven
   * successful searches.
   */
  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnPersonalConfirm;
      Button btnPersonalConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalConfirm == null) {
        break missingId;
      }

      id = R.id.edAddress;
      EditText edAddress = ViewBindings.findChildViewById(rootView, id);
      if (edAddress == null) {
        break missingId;
      }

      id = R.id.edDOB;
      LinearLayout edDOB = ViewBindings.findChildViewById(rootView, id);
      if (edDOB == null) {
        break missingId;
      }

      id = R.id.edDOBDay;
      EditText edDOBDay = ViewBindings.findChildViewById(rootView, id);
      if (edDOBDay == null) {
        break missingId;
      }

      id = R.id.edDOE;
      LinearLayout edDOE = ViewBindings.findChildViewById(rootView, id);
      if (edDOE == null) {
        break missingId;
      }

      id = R.id.edDOEDay;
      EditText edDOEDay = ViewBindings.findChildViewById(rootView, id);
      if (edDOEDay == null) {
        break missingId;
      }

      id = R.id.edDOI;
      LinearLayout edDOI = ViewBindings.findChildViewById(rootView, id);
      if (edDOI == null) {
        break missingId;
      }

      id = R.id.edDOIDay;
      EditText edDOIDay = ViewBindings.findChildViewById(rootView, id);
      if (edDOIDay == null) {
        break missingId;
      }

      id = R.id.edHometown;
      EditText edHometown = ViewBindings.findChildViewById(rootView, id);
      if (edHometown == null) {
        break missingId;
      }

      id = R.id.edIDNumber;
      EditText edIDNumber = ViewBindings.findChildViewById(rootView, id);
      if (edIDNumber == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.edPlaceOfIssue;
      EditText edPlaceOfIssue = ViewBindings.findChildViewById(rootView, id);
      if (edPlaceOfIssue == null) {
        break missingId;
      }

      id = R.id.edQrCode;
      EditText edQrCode = ViewBindings.findChildViewById(rootView, id);
      if (edQrCode == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioGroupSex;
      RadioGroup radioGroupSex = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSex == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      // The root itself becomes rootContainer instead of being searched for, so a root that is not
      // a LinearLayout fails here with ClassCastException, not with the missing-view message.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it only feeds the nested binding below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown by the toolbar's own bind leaves this method directly and never
      // reaches the missingId message.
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      id = R.id.tv_confirm_0;
      TextView tvConfirm0 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm0 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_1;
      TextView tvConfirm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm1 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_10;
      TextView tvConfirm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm10 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_2;
      TextView tvConfirm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_3;
      TextView tvConfirm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm3 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_4;
      TextView tvConfirm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm4 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_5;
      TextView tvConfirm5 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm5 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_6;
      TextView tvConfirm6 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm6 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_7;
      TextView tvConfirm7 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm7 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_8;
      TextView tvConfirm8 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm8 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_9;
      TextView tvConfirm9 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm9 == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded; the cast root and rootContainer are the
      // same object.
      return new ActivityConfirmBinding((LinearLayout) rootView, btnPersonalConfirm, edAddress,
          edDOB, edDOBDay, edDOE, edDOEDay, edDOI, edDOIDay, edHometown, edIDNumber, edName,
          edPlaceOfIssue, edQrCode, radioFemale, radioGroupSex, radioMale, rootContainer,
          binding_toolbar, tvConfirm0, tvConfirm1, tvConfirm10, tvConfirm2, tvConfirm3, tvConfirm4,
          tvConfirm5, tvConfirm6, tvConfirm7, tvConfirm8, tvConfirm9);
    }
    // This is reached only through a break, with id holding the first unresolved ID, which
    // getResourceName turns into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block, and its message names the first
    // view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
