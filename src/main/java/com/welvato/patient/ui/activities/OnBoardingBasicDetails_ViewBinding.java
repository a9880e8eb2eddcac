/*
 * Wires the views of an OnBoardingBasicDetails screen into that object's fields and later clears
 * them. Construction looks up each view by its resource id under a root view and assigns it.
 * unbind() reverses this, so each binding instance is paired with exactly one unbind. A lookup
 * that finds no view, or a view of the wrong class, fails at construction instead of leaving a
 * null field.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class OnBoardingBasicDetails_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value afterwards marks the bindings as already cleared.
   */
  private OnBoardingBasicDetails target;

  @UiThread
  public OnBoardingBasicDetails_ViewBinding(OnBoardingBasicDetails target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingBasicDetails_ViewBinding(OnBoardingBasicDetails target, View source) {
    this.target = target;

    // Each required lookup carries a field description that is used in the error message if the id
    // is not found or the view does not match the requested class.
    target.basic_details_age_et = Utils.findRequiredViewAsType(source, R.id.basic_details_age_et, "field 'basic_details_age_et'", EditText.class);
    target.basic_details_age_layout = Utils.findRequiredViewAsType(source, R.id.basic_details_age_layout, "field 'basic_details_age_layout'", TextInputLayout.class);
    target.on_boarding_basic_name_et = Utils.findRequiredViewAsType(source, R.id.on_boarding_basic_name_et, "field 'on_boarding_basic_name_et'", EditText.class);
    target.on_boarding_basic_name_layout = Utils.findRequiredViewAsType(source, R.id.on_boarding_basic_name_layout, "field 'on_boarding_basic_name_layout'", TextInputLayout.class);
    target.on_boarding_basic_doc_code_et = Utils.findRequiredViewAsType(source, R.id.on_boarding_basic_doc_code_et, "field 'on_boarding_basic_doc_code_et'", EditText.class);
    target.on_boarding_basic_details_submit = Utils.findRequiredViewAsType(source, R.id.on_boarding_basic_details_submit, "field 'on_boarding_basic_details_submit'", Button.class);
    target.on_boarding_basic_male_toggle = Utils.findRequiredViewAsType(source, R.id.on_boarding_basic_male_toggle, "field 'on_boarding_basic_male_toggle'", TextView.class);
    target.on_boarding_basic_female_toggle = Utils.findRequiredViewAsType(source, R.id.on_boarding_basic_female_toggle, "field 'on_boarding_basic_female_toggle'", TextView.class);
    // These three are bound as plain View, so no class check is made for them.
    target.loading_progress = Utils.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
    target.doctor_code_help_button = Utils.findRequiredView(source, R.id.doctor_code_help_button, "field 'doctor_code_help_button'");
    target.get_your_doctor_on_board = Utils.findRequiredView(source, R.id.get_your_doctor_on_board, "field 'get_your_doctor_on_board'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingBasicDetails target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references into the view tree.
    target.basic_details_age_et = null;
    target.basic_details_age_layout = null;
    target.on_boarding_basic_name_et = null;
    target.on_boarding_basic_name_layout = null;
    target.on_boarding_basic_doc_code_et = null;
    target.on_boarding_basic_details_submit = null;
    target.on_boarding_basic_male_toggle = null;
    target.on_boarding_basic_female_toggle = null;
    target.loading_progress = null;
    target.doctor_code_help_button = null;
    target.get_your_doctor_on_board = null;
  }
}
