/*
 * Connects an InsulinViewHolder to its row's views and later releases them. The constructor
 * resolves every annotated id under the source view into the holder's public fields, checking type
 * where the field is a TextView. unbind nulls the same eleven fields and refuses to run a second
 * time.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class InsulinViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeat call can be detected.
   */
  private InsulinViewHolder target;

  @UiThread
  public InsulinViewHolder_ViewBinding(InsulinViewHolder target, View source) {
    this.target = target;

    target.assorted_log_item_date = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_date, "field 'assorted_log_item_date'", TextView.class);
    // Plain View fields use findRequiredView, which only checks that the id is present; the
    // TextView fields are also checked for class.
    target.animation_view = Utils.findRequiredView(source, R.id.sugar_animation_view, "field 'animation_view'");
    target.insulin_brand1 = Utils.findRequiredViewAsType(source, R.id.insulin_brand1, "field 'insulin_brand1'", TextView.class);
    target.insulin_brand2 = Utils.findRequiredViewAsType(source, R.id.insulin_brand2, "field 'insulin_brand2'", TextView.class);
    target.insulin_brand3 = Utils.findRequiredViewAsType(source, R.id.insulin_brand3, "field 'insulin_brand3'", TextView.class);
    target.insulin_type1_dosage = Utils.findRequiredViewAsType(source, R.id.insulin_type1_dosage, "field 'insulin_type1_dosage'", TextView.class);
    target.insulin_type2_dosage = Utils.findRequiredViewAsType(source, R.id.insulin_type2_dosage, "field 'insulin_type2_dosage'", TextView.class);
    target.insulin_type3_dosage = Utils.findRequiredViewAsType(source, R.id.insulin_type3_dosage, "field 'insulin_type3_dosage'", TextView.class);
    // The three containers are untyped lookups, so any View subclass at these ids satisfies them.
    target.insulin_brand1_display_layout = Utils.findRequiredView(source, R.id.insulin_brand1_display_layout, "field 'insulin_brand1_display_layout'");
    target.insulin_brand2_display_layout = Utils.findRequiredView(source, R.id.insulin_brand2_display_layout, "field 'insulin_brand2_display_layout'");
    target.insulin_brand3_display_layout = Utils.findRequiredView(source, R.id.insulin_brand3_display_layout, "field 'insulin_brand3_display_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InsulinViewHolder target = this.target;
    // A second unbind fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so even a call made after a partial clear is rejected.
    this.target = null;

    target.assorted_log_item_date = null;
    target.animation_view = null;
    target.insulin_brand1 = null;
    target.insulin_brand2 = null;
    target.insulin_brand3 = null;
    target.insulin_type1_dosage = null;
    target.insulin_type2_dosage = null;
    target.insulin_type3_dosage = null;
    target.insulin_brand1_display_layout = null;
    target.insulin_brand2_display_layout = null;
    target.insulin_brand3_display_layout = null;
  }
}
