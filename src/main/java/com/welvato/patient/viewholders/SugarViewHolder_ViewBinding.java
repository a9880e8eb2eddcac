/*
 * Resolves the eleven annotated views of a SugarViewHolder from an inflated row into its public
 * fields, and nulls them on unbind. Unbind works once; after that the held target is null, and a
 * further call throws.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class SugarViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder receiving the views; unbind resets it to null.
   */
  private SugarViewHolder target;

  @UiThread
  public SugarViewHolder_ViewBinding(SugarViewHolder target, View source) {
    this.target = target;

    // The date is looked up and cast to TextView; if the id is missing, the error names
    // assorted_log_item_date.
    target.assorted_log_item_date = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_date, "field 'assorted_log_item_date'", TextView.class);
    // The id sugar_animation_view is stored in animation_view without a cast, so any widget type
    // there is accepted.
    target.animation_view = Utils.findRequiredView(source, R.id.sugar_animation_view, "field 'animation_view'");
    target.assorted_log_item_sugar1 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar1, "field 'assorted_log_item_sugar1'", TextView.class);
    target.assorted_log_item_sugar2 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar2, "field 'assorted_log_item_sugar2'", TextView.class);
    target.assorted_log_item_sugar3 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar3, "field 'assorted_log_item_sugar3'", TextView.class);
    target.assorted_log_item_sugar4 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar4, "field 'assorted_log_item_sugar4'", TextView.class);
    target.assorted_log_item_sugar5 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar5, "field 'assorted_log_item_sugar5'", TextView.class);
    target.assorted_log_item_sugar6 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar6, "field 'assorted_log_item_sugar6'", TextView.class);
    target.assorted_log_item_sugar7 = Utils.findRequiredViewAsType(source, R.id.assorted_log_item_sugar7, "field 'assorted_log_item_sugar7'", TextView.class);
    // The comment layout is an untyped View, while the comment text below is cast to TextView.
    target.sugar_comment_layout = Utils.findRequiredView(source, R.id.sugar_comment_layout, "field 'sugar_comment_layout'");
    target.sugar_user_comment = Utils.findRequiredViewAsType(source, R.id.sugar_user_comment, "field 'sugar_user_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the reference is reset, so that its fields can still
    // be cleared.
    SugarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting target before the field clears means that a repeat unbind throws at the check
    // above.
    this.target = null;

    target.assorted_log_item_date = null;
    target.animation_view = null;
    target.assorted_log_item_sugar1 = null;
    target.assorted_log_item_sugar2 = null;
    target.assorted_log_item_sugar3 = null;
    target.assorted_log_item_sugar4 = null;
    target.assorted_log_item_sugar5 = null;
    target.assorted_log_item_sugar6 = null;
    target.assorted_log_item_sugar7 = null;
    target.sugar_comment_layout = null;
    target.sugar_user_comment = null;
  }
}
