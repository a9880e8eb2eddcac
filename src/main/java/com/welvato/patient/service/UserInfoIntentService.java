/*
 * Uploads a snapshot of user statistics to the server from a foreground service.
 * sendUserData(Context, ...) starts the service with a single action. onCreate promotes the
 * service to the foreground with a silent notification. onHandleIntent runs on the IntentService
 * worker thread and acts only on that action: it builds the user-info string and posts it,
 * authenticated with the current session's user id and password. Failures are printed and dropped,
 * so nothing is retried.
 */
package com.welvato.patient.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.helper.UserStatisticsHelper;
import com.welvato.patient.restfulAPI.RestfulAPI;

import java.io.IOException;

import org.json.JSONException;

public class UserInfoIntentService extends IntentService {

    /**
     * Only intents with this exact action are handled in onHandleIntent; any other action is
     * ignored.
     */
    private static final String ACTION_SEND_USER_DATA = "com.welvato.patient.service.action.SEND_USER_DATA";

    public static void sendUserData(final Context context, String param1, String param2) {
        Intent intent = new Intent(context, UserInfoIntentService.class);
        intent.setAction(ACTION_SEND_USER_DATA);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String channelId = "";

        // Notification channels exist only from Android O. On older versions NotificationCompat
        // ignores the empty channelId and still builds the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            String channelName = "file upload";
            channelId = "upload_file_channel_id";
            // IMPORTANCE_NONE means notifications on this channel are not shown in the
            // notification shade.
            int notificationBehaviour = NotificationManager.IMPORTANCE_NONE;

            NotificationChannel channel = new NotificationChannel(
                    channelId, channelName, notificationBehaviour);

            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);
        }

        // Posts under the channel created above; id 4 identifies this foreground notification
        // while the service runs.
        startForeground(4, new NotificationCompat.Builder(this, channelId) // don't forget create a notification channel first
                .setContentTitle("")
                .setContentText("")
                .build());

    }

    public UserInfoIntentService() {
        super("UserInfoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND_USER_DATA.equals(action)) {
                try {
                    sendUserData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendUserData() {
        UserStatisticsHelper userStatisticsHelper = new UserStatisticsHelper(getApplicationContext());
        try {
            String userData = userStatisticsHelper.createAndGetUserInfoAsString();
            RestfulAPI api = NetworkRequestLoader.getRestfulAPI();
            try {
                RestfulAPI.SaveUserEventData saveUser = api.saveUserEventData(userData, "PATIENT");
                // Basic auth uses the session's user id and the current user's stored password
                // from SessionManager. It is set on the request headers before execute() so the
                // request carries them.
                saveUser.getRequestHeaders().setBasicAuthentication(SessionManager.getInstance(getApplicationContext()).getUserID(), SessionManager.getInstance(getApplicationContext()).getCurrentUser().getPassword());
                saveUser.execute();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
