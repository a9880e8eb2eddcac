/*
 * Handles Firebase token refreshes. Each new token is saved through UserPreferenceManager, where
 * GCMUtils.isTokenRefreshRequired later reads it as the latest token. While a session is active,
 * the token is also sent to the server inside a BasicResponse through
 * UIController.registerGCMDevice. With no active session, the token is only stored locally.
 */
package com.welvato.patient.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
       final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Save the refreshed token locally
        L.d(MyInstanceIDListenerService.class.getSimpleName(), "Refreshed token: " + refreshedToken);
        UserPreferenceManager.getInstance(getApplicationContext()).saveRefreshedDeviceToken(refreshedToken);

        // if session is active
        if (SessionManager.getInstance(getApplicationContext()).isSessionActive()) {
            // SEND token id to server when app auth session is still valid.
            BasicResponse response = new BasicResponse();
            // Only deviceToken is filled in on the response object passed to the registration
            // call.
            response.deviceToken = refreshedToken;

            UIController.registerGCMDevice(getApplicationContext(), response, null);
        }

    }
}
