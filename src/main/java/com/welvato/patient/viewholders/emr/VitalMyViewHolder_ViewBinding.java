/*
 * Links a vital row holder's key and value text views to the views found under a source view, and
 * releases them on unbind.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class VitalMyViewHolder_ViewBinding implements Unbinder {
  private VitalMyViewHolder target;

  @UiThread
  public VitalMyViewHolder_ViewBinding(VitalMyViewHolder target, View source) {
    this.target = target;

    target.vitalKey = Utils.findRequiredViewAsType(source, R.id.visit_vital_key, "field 'vitalKey'", TextView.class);
    target.vitalValue = Utils.findRequiredViewAsType(source, R.id.visit_vital_value, "field 'vitalValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VitalMyViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.vitalKey = null;
    target.vitalValue = null;
  }
}
