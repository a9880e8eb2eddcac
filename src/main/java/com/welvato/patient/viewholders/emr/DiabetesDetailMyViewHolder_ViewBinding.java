/*
 * Binds the three view fields of a DiabetesDetailMyViewHolder by id from a source view, and nulls
 * them again in unbind. Neither step touches the diabetes_type string.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class DiabetesDetailMyViewHolder_ViewBinding implements Unbinder {
  private DiabetesDetailMyViewHolder target;

  @UiThread
  public DiabetesDetailMyViewHolder_ViewBinding(DiabetesDetailMyViewHolder target, View source) {
    this.target = target;

    target.dump_all_diabetes_profile = Utils.findRequiredViewAsType(source, R.id.dump_all_diabetes_profile, "field 'dump_all_diabetes_profile'", TextView.class);
    // Throws at bind time if this id resolves to a view that is not a LinearLayout or one of its
    // subclasses.
    target.diabetes_profile_linear_layout = Utils.findRequiredViewAsType(source, R.id.diabetes_profile_linear_layout, "field 'diabetes_profile_linear_layout'", LinearLayout.class);
    target.summary_diabetes_profile = Utils.findRequiredView(source, R.id.summary_diabetes_profile, "field 'summary_diabetes_profile'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiabetesDetailMyViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dump_all_diabetes_profile = null;
    target.diabetes_profile_linear_layout = null;
    target.summary_diabetes_profile = null;
  }
}
