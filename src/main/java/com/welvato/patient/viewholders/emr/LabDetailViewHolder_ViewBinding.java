/*
 * Binds a LabDetailViewHolder's three text views by id from a source view, and nulls them in
 * unbind.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class LabDetailViewHolder_ViewBinding implements Unbinder {
  private LabDetailViewHolder target;

  @UiThread
  public LabDetailViewHolder_ViewBinding(LabDetailViewHolder target, View source) {
    this.target = target;

    // All three lookups check the class, so each id must name a TextView or a subclass, or binding
    // throws.
    target.test_ref_doctor = Utils.findRequiredViewAsType(source, R.id.test_ref_doc, "field 'test_ref_doctor'", TextView.class);
    target.sample_time = Utils.findRequiredViewAsType(source, R.id.sample_time, "field 'sample_time'", TextView.class);
    target.ref_doc_name = Utils.findRequiredViewAsType(source, R.id.ref_doctor_name, "field 'ref_doc_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabDetailViewHolder target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.test_ref_doctor = null;
    target.sample_time = null;
    target.ref_doc_name = null;
  }
}
