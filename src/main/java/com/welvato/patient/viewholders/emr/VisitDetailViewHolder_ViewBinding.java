/*
 * Fills a visit detail holder's text view and container fields from a source view, and nulls them
 * again on unbind.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class VisitDetailViewHolder_ViewBinding implements Unbinder {
  private VisitDetailViewHolder target;

  @UiThread
  public VisitDetailViewHolder_ViewBinding(VisitDetailViewHolder target, View source) {
    this.target = target;

    target.dump_all_visit_data = Utils.findRequiredViewAsType(source, R.id.dump_all_visit_data, "field 'dump_all_visit_data'", TextView.class);
    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // given type, so a layout change shows up here rather than later as a null field.
    target.soap_layout_container = Utils.findRequiredViewAsType(source, R.id.soap_layout_container, "field 'soap_layout_container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitDetailViewHolder target = this.target;
    // Reading target into a local first lets the method detect a repeat unbind and still clear the
    // fields after this.target is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dump_all_visit_data = null;
    target.soap_layout_container = null;
  }
}
