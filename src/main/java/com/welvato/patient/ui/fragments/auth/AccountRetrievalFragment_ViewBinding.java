/*
 * Binds AccountRetrievalFragment's four annotated view fields from an inflated layout and clears
 * them again on unbind.
 */
package com.welvato.patient.ui.fragments.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class AccountRetrievalFragment_ViewBinding implements Unbinder {
    private AccountRetrievalFragment target;

    @UiThread
    public AccountRetrievalFragment_ViewBinding(AccountRetrievalFragment target, View source) {
        this.target = target;

        target.submitAccountRetrievalButton = Utils.findRequiredViewAsType(source, R.id.submit_account_retrieval_button, "field 'submitAccountRetrievalButton'", Button.class);
        target.progressBarRetrieveAccount = Utils.findRequiredViewAsType(source, R.id.progress_bar_retrieve_account, "field 'progressBarRetrieveAccount'", ProgressBar.class);
        target.submitChangePasswordButton = Utils.findRequiredViewAsType(source, R.id.submit_change_password_button, "field 'submitChangePasswordButton'", Button.class);
        target.progressBarChangePassword = Utils.findRequiredViewAsType(source, R.id.progress_bar_change_password, "field 'progressBarChangePassword'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountRetrievalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind reaches the null check and throws
        // instead of quietly succeeding.
        this.target = null;

        target.submitAccountRetrievalButton = null;
        target.progressBarRetrieveAccount = null;
        target.submitChangePasswordButton = null;
        target.progressBarChangePassword = null;
    }
}
