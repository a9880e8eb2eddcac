// Stand-in for FirebaseInstanceIdService (com.google.firebase.iid), which no registry here
// serves. The host tells the app of a new token by starting the service with an Intent (action
// com.google.firebase.INSTANCE_ID_EVENT); each such start becomes one onTokenRefresh() call, and
// the token itself is read from FirebaseInstanceId.getInstance().getToken().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
