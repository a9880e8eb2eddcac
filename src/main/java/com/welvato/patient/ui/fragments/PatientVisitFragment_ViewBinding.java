/*
 * Fills the visit fragment's list field with the RecyclerView found by id in the inflated view,
 * throwing if it is missing or of another type, and nulls the field again on unbind.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class PatientVisitFragment_ViewBinding implements Unbinder {
  private PatientVisitFragment target;

  @UiThread
  public PatientVisitFragment_ViewBinding(PatientVisitFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.visit_recycler_view, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientVisitFragment target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
