/*
 * Binds the @BindView fields of OTPActivityNew and clears them again. The one-argument constructor
 * searches the window's decor view, and the two-argument one looks up each id in the given source
 * view. Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, and the
 * field name is passed for its message. unbind sets every bound field to null, which is why
 * blockUI in the activity checks for null.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;
import com.welvato.patient.util.Pinview;

public class OTPActivityNew_ViewBinding implements Unbinder {
  private OTPActivityNew target;

  @UiThread
  public OTPActivityNew_ViewBinding(OTPActivityNew target) {
    // The decor view contains the whole content view, so every id set by setContentView can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTPActivityNew_ViewBinding(OTPActivityNew target, View source) {
    this.target = target;

    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinview, "field 'pinView'", Pinview.class);
    target.otp_screen_email_text = Utils.findRequiredViewAsType(source, R.id.otp_screeen_email_text, "field 'otp_screen_email_text'", TextView.class);
    target.mOKButton = Utils.findRequiredViewAsType(source, R.id.verify_otp_button, "field 'mOKButton'", Button.class);
    target.otpInputLayout = Utils.findRequiredViewAsType(source, R.id.otp_field_input_layout, "field 'otpInputLayout'", TextInputLayout.class);
    target.modify_email_address = Utils.findRequiredViewAsType(source, R.id.modify_email_address, "field 'modify_email_address'", TextView.class);
    target.mWaitingText = Utils.findRequiredViewAsType(source, R.id.otp_waiting_message, "field 'mWaitingText'", TextView.class);
    // Bound as a plain View because the activity only toggles its visibility.
    target.loading_progress = Utils.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
    target.otp_new_guide_header_text = Utils.findRequiredViewAsType(source, R.id.otp_new_guide_header_text, "field 'otp_new_guide_header_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPActivityNew target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.otp_screen_email_text = null;
    target.mOKButton = null;
    target.otpInputLayout = null;
    target.modify_email_address = null;
    target.mWaitingText = null;
    target.loading_progress = null;
    target.otp_new_guide_header_text = null;
  }
}
