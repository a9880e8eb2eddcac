/*
 * Binds the fragment's annotated view fields to views in an inflated layout and clears them again.
 * The constructor, run by ButterKnife.bind, looks up each id in source and assigns the cast view.
 * unbind sets every field to null and drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class AttachmentFragment_ViewBinding implements Unbinder {
  private AttachmentFragment target;

  @UiThread
  public AttachmentFragment_ViewBinding(AttachmentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or has another view
    // type, so the layout must contain all five ids with these types.
    target.attachmentRecycler = Utils.findRequiredViewAsType(source, R.id.attachment_recycler, "field 'attachmentRecycler'", RecyclerView.class);
    target.why_you_should_add = Utils.findRequiredViewAsType(source, R.id.why_you_should_add_prompt, "field 'why_you_should_add'", TextView.class);
    target.reports_fragment_no_data_layout = Utils.findRequiredViewAsType(source, R.id.reports_fragment_no_data, "field 'reports_fragment_no_data_layout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_attach, "field 'rootLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachmentRecycler = null;
    target.why_you_should_add = null;
    target.reports_fragment_no_data_layout = null;
    target.mSwipeRefreshLayout = null;
    target.rootLayout = null;
  }
}
