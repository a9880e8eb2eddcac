/*
 * Binds a MedicationMyViewHolder's five view fields by id from a source view, checking each view's
 * class, and clears them in unbind.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class MedicationMyViewHolder_ViewBinding implements Unbinder {
  private MedicationMyViewHolder target;

  @UiThread
  public MedicationMyViewHolder_ViewBinding(MedicationMyViewHolder target, View source) {
    this.target = target;

    // Lookups run in order, so a missing medication_name id throws before the other four fields
    // are set.
    target.medication_name = Utils.findRequiredViewAsType(source, R.id.medication_name, "field 'medication_name'", TextView.class);
    target.medication_sub_text1 = Utils.findRequiredViewAsType(source, R.id.medication_sub_text1, "field 'medication_sub_text1'", TextView.class);
    target.medication_sub_text2 = Utils.findRequiredViewAsType(source, R.id.medication_sub_text2, "field 'medication_sub_text2'", TextView.class);
    // This icon field and medication_alarm both need an ImageView or a subclass at their ids. Any
    // other view class there makes the cast check throw.
    target.medication_sub_text2_icon = Utils.findRequiredViewAsType(source, R.id.medication_sub_text2_icon, "field 'medication_sub_text2_icon'", ImageView.class);
    target.medication_alarm = Utils.findRequiredViewAsType(source, R.id.medication_alarm, "field 'medication_alarm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationMyViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so this binding no longer refers to the holder while its fields are cleared.
    this.target = null;

    target.medication_name = null;
    target.medication_sub_text1 = null;
    target.medication_sub_text2 = null;
    target.medication_sub_text2_icon = null;
    target.medication_alarm = null;
  }
}
