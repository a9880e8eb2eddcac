/*
 * Callback with no arguments, invoked when the user has been updated.
 */
package com.welvato.patient.auth;

public interface WelvaToSessionCallbacks {
    void onUserUpdated();
}
