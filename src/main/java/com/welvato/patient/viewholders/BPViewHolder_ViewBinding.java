/*
 * Generated ButterKnife binder that copies views from a row into the public fields of a
 * BPViewHolder and later clears them. The constructor does every lookup at once. unbind may run
 * only once per instance; after it the holder's fields are null.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class BPViewHolder_ViewBinding implements Unbinder
{
    private BPViewHolder target;

    @UiThread
    public BPViewHolder_ViewBinding(BPViewHolder target, View source) {
        this.target = target;

        target.assorted_log_item_date = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_date, "field 'assorted_log_item_date'", TextView.class);
        target.bp_time = Utils.findRequiredViewAsType(source, R.id.bp_time, "field 'bp_time'", TextView.class);
        target.bp_systolic = Utils.findRequiredViewAsType(source, R.id.bp_systolic, "field 'bp_systolic'", TextView.class);
        target.bp_diastolic = Utils.findRequiredViewAsType(source, R.id.bp_diastolic, "field 'bp_diastolic'", TextView.class);
        // animation_view is a plain View field, so it needs no type check.
        target.animation_view = Utils.findRequiredView(source, R.id.sugar_animation_view, "field 'animation_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BPViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so a second call throws at the check
        // above instead of clearing twice.
        this.target = null;

        target.assorted_log_item_date = null;
        target.bp_time = null;
        target.bp_systolic = null;
        target.bp_diastolic = null;
        target.animation_view = null;
    }
}
