/*
 * Connects a PatientViewHolder to its row's views and releases them again. The constructor
 * resolves the seven ids under the source view, checking the class of each typed field, and stores
 * each result in the holder's public fields. unbind nulls those fields so the holder no longer
 * references the row, and a second unbind throws.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class PatientViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null to mark the bindings as cleared.
   */
  private PatientViewHolder target;

  @UiThread
  public PatientViewHolder_ViewBinding(PatientViewHolder target, View source) {
    this.target = target;

    target.patient_list_name = Utils.findRequiredViewAsType(source, R.id.patient_list_name, "field 'patient_list_name'", TextView.class);
    target.patient_list_email = Utils.findRequiredViewAsType(source, R.id.patient_list_email, "field 'patient_list_email'", TextView.class);
    target.patient_list_mobile = Utils.findRequiredViewAsType(source, R.id.patient_list_mobile, "field 'patient_list_mobile'", TextView.class);
    target.patient_list_status = Utils.findRequiredViewAsType(source, R.id.patient_list_status, "field 'patient_list_status'", TextView.class);
    // The whole-item field is an untyped lookup, while doctor_name_layout below must be a
    // LinearLayout.
    target.patient_list_item = Utils.findRequiredView(source, R.id.patient_list_item, "field 'patient_list_item'");
    target.doctor_name = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctor_name'", TextView.class);
    target.doctor_name_layout = Utils.findRequiredViewAsType(source, R.id.doctor_name_layout, "field 'doctor_name_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a repeat unbind fails the check above.
    this.target = null;

    target.patient_list_name = null;
    target.patient_list_email = null;
    target.patient_list_mobile = null;
    target.patient_list_status = null;
    target.patient_list_item = null;
    target.doctor_name = null;
    target.doctor_name_layout = null;
  }
}
