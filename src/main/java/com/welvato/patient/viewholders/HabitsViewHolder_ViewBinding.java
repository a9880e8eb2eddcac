/*
 * Connects a HabitsViewHolder to the views in its row and later disconnects it. The constructor
 * looks up each annotated id under the source view and writes each match into the holder's public
 * fields. unbind clears those same fields so the holder stops keeping the row's views reachable,
 * and it may run only once per binding.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class HabitsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private HabitsViewHolder target;

  @UiThread
  public HabitsViewHolder_ViewBinding(HabitsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent; the
    // AsType form also fails when the found view is not of the given class.
    target.assorted_log_item_date = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_date, "field 'assorted_log_item_date'", TextView.class);
    target.animation_view = Utils.findRequiredView(source, R.id.sugar_animation_view, "field 'animation_view'");
    target.assorted_log_item_sugar1 = Utils.findRequiredViewAsType(source, R.id.food_indicator, "field 'assorted_log_item_sugar1'", ImageView.class);
    target.assorted_log_item_sugar2 = Utils.findRequiredViewAsType(source, R.id.sleep_indicator, "field 'assorted_log_item_sugar2'", ImageView.class);
    target.assorted_log_item_sugar3 = Utils.findRequiredViewAsType(source, R.id.water_indicator, "field 'assorted_log_item_sugar3'", ImageView.class);
    target.assorted_log_item_sugar4 = Utils.findRequiredViewAsType(source, R.id.exercise_indicator, "field 'assorted_log_item_sugar4'", ImageView.class);
    target.sugar_comment_layout = Utils.findRequiredView(source, R.id.sugar_comment_layout, "field 'sugar_comment_layout'");
    target.sugar_user_comment = Utils.findRequiredViewAsType(source, R.id.sugar_user_comment, "field 'sugar_user_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.assorted_log_item_date = null;
    target.animation_view = null;
    target.assorted_log_item_sugar1 = null;
    target.assorted_log_item_sugar2 = null;
    target.assorted_log_item_sugar3 = null;
    target.assorted_log_item_sugar4 = null;
    target.sugar_comment_layout = null;
    target.sugar_user_comment = null;
  }
}
