/*
 * Binds AssociatedListOfPatients' two @BindView fields to their views by id, and clears them again
 * on unbind.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class AssociatedListOfPatients_ViewBinding implements Unbinder {
  private AssociatedListOfPatients target;

  @UiThread
  public AssociatedListOfPatients_ViewBinding(AssociatedListOfPatients target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociatedListOfPatients_ViewBinding(AssociatedListOfPatients target, View source) {
    this.target = target;

    // findRequired* throws if the id is missing from the layout, and names the field in the
    // message.
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.patient_list_recycler_view, "field 'mRecylerView'", RecyclerView.class);
    target.account_not_correct_help = Utils.findRequiredView(source, R.id.account_not_correct_help, "field 'account_not_correct_help'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociatedListOfPatients target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.account_not_correct_help = null;
  }
}
