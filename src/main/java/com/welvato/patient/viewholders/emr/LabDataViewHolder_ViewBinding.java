/*
 * Fills a LabDataViewHolder's five view fields by id from a source view, and clears them in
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

public class LabDataViewHolder_ViewBinding implements Unbinder {
  private LabDataViewHolder target;

  @UiThread
  public LabDataViewHolder_ViewBinding(LabDataViewHolder target, View source) {
    this.target = target;

    target.template_name = Utils.findRequiredViewAsType(source, R.id.template_header_text, "field 'template_name'", TextView.class);
    target.test_name = Utils.findRequiredViewAsType(source, R.id.test_name_alias, "field 'test_name'", TextView.class);
    // On this line and in the end_padding lookup, field and id names differ. test_result reads
    // test_unit, and end_padding reads medication_padding_for_bottom. Both ids must exist in the
    // source view, or binding throws.
    target.test_result = Utils.findRequiredViewAsType(source, R.id.test_unit, "field 'test_result'", TextView.class);
    target.test_range = Utils.findRequiredViewAsType(source, R.id.test_range, "field 'test_range'", TextView.class);
    target.end_padding = Utils.findRequiredView(source, R.id.medication_padding_for_bottom, "field 'end_padding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LabDataViewHolder target = this.target;
    // Throws on a second unbind, because the first call set target to null before clearing the
    // five fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.template_name = null;
    target.test_name = null;
    target.test_result = null;
    target.test_range = null;
    target.end_padding = null;
  }
}
