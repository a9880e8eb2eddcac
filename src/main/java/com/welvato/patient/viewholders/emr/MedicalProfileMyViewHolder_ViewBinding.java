/*
 * Fills the six view fields of a MedicalProfileMyViewHolder by id from a source view, and nulls
 * them in unbind. Three lookups check the class (TextView, GridLayout, LinearLayout); the three
 * section views are taken as plain View.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class MedicalProfileMyViewHolder_ViewBinding implements Unbinder {
  private MedicalProfileMyViewHolder target;

  @UiThread
  public MedicalProfileMyViewHolder_ViewBinding(MedicalProfileMyViewHolder target, View source) {
    this.target = target;

    target.dump_all_medical_profile = Utils.findRequiredViewAsType(source, R.id.dump_all_medical_profile, "field 'dump_all_medical_profile'", TextView.class);
    // Throws at bind time if this id is not an android.widget.GridLayout or a subclass, for
    // example a grid view from another package.
    target.medical_profile_basic_item_container = Utils.findRequiredViewAsType(source, R.id.medical_profile_basic_item_container, "field 'medical_profile_basic_item_container'", GridLayout.class);
    target.medical_profile_life_style_item_container = Utils.findRequiredViewAsType(source, R.id.medical_profile_life_style_item_container, "field 'medical_profile_life_style_item_container'", LinearLayout.class);
    // Untyped lookups only need the id to exist, so any View subclass works for this field and the
    // next two.
    target.summary_medical_basic_profile = Utils.findRequiredView(source, R.id.summary_medical_basic_profile, "field 'summary_medical_basic_profile'");
    target.medical_profile_life_style = Utils.findRequiredView(source, R.id.medical_profile_life_style, "field 'medical_profile_life_style'");
    target.medical_profile_layout = Utils.findRequiredView(source, R.id.medical_profile_layout, "field 'medical_profile_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalProfileMyViewHolder target = this.target;
    // A second unbind throws, because the first call nulled target before clearing its six fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dump_all_medical_profile = null;
    target.medical_profile_basic_item_container = null;
    target.medical_profile_life_style_item_container = null;
    target.summary_medical_basic_profile = null;
    target.medical_profile_life_style = null;
    target.medical_profile_layout = null;
  }
}
