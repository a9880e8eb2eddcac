/*
 * Looks up the four views of a surgeries list row inside a source view, stores them on the
 * holder's fields, and clears those fields again on unbind. The constructor must run before
 * unbind. Each instance can be unbound once, since a second call finds its target already null and
 * throws.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class SurgeriesMyViewHolder_ViewBinding implements Unbinder {
  private SurgeriesMyViewHolder target;

  @UiThread
  public SurgeriesMyViewHolder_ViewBinding(SurgeriesMyViewHolder target, View source) {
    this.target = target;

    target.disease_header = Utils.findRequiredViewAsType(source, R.id.disease_header, "field 'disease_header'", TextView.class);
    target.disease_value = Utils.findRequiredViewAsType(source, R.id.disease_value, "field 'disease_value'", TextView.class);
    // The divider and header are kept as plain View, so no type check or cast is made for them.
    target.section_divider = Utils.findRequiredView(source, R.id.section_divider, "field 'section_divider'");
    target.section_header = Utils.findRequiredView(source, R.id.section_header, "field 'section_header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SurgeriesMyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disease_header = null;
    target.disease_value = null;
    target.section_divider = null;
    target.section_header = null;
  }
}
