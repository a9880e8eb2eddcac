/*
 * ButterKnife view binding for InsulinInputFragmentNew: the constructor finds each required view
 * in the given root by resource ID and stores it in the matching field of the fragment. unbind
 * reverses this by setting each of those fields to null. It covers three brand fields, a
 * three-by-three grid of dosage fields, the save and discard buttons, the date picker views and
 * three clear buttons.
 */
package com.welvato.patient.ui.fragments.diabetes_input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

/**
 * Create it once per inflated view and call unbind once when that view goes away.
 */
public class InsulinInputFragmentNew_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which marks the binding as spent.
   */
  private InsulinInputFragmentNew target;

  @UiThread
  public InsulinInputFragmentNew_ViewBinding(InsulinInputFragmentNew target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source; the quoted string names the field in
    // that error.
    target.insulin_input_brand1 = Utils.findRequiredViewAsType(source, R.id.insulin_input_brand1, "field 'insulin_input_brand1'", EditText.class);
    target.insulin_input_brand2 = Utils.findRequiredViewAsType(source, R.id.insulin_input_brand2, "field 'insulin_input_brand2'", EditText.class);
    target.insulin_input_brand3 = Utils.findRequiredViewAsType(source, R.id.insulin_input_brand3, "field 'insulin_input_brand3'", EditText.class);
    // Dosage fields run type1 to type3 with dosage1 to dosage3 each, nine fields in all.
    target.input_insulin_type1_dosage1 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type1_dosage1, "field 'input_insulin_type1_dosage1'", EditText.class);
    target.input_insulin_type1_dosage2 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type1_dosage2, "field 'input_insulin_type1_dosage2'", EditText.class);
    target.input_insulin_type1_dosage3 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type1_dosage3, "field 'input_insulin_type1_dosage3'", EditText.class);
    target.input_insulin_type2_dosage1 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type2_dosage1, "field 'input_insulin_type2_dosage1'", EditText.class);
    target.input_insulin_type2_dosage2 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type2_dosage2, "field 'input_insulin_type2_dosage2'", EditText.class);
    target.input_insulin_type2_dosage3 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type2_dosage3, "field 'input_insulin_type2_dosage3'", EditText.class);
    target.input_insulin_type3_dosage1 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type3_dosage1, "field 'input_insulin_type3_dosage1'", EditText.class);
    target.input_insulin_type3_dosage2 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type3_dosage2, "field 'input_insulin_type3_dosage2'", EditText.class);
    target.input_insulin_type3_dosage3 = Utils.findRequiredViewAsType(source, R.id.input_insulin_type3_dosage3, "field 'input_insulin_type3_dosage3'", EditText.class);
    target.mCommitButton = Utils.findRequiredViewAsType(source, R.id.save_input_button, "field 'mCommitButton'", Button.class);
    target.discard_input_button = Utils.findRequiredViewAsType(source, R.id.discard_input_button, "field 'discard_input_button'", Button.class);
    // Bound as a plain View with no type cast, so any view type with this ID is accepted.
    target.mLogInputChooseDate = Utils.findRequiredView(source, R.id.input_page_date_picker_layout, "field 'mLogInputChooseDate'");
    target.mSelectedDateTextView = Utils.findRequiredViewAsType(source, R.id.input_page_date_picker_text, "field 'mSelectedDateTextView'", TextView.class);
    target.clear_brand1_text = Utils.findRequiredViewAsType(source, R.id.clear_brand1_text, "field 'clear_brand1_text'", ImageButton.class);
    target.clear_brand2_text = Utils.findRequiredViewAsType(source, R.id.clear_brand2_text, "field 'clear_brand2_text'", ImageButton.class);
    target.clear_brand3_text = Utils.findRequiredViewAsType(source, R.id.clear_brand3_text, "field 'clear_brand3_text'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsulinInputFragmentNew target = this.target;
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields so the binding no longer holds the fragment.
    this.target = null;

    // Nulling the fields lets the old views be collected while the fragment instance lives on.
    target.insulin_input_brand1 = null;
    target.insulin_input_brand2 = null;
    target.insulin_input_brand3 = null;
    target.input_insulin_type1_dosage1 = null;
    target.input_insulin_type1_dosage2 = null;
    target.input_insulin_type1_dosage3 = null;
    target.input_insulin_type2_dosage1 = null;
    target.input_insulin_type2_dosage2 = null;
    target.input_insulin_type2_dosage3 = null;
    target.input_insulin_type3_dosage1 = null;
    target.input_insulin_type3_dosage2 = null;
    target.input_insulin_type3_dosage3 = null;
    target.mCommitButton = null;
    target.discard_input_button = null;
    target.mLogInputChooseDate = null;
    target.mSelectedDateTextView = null;
    target.clear_brand1_text = null;
    target.clear_brand2_text = null;
    target.clear_brand3_text = null;
  }
}
