/*
 * Holds the ButterKnife lookups for SubscriptionTeaserHolder, which has the same fields and ids as
 * the info holder's binding. The constructor resolves each id under source into the holder's
 * fields. Unbind nulls them and works only while a target is still held.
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

public class SubscriptionTeaserHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; a null value here means unbind has already run.
   */
  private SubscriptionTeaserHolder target;

  @UiThread
  public SubscriptionTeaserHolder_ViewBinding(SubscriptionTeaserHolder target, View source) {
    this.target = target;

    // Here the lookup returns a plain View; if pay_now_layout is missing from source, the call
    // fails with a message that names the field.
    target.pay_now_layout = Utils.findRequiredView(source, R.id.pay_now_layout, "field 'pay_now_layout'");
    // The lookup is cast to TextView, so a different widget under this id makes construction fail.
    target.relavent_message_for_subscription = Utils.findRequiredViewAsType(source, R.id.relavent_message_for_subscription, "field 'relavent_message_for_subscription'", TextView.class);
    target.pay_now_button = Utils.findRequiredViewAsType(source, R.id.pay_now_button, "field 'pay_now_button'", TextView.class);
    target.subscription_duration = Utils.findRequiredViewAsType(source, R.id.subscription_duration, "field 'subscription_duration'", TextView.class);
    target.subscription_doctor_fee = Utils.findRequiredViewAsType(source, R.id.subscription_doctor_fee, "field 'subscription_doctor_fee'", TextView.class);
    target.subscription_handling_fee = Utils.findRequiredViewAsType(source, R.id.subscription_handling_fee, "field 'subscription_handling_fee'", TextView.class);
    target.subscription_total_fee = Utils.findRequiredViewAsType(source, R.id.subscription_total_fee, "field 'subscription_total_fee'", TextView.class);
    // The payment info container is kept as a plain View, so only View operations such as
    // visibility apply to it.
    target.subscription_payment_info_container = Utils.findRequiredView(source, R.id.subscription_payment_info_container, "field 'subscription_payment_info_container'");
    target.subscription_doctor_image = Utils.findRequiredViewAsType(source, R.id.subscription_doctor_image, "field 'subscription_doctor_image'", ImageView.class);
    target.subscription_doctor_name = Utils.findRequiredViewAsType(source, R.id.subscription_doctor_name, "field 'subscription_doctor_name'", TextView.class);
    target.subscription_doctor_message = Utils.findRequiredViewAsType(source, R.id.subscription_doctor_message, "field 'subscription_doctor_message'", TextView.class);
    target.doctor_fee_layout = Utils.findRequiredView(source, R.id.doctor_fee_layout, "field 'doctor_fee_layout'");
    target.handling_fee_layout = Utils.findRequiredView(source, R.id.handling_fee_layout, "field 'handling_fee_layout'");
    target.total_fee_label = Utils.findRequiredViewAsType(source, R.id.total_fee_label, "field 'total_fee_label'", TextView.class);
    // The id request_for_package feeds the field named request_package.
    target.request_package = Utils.findRequiredViewAsType(source, R.id.request_for_package, "field 'request_package'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the holder reachable for the clearing below, after this.target is reset.
    SubscriptionTeaserHolder target = this.target;
    // A second call lands here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_now_layout = null;
    target.relavent_message_for_subscription = null;
    target.pay_now_button = null;
    target.subscription_duration = null;
    target.subscription_doctor_fee = null;
    target.subscription_handling_fee = null;
    target.subscription_total_fee = null;
    target.subscription_payment_info_container = null;
    target.subscription_doctor_image = null;
    target.subscription_doctor_name = null;
    target.subscription_doctor_message = null;
    target.doctor_fee_layout = null;
    target.handling_fee_layout = null;
    target.total_fee_label = null;
    // The last field cleared is the package request text; together these steps reset all fifteen
    // fields the constructor assigned.
    target.request_package = null;
  }
}
