/*
 * Fills the activity's view fields from a view hierarchy and later clears them. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches the
 * given root. Each lookup fails if the id is missing or the view has the wrong type. unbind sets
 * every field to null and may be called only once.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class PhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as released.
   */
  private PhoneNumberActivity target;

  @UiThread
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity target) {
    // Searching the decor view finds ids anywhere in the window, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity target, View source) {
    this.target = target;

    target.mPhoneNumberField = Utils.findRequiredViewAsType(source, R.id.phone_number_field, "field 'mPhoneNumberField'", EditText.class);
    target.mNeedHelp = Utils.findRequiredViewAsType(source, R.id.need_account_help, "field 'mNeedHelp'", TextView.class);
    target.mProceedToOTP = Utils.findRequiredViewAsType(source, R.id.proceed_to_otp_page, "field 'mProceedToOTP'", Button.class);
    // Bound as a plain View because only its visibility is changed.
    target.loading_progress = Utils.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
    target.registration_guide_header_text = Utils.findRequiredViewAsType(source, R.id.registration_guide_header_text, "field 'registration_guide_header_text'", TextView.class);
    target.registration_guide_header_text1 = Utils.findRequiredViewAsType(source, R.id.registration_guide_header_text1, "field 'registration_guide_header_text1'", TextView.class);
    target.mScanQRCode = Utils.findRequiredViewAsType(source, R.id.login_with_qr_code, "field 'mScanQRCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberField = null;
    target.mNeedHelp = null;
    target.mProceedToOTP = null;
    target.loading_progress = null;
    target.registration_guide_header_text = null;
    target.registration_guide_header_text1 = null;
    target.mScanQRCode = null;
  }
}
