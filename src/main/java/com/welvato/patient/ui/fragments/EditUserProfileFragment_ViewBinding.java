/*
 * Binds two views from an inflated layout onto fields of EditUserProfileFragment, and later clears
 * them. The constructor looks up each view by id in the given source view and assigns it to the
 * target. unbind nulls both fields and the stored target, and throws if it is called a second
 * time.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class EditUserProfileFragment_ViewBinding implements Unbinder {
  private EditUserProfileFragment target;

  @UiThread
  public EditUserProfileFragment_ViewBinding(EditUserProfileFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception naming the quoted field if the id is
    // missing or the view is not of the given class.
    target.progressBarUpdateProfile = Utils.findRequiredViewAsType(source, R.id.progress_bar_update_profile, "field 'progressBarUpdateProfile'", ProgressBar.class);
    target.updateUserProfileButton = Utils.findRequiredViewAsType(source, R.id.update_user_profile_button, "field 'updateUserProfileButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarUpdateProfile = null;
    target.updateUserProfileButton = null;
  }
}
