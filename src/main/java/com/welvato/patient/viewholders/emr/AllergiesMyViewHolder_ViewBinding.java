/*
 * Fills an AllergiesMyViewHolder's view fields with views found by id in a source view, and clears
 * them again through unbind.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class AllergiesMyViewHolder_ViewBinding implements Unbinder {
  private AllergiesMyViewHolder target;

  @UiThread
  public AllergiesMyViewHolder_ViewBinding(AllergiesMyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source. The typed lookups also throw if the
    // view is of another class. The quoted field name goes into that error message.
    target.disease_header = Utils.findRequiredViewAsType(source, R.id.disease_header, "field 'disease_header'", TextView.class);
    target.disease_value = Utils.findRequiredViewAsType(source, R.id.disease_value, "field 'disease_value'", TextView.class);
    target.section_divider = Utils.findRequiredView(source, R.id.section_divider, "field 'section_divider'");
    target.section_header = Utils.findRequiredView(source, R.id.section_header, "field 'section_header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllergiesMyViewHolder target = this.target;
    // Unbinding twice is an error. The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disease_header = null;
    target.disease_value = null;
    target.section_divider = null;
    target.section_header = null;
  }
}
