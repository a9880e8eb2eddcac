/*
 * Callbacks for authentication: choosing sign-in (1) or sign-up (2), creating or signing in a
 * user, or requesting account help.
 */
package com.welvato.patient.interfaces;

import com.welvato.patient.model.Patient;

public interface AuthInteractionListener {
    int USER_AUTH_SIGNIN = 1;
    int USER_AUTH_SIGNUP = 2;
    void selectUserAuthWay(int authWay);
    void createNewUser(Patient patient, String doctorCode);
    void authExistingUser(String username, String password);
    void accountRetrievalHelp();
}
