/*
 * Connects the @BindView fields of PhoneNoConfirmationActivity to their views. Each id is looked
 * up under a root view and assigned to the matching public field, and unbind sets them all back to
 * null. Binding must happen after setContentView so that the ids exist in the view tree.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;
import com.welvato.patient.util.Pinview;

public class PhoneNoConfirmationActivity_ViewBinding implements Unbinder {
  private PhoneNoConfirmationActivity target;

  @UiThread
  public PhoneNoConfirmationActivity_ViewBinding(PhoneNoConfirmationActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNoConfirmationActivity_ViewBinding(PhoneNoConfirmationActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes ButterKnife throw with the field named in
    // the message, rather than leaving the field null.
    target.editTextOTP = Utils.findRequiredViewAsType(source, R.id.phone_number_field, "field 'editTextOTP'", EditText.class);
    target.otp_screeen_phone_number_text = Utils.findRequiredViewAsType(source, R.id.otp_screeen_phone_number_text, "field 'otp_screeen_phone_number_text'", TextView.class);
    target.mOKButton = Utils.findRequiredViewAsType(source, R.id.verify_otp_button, "field 'mOKButton'", Button.class);
    target.otpInputLayout = Utils.findRequiredViewAsType(source, R.id.otp_field_input_layout, "field 'otpInputLayout'", TextInputLayout.class);
    target.modify_phone_number = Utils.findRequiredViewAsType(source, R.id.modify_phone_number, "field 'modify_phone_number'", TextView.class);
    target.mWaitingText = Utils.findRequiredViewAsType(source, R.id.otp_waiting_message, "field 'mWaitingText'", TextView.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.loading_progress = Utils.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinview, "field 'pinView'", Pinview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNoConfirmationActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; blockUI then sees null and
    // does nothing.
    target.editTextOTP = null;
    target.otp_screeen_phone_number_text = null;
    target.mOKButton = null;
    target.otpInputLayout = null;
    target.modify_phone_number = null;
    target.mWaitingText = null;
    target.loading_progress = null;
    target.pinView = null;
  }
}
