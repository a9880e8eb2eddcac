/*
 * Runs a background request for app update information on an IntentService worker thread.
 * getUpdateInfo starts the service with its action. onCreate makes the service a foreground
 * service with a blank notification before any intent is handled. onHandleIntent then passes that
 * action to handleGetUpdateInfo, which calls the REST endpoint with the app type, the current app
 * version and the session user name. Intents that arrive while one is running are queued and
 * handled one at a time.
 */
package com.welvato.patient.util;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.gson.GsonFactory;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.restfulAPI.model.AppUpdateInfo;
import com.welvato.patient.service.SessionManager;

import java.io.IOException;

public class AppUpdateService extends IntentService {

    /**
     * Only intents carrying this action do any work in onHandleIntent.
     */
    private static final String ACTION_GET_UPDATE_INFO = "com.welvato.patient.get.update.info";

    /**
     * Starts this service to fetch the app update info. If the service is
     * already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void getUpdateInfo(Context context) {
        Intent intent = new Intent(context, AppUpdateService.class);
        intent.setAction(ACTION_GET_UPDATE_INFO);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays empty below Android O, where notifications have no channels; on O and later it
        // names the channel created just below.
        String CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = "upload_file_channel_id";
            // The user-visible name of the channel.
            CharSequence name = "file upload";
            // IMPORTANCE_NONE keeps this channel's notifications out of the user's view.
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel
                    (mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("")
                .setContentText("");
        // Called before any intent is handled, so the service holds foreground notification id 5
        // for its whole run, until the IntentService stops itself after its queue empties.
        startForeground(5,  builder.build());
    }

    public AppUpdateService() {
        // The name labels the IntentService worker thread.
        super("AppUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent or any other action falls through without doing work.
            if (ACTION_GET_UPDATE_INFO.equals(action)) {
                handleGetUpdateInfo();
            }
        }
    }

    /**
     * Requests the app update info for the current app version and active user
     * on the service's background thread.
     */
    private void handleGetUpdateInfo() {
        // A fresh client is built on every call, with the Android-compatible HTTP transport, Gson
        // JSON parsing and no request initializer.
        RestfulAPI.Builder mBuilder = new RestfulAPI.Builder(AndroidHttp.newCompatibleTransport(),
                new GsonFactory(), null);
        RestfulAPI service = mBuilder.build();
        final String DEFAULT_STRING_VALUE = "";
        try {
            String username = SessionManager.getInstance(getApplicationContext()).getActiveSessionUserName();
            // A missing session user name is sent as an empty string, so the request still goes
            // out.
            if (username == null) {
                username = DEFAULT_STRING_VALUE;
            }
            AppUpdateInfo updateInfo = service.getAppUpdateInfo("PATIENT",
                    WelvaToUtils.getCurrentAppVersion(getApplicationContext()), username).execute();
        } catch (GoogleJsonResponseException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            Crashlytics.log("Unable to get update info!");
        }
    }
}
