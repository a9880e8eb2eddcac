/*
 * Binds LandingActivity's annotated view fields. It looks up each view by id in a source view,
 * which defaults to the window's decor view, and stores it in the matching public field. unbind
 * clears those fields again. An instance can be unbound only once.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    // The decor view contains the whole window content, so ids from the layout set by
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name identifies the field in that error message.
    target.landing_page_chat_button = Utils.findRequiredViewAsType(source, R.id.landing_page_chat_button, "field 'landing_page_chat_button'", Button.class);
    target.landing_page_visits_button = Utils.findRequiredViewAsType(source, R.id.landing_page_visits_button, "field 'landing_page_visits_button'", Button.class);
    target.landing_page_lab_button = Utils.findRequiredViewAsType(source, R.id.landing_page_lab_button, "field 'landing_page_lab_button'", Button.class);
    target.landing_page_habits_button = Utils.findRequiredViewAsType(source, R.id.landing_page_habits_button, "field 'landing_page_habits_button'", Button.class);
    target.landing_page_reports_button = Utils.findRequiredViewAsType(source, R.id.landing_page_reports_button, "field 'landing_page_reports_button'", Button.class);
    target.landing_page_vitals_button = Utils.findRequiredViewAsType(source, R.id.landing_page_vitals_button, "field 'landing_page_vitals_button'", Button.class);
    target.launch_landing_settings = Utils.findRequiredViewAsType(source, R.id.launch_landing_settings, "field 'launch_landing_settings'", ImageView.class);
    target.appBarLayout = (AppBarLayout) Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    // The target is cleared just below, so a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.landing_page_chat_button = null;
    target.landing_page_visits_button = null;
    target.landing_page_lab_button = null;
    target.landing_page_habits_button = null;
    target.landing_page_reports_button = null;
    target.landing_page_vitals_button = null;
    target.launch_landing_settings = null;
    target.appBarLayout = null;
  }
}
