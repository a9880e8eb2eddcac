/*
 * Fills the two view fields of a PatientCaseSummaryFragment from an inflated view, then clears
 * them on unbind. The constructor looks up each field by its view id and checks its type. It
 * throws if a view is missing or has the wrong type. unbind nulls the same fields and may run only
 * once per binding.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class PatientCaseSummaryFragment_ViewBinding implements Unbinder {
  private PatientCaseSummaryFragment target;

  @UiThread
  public PatientCaseSummaryFragment_ViewBinding(PatientCaseSummaryFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.visit_recycler_view, "field 'mListView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.visit_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientCaseSummaryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
