/*
 * Binds a DiseaseMyViewHolder's four view fields by id from a source view, and nulls them in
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

public class DiseaseMyViewHolder_ViewBinding implements Unbinder {
  private DiseaseMyViewHolder target;

  @UiThread
  public DiseaseMyViewHolder_ViewBinding(DiseaseMyViewHolder target, View source) {
    this.target = target;

    // The order of these lookups does not change the result. A missing id aborts binding with an
    // exception before any later field is set.
    target.disease_value = Utils.findRequiredViewAsType(source, R.id.disease_value, "field 'disease_value'", TextView.class);
    target.section_divider = Utils.findRequiredView(source, R.id.section_divider, "field 'section_divider'");
    target.section_header = Utils.findRequiredView(source, R.id.section_header, "field 'section_header'");
    target.disease_header = Utils.findRequiredViewAsType(source, R.id.disease_header, "field 'disease_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseMyViewHolder target = this.target;
    // Guards against unbinding twice. The first call clears target before nulling the fields, so a
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disease_value = null;
    target.section_divider = null;
    target.section_header = null;
    target.disease_header = null;
  }
}
