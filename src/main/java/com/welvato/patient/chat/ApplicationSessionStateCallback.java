/*
 * Callbacks for the start of session recreation and its finish, with a success flag.
 */
package com.welvato.patient.chat;

public interface ApplicationSessionStateCallback {

    void onStartSessionRecreation();

    void onFinishSessionRecreation(boolean success);
}
