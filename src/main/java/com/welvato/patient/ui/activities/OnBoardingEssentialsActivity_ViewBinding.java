/*
 * Binds the four views of OnBoardingEssentialsActivity (the two credential fields, the submit
 * button and the progress view) to its fields, and clears them again in unbind(). Lookups resolve
 * against a root view and fail at construction if an id is absent or its view has the wrong class.
 */
package com.welvato.patient.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class OnBoardingEssentialsActivity_ViewBinding implements Unbinder {
  private OnBoardingEssentialsActivity target;

  @UiThread
  public OnBoardingEssentialsActivity_ViewBinding(OnBoardingEssentialsActivity target) {
    // Defaults the search root to the window's decor view, which requires setContentView to have
    // run first; OnBoardingEssentialsActivity.onCreate calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnBoardingEssentialsActivity_ViewBinding(OnBoardingEssentialsActivity target,
      View source) {
    this.target = target;

    target.username_sign_in = Utils.findRequiredViewAsType(source, R.id.username_sign_in, "field 'username_sign_in'", EditText.class);
    target.password_sign_in = Utils.findRequiredViewAsType(source, R.id.password_sign_in, "field 'password_sign_in'", EditText.class);
    target.submit_login_details_button = Utils.findRequiredViewAsType(source, R.id.submit_login_details_button, "field 'submit_login_details_button'", Button.class);
    target.loading_progress = Utils.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingEssentialsActivity target = this.target;
    // Clearing target first means any later unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username_sign_in = null;
    target.password_sign_in = null;
    target.submit_login_details_button = null;
    target.loading_progress = null;
  }
}
