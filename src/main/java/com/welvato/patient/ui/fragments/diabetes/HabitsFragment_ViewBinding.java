/*
 * Assigns each of HabitsFragment's fourteen bound view fields from the inflated layout, and sets
 * them all back to null in unbind. ButterKnife.bind in the fragment's onCreateView creates this
 * binder, which must happen before onActivityCreated reads any of these fields.
 */
package com.welvato.patient.ui.fragments.diabetes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class HabitsFragment_ViewBinding implements Unbinder {
  private HabitsFragment target;

  /**
   * Each lookup is required: ButterKnife throws if the id is missing from the layout or the view
   * has the wrong type. The quoted field name is used in that error message.
   */
  @UiThread
  public HabitsFragment_ViewBinding(HabitsFragment target, View source) {
    this.target = target;

    target.materialCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'materialCalendarView'", MaterialCalendarView.class);
    target.tracker_food_toggle = Utils.findRequiredViewAsType(source, R.id.tracker_food_toggle, "field 'tracker_food_toggle'", TextView.class);
    target.tracker_sleep_toggle = Utils.findRequiredViewAsType(source, R.id.tracker_sleep_toggle, "field 'tracker_sleep_toggle'", TextView.class);
    target.tracker_water_toggle = Utils.findRequiredViewAsType(source, R.id.tracker_water_toggle, "field 'tracker_water_toggle'", TextView.class);
    target.tracker_exercise_toggle = Utils.findRequiredViewAsType(source, R.id.tracker_exercise_toggle, "field 'tracker_exercise_toggle'", TextView.class);
    target.total_great = Utils.findRequiredViewAsType(source, R.id.total_great, "field 'total_great'", TextView.class);
    target.total_ok = Utils.findRequiredViewAsType(source, R.id.total_ok, "field 'total_ok'", TextView.class);
    target.total_bad = Utils.findRequiredViewAsType(source, R.id.total_bad, "field 'total_bad'", TextView.class);
    target.monthly_great = Utils.findRequiredViewAsType(source, R.id.monthly_great, "field 'monthly_great'", TextView.class);
    target.monthly_ok = Utils.findRequiredViewAsType(source, R.id.monthly_ok, "field 'monthly_ok'", TextView.class);
    target.monthly_bad = Utils.findRequiredViewAsType(source, R.id.monthly_bad, "field 'monthly_bad'", TextView.class);
    target.month_name = Utils.findRequiredViewAsType(source, R.id.month_name, "field 'month_name'", TextView.class);
    // findRequiredView is used without a cast because this field is declared as a plain View.
    target.close_habits_page = Utils.findRequiredView(source, R.id.close_habits_page, "field 'close_habits_page'");
    target.precautionary_text_for_chat = Utils.findRequiredViewAsType(source, R.id.precautionary_text_for_chat, "field 'precautionary_text_for_chat'", TextView.class);
  }

  /**
   * The target reference is cleared before the fields, so a second call reaches the null check and
   * throws instead of clearing twice. After this call the fragment's view fields are null, and
   * code that touches them would throw a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HabitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialCalendarView = null;
    target.tracker_food_toggle = null;
    target.tracker_sleep_toggle = null;
    target.tracker_water_toggle = null;
    target.tracker_exercise_toggle = null;
    target.total_great = null;
    target.total_ok = null;
    target.total_bad = null;
    target.monthly_great = null;
    target.monthly_ok = null;
    target.monthly_bad = null;
    target.month_name = null;
    target.close_habits_page = null;
    target.precautionary_text_for_chat = null;
  }
}
