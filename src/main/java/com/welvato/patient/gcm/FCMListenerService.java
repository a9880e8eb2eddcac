/*
 * Every incoming push is acknowledged to the server first, using its server_message_id, before any
 * session check. A push then goes further only if a session is active and its username payload
 * field equals the active session's username. Matching pushes are wrapped in an Intent that
 * carries the RemoteMessage and event type. NEW_CHAT_RECIEVED pushes go to
 * QuickBloxGCMIntentService through a wakeful start, while GENERIC_EVENT and
 * ONLINE_CONSULTATION_START pushes go to GcmIntentService's job queue.
 */
package com.welvato.patient.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.server.QuickBloxGCMIntentService;
import com.welvato.patient.server.UIController;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.L;

import java.util.Map;

/**
 * This class extends FirebaseMessagingService and is used to override the onMessageReceived event to receive the
 * remote notifications and acknowledge the notification receipt. Messages meant for the active user are
 * forwarded to the matching service based on their event type.
 */

public class FCMListenerService extends FirebaseMessagingService {
    private String TAG = "FCMListenerService";

    /**
     * Set from SessionManager.getInstance on each message before it is used.
     */
    private SessionManager mAuthorisationManager;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        L.e("New push: Notification received");

        Context context = getApplicationContext();

        // Only the data payload is read. The username, eventType and server_message_id keys drive
        // the handling below.
        Map<String, String> data = remoteMessage.getData();
        String from = remoteMessage.getFrom();
        String collapse_key = remoteMessage.getCollapseKey();
        String message_id = remoteMessage.getMessageId();
        String message_type = remoteMessage.getMessageType();
        remoteMessage.getNotification();

        L.e(" Message ID: " + message_id);
        L.e(" Message Type:" + message_type);
        L.d("From:" + from);
        L.d("Collapse Key:" + collapse_key);


        String username = data.get("username");
        String eventType = data.get("eventType");

        // Acknowledge the receipt of the notification to the server.
        try {
            // The acknowledgement goes out even for pushes that are later ignored. Its exceptions
            // are swallowed so that a failed acknowledgement does not stop delivery.
            UIController.acknowledgeNotification(context, data.get("server_message_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAuthorisationManager = SessionManager.getInstance(context);
        if (!mAuthorisationManager.isSessionActive()) {
            return;
        }

        // The user name is read before any session resume. The comparison below uses this value,
        // not one taken after resumePreviousSession.
        String currentUserLoggedIn = SessionManager.getInstance(context).getActiveSessionUserName();
        if (SessionManager.getInstance(context).getCurrentUser() == null) {
            mAuthorisationManager.resumePreviousSession(currentUserLoggedIn, false);
        }

        Log.d(TAG, username + " : " + currentUserLoggedIn);

        // A missing username, or one differing in case, counts as a mismatch and falls through to
        // the ignore log.
        if (username != null && username.equals(currentUserLoggedIn)) {
            Intent loIntent = new Intent();

            // GcmIntentService reads these two extras back by the keys "remote_message" and
            // "event_type".
            loIntent.putExtra("remote_message", remoteMessage);
            loIntent.putExtra("event_type", eventType);

            if(eventType != null){
                GoogleAnalyticHelper.sendCustomEvent(context, "CATEGORY_FCM_LISTENER", eventType);
            }

            // Matching ignores case, but the spelling "RECIEVED" has to match the payload.
            if(eventType != null && eventType.equalsIgnoreCase("NEW_CHAT_RECIEVED")){
                L.e("Starting qb GCM service");
                ComponentName comp =
                        new ComponentName(context.getPackageName(), QuickBloxGCMIntentService.class.getName());

                // startWakefulService holds a wake lock while it starts the chat service named by
                // the component.
                WakefulBroadcastReceiver.startWakefulService(context, (loIntent.setComponent(comp)));

            }else if(eventType != null && (eventType.equalsIgnoreCase("GENERIC_EVENT")
                    || eventType.equalsIgnoreCase("ONLINE_CONSULTATION_START"))){

                ComponentName comp =
                        new ComponentName(context.getPackageName(), GcmIntentService.class.getName());

                GcmIntentService.enqueueWork(context, loIntent.setComponent(comp));

            }

            // Event types outside the three handled ones are dropped here, after the analytics
            // event.
            return;
        }
        L.e("User not logged in. Just ignore this message!");
        Log.d(TAG, "User not logged in. Just ignore this message!");


    }
}
