// Stand-in for InstanceIDListenerService (com.google.android.gms.iid, play-services-iid), which
// no registry here serves. The host tells the app that its GCM token must be renewed by starting
// the service with an Intent (action com.google.android.gms.iid.InstanceID); each such start
// becomes one onTokenRefresh() call.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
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
