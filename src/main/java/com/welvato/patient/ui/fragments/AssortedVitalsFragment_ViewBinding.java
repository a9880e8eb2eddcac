/*
 * Binds the views of an inflated AssortedVitalsFragment layout to the fragment's fields, and
 * clears them again later. The constructor looks up each id inside the given source view and
 * assigns the result to the field of the same name on the target. unbind() then sets those same
 * fields to null, so the fragment keeps no view references once its view is gone. The constructor
 * must run before unbind(), and each binding can be unbound only once.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;
import com.welvato.patient.util.MyTextView;

public class AssortedVitalsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private AssortedVitalsFragment target;

  @UiThread
  public AssortedVitalsFragment_ViewBinding(AssortedVitalsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception, naming the field in the message, if the id
    // is absent from source or the view cannot be cast to the requested class, so layout and field
    // types must stay in step.
    target.subscription_sugar_toggle = Utils.findRequiredViewAsType(source, R.id.subscription_sugar_toggle, "field 'subscription_sugar_toggle'", TextView.class);
    target.subscription_bp_toggle = Utils.findRequiredViewAsType(source, R.id.subscription_bp_toggle, "field 'subscription_bp_toggle'", TextView.class);
    target.subscription_insulin_toggle = Utils.findRequiredViewAsType(source, R.id.subscription_insulin_toggle, "field 'subscription_insulin_toggle'", TextView.class);
    target.subscription_exercise_toggle = Utils.findRequiredViewAsType(source, R.id.subscription_exercise_toggle, "field 'subscription_exercise_toggle'", TextView.class);
    target.set_reminder_btn = Utils.findRequiredViewAsType(source, R.id.set_reminder_btn, "field 'set_reminder_btn'", Button.class);
    target.vitalsWarningMessage = Utils.findRequiredViewAsType(source, R.id.vitals_warning_message, "field 'vitalsWarningMessage'", MyTextView.class);
    // Header layouts are looked up without a type, so they are stored as plain View and any layout
    // type satisfies them.
    target.sugar_header_layout = Utils.findRequiredView(source, R.id.sugar_header_layout, "field 'sugar_header_layout'");
    target.bp_header_layout = Utils.findRequiredView(source, R.id.bp_header_layout, "field 'bp_header_layout'");
    target.insulin_header_layout = Utils.findRequiredView(source, R.id.insulin_header_layout, "field 'insulin_header_layout'");
    target.exercise_header_layout = Utils.findRequiredView(source, R.id.exercise_header_layout, "field 'exercise_header_layout'");
    // The show-all toggles are checkboxes, unlike the TextView subscription toggles above;
    // changing either widget in the layout means changing the class passed here.
    target.showall_sugar_values_toggle = Utils.findRequiredViewAsType(source, R.id.showall_sugar_values_toggle, "field 'showall_sugar_values_toggle'", AppCompatCheckBox.class);
    target.showall_bp_values_toggle = Utils.findRequiredViewAsType(source, R.id.showall_bp_values_toggle, "field 'showall_bp_values_toggle'", AppCompatCheckBox.class);
    target.showall_insulin_values_toggle = Utils.findRequiredViewAsType(source, R.id.showall_insulin_values_toggle, "field 'showall_insulin_values_toggle'", AppCompatCheckBox.class);
    // The migration views are required too, so every layout variant inflated for this fragment
    // must contain them even when they are hidden.
    target.migration_layout = Utils.findRequiredView(source, R.id.migration_layout, "field 'migration_layout'");
    target.migration_text = Utils.findRequiredViewAsType(source, R.id.migration_text, "field 'migration_text'", TextView.class);
    target.migration_retry_button = Utils.findRequiredView(source, R.id.migration_retry_button, "field 'migration_retry_button'");
    target.track_your_discpline_view = Utils.findRequiredView(source, R.id.track_your_discpline_view, "field 'track_your_discpline_view'");
    target.set_next_reminder_layout = Utils.findRequiredView(source, R.id.set_next_reminder_layout, "field 'set_next_reminder_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the field be cleared before the view fields are nulled; a
    // second call finds null and throws instead of silently doing nothing.
    AssortedVitalsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must match those assigned in the constructor one for one, or a view
    // reference outlives the fragment's view.
    target.subscription_sugar_toggle = null;
    target.subscription_bp_toggle = null;
    target.subscription_insulin_toggle = null;
    target.subscription_exercise_toggle = null;
    target.set_reminder_btn = null;
    target.vitalsWarningMessage = null;
    target.sugar_header_layout = null;
    target.bp_header_layout = null;
    target.insulin_header_layout = null;
    target.exercise_header_layout = null;
    target.showall_sugar_values_toggle = null;
    target.showall_bp_values_toggle = null;
    target.showall_insulin_values_toggle = null;
    target.migration_layout = null;
    target.migration_text = null;
    target.migration_retry_button = null;
    target.track_your_discpline_view = null;
    target.set_next_reminder_layout = null;
  }
}
