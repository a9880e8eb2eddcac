/*
 * Generated ButterKnife binder for ExerciseViewHolder. The constructor fills the holder's four
 * view fields from one row, and unbind sets them back to null. The pair must be used in that
 * order, with unbind called at most once.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class ExerciseViewHolder_ViewBinding implements Unbinder
{
    private ExerciseViewHolder target;

    @UiThread
    public ExerciseViewHolder_ViewBinding(ExerciseViewHolder target, View source) {
        this.target = target;

        target.assorted_log_item_date = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_date, "field 'assorted_log_item_date'", TextView.class);
        target.insulin_time = Utils.findRequiredViewAsType(source, R.id.insulin_time, "field 'insulin_time'", TextView.class);
        target.insulin_units = Utils.findRequiredViewAsType(source, R.id.insulin_units, "field 'insulin_units'", TextView.class);
        // animation_view takes any View, so no type check is made.
        target.animation_view = Utils.findRequiredView(source, R.id.sugar_animation_view, "field 'animation_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseViewHolder target = this.target;
        // A repeated unbind fails here, because the line below clears target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assorted_log_item_date = null;
        target.insulin_time = null;
        target.insulin_units = null;
        target.animation_view = null;
    }
}
