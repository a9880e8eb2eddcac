/*
 * Assigns the card views of a HealthDataFragment from an inflated layout, and later nulls them
 * again. The constructor fills every field at once, and unbind clears them, which is allowed once
 * per binding.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class HealthDataFragment_ViewBinding implements Unbinder {
  private HealthDataFragment target;

  @UiThread
  public HealthDataFragment_ViewBinding(HealthDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and the quoted field name appears in that error.
    target.health_data_my_reports = Utils.findRequiredViewAsType(source, R.id.health_data_my_reports, "field 'health_data_my_reports'", ViewGroup.class);
    target.health_data_my_lab_results = Utils.findRequiredViewAsType(source, R.id.health_data_my_lab_results, "field 'health_data_my_lab_results'", ViewGroup.class);
    target.health_data_my_prescriptions = Utils.findRequiredViewAsType(source, R.id.health_data_my_prescriptions, "field 'health_data_my_prescriptions'", ViewGroup.class);
    target.health_data_my_appointments = Utils.findRequiredViewAsType(source, R.id.health_data_my_appointments, "field 'health_data_my_appointments'", ViewGroup.class);
    target.appointmentsCard = Utils.findRequiredViewAsType(source, R.id.appointments_card, "field 'appointmentsCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDataFragment target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.health_data_my_reports = null;
    target.health_data_my_lab_results = null;
    target.health_data_my_prescriptions = null;
    target.health_data_my_appointments = null;
    target.appointmentsCard = null;
  }
}
