/*
 * Assigns the thirteen views that HabitsFragmentNew marks with @BindView, found by id in the
 * inflated layout, and clears them again on unbind. Twelve of them are fetched with their widget
 * class and close_habits_page as a plain View. unbind nulls the same thirteen fields, forgets the
 * target, and throws if it runs a second time.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class HabitsFragmentNew_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what marks the bindings as already cleared.
   */
  private HabitsFragmentNew target;

  @UiThread
  public HabitsFragmentNew_ViewBinding(HabitsFragmentNew target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and to have the given class. The quoted
    // string names the field in the failure message.
    target.total_great = Utils.findRequiredViewAsType(source, R.id.total_great, "field 'total_great'", TextView.class);
    target.total_ok = Utils.findRequiredViewAsType(source, R.id.total_ok, "field 'total_ok'", TextView.class);
    target.total_bad = Utils.findRequiredViewAsType(source, R.id.total_bad, "field 'total_bad'", TextView.class);
    target.monthly_great = Utils.findRequiredViewAsType(source, R.id.monthly_great, "field 'monthly_great'", TextView.class);
    target.monthly_ok = Utils.findRequiredViewAsType(source, R.id.monthly_ok, "field 'monthly_ok'", TextView.class);
    target.monthly_bad = Utils.findRequiredViewAsType(source, R.id.monthly_bad, "field 'monthly_bad'", TextView.class);
    target.month_name = Utils.findRequiredViewAsType(source, R.id.month_name, "field 'month_name'", TextView.class);
    // Fetched as a plain View because the fragment only attaches a click listener to it.
    target.close_habits_page = Utils.findRequiredView(source, R.id.close_habits_page, "field 'close_habits_page'");
    target.precautionary_text_for_chat = Utils.findRequiredViewAsType(source, R.id.precautionary_text_for_chat, "field 'precautionary_text_for_chat'", TextView.class);
    target.mHabitsRecyclerView = Utils.findRequiredViewAsType(source, R.id.habits_recycler_view, "field 'mHabitsRecyclerView'", RecyclerView.class);
    target.great_indicator = Utils.findRequiredViewAsType(source, R.id.great_indicator, "field 'great_indicator'", ImageView.class);
    target.ok_indicator = Utils.findRequiredViewAsType(source, R.id.ok_indicator, "field 'ok_indicator'", ImageView.class);
    target.bad_indicator = Utils.findRequiredViewAsType(source, R.id.bad_indicator, "field 'bad_indicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be nulled after the stored
    // reference is cleared.
    HabitsFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be freed while the fragment object itself lives on.
    target.total_great = null;
    target.total_ok = null;
    target.total_bad = null;
    target.monthly_great = null;
    target.monthly_ok = null;
    target.monthly_bad = null;
    target.month_name = null;
    target.close_habits_page = null;
    target.precautionary_text_for_chat = null;
    target.mHabitsRecyclerView = null;
    target.great_indicator = null;
    target.ok_indicator = null;
    target.bad_indicator = null;
  }
}
