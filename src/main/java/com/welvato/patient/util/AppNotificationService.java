/*
 * Posts and removes the single system notification that lets the user retry a failed attachment
 * upload. createRetryNotification builds a notification whose tap starts GenericUploadService with
 * a retry action and the attachment id. Before posting, it checks the local database and cancels
 * the notification instead when the attachment is gone. Both methods use notification id 2000, so
 * a new retry notification replaces any earlier one, and a cancel clears whichever one is showing.
 */
package com.welvato.patient.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.welvato.patient.R;
import com.welvato.patient.filehandler.GenericUploadService;
import com.welvato.patient.provider.dbhelper.QBDatabaseHelper;

public class AppNotificationService {

    NotificationManager notificationManager;
    Context mContext;

    public AppNotificationService(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows a notification that retries the upload of the given attachment when tapped.
     * If the attachment no longer exists, the notification is cancelled instead.
     *
     * @param attachmentID id of the attachment whose upload failed
     */
    public void createRetryNotification(String attachmentID) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent retryIntent = new Intent(mContext, GenericUploadService.class);
        // The action and extra key are plain string literals, so the service that receives the
        // intent has to use the same literals.
        retryIntent.setAction("action_retry_from_notification");
        retryIntent.putExtra("generic_attachment_id_retry", attachmentID);
        // Request code 0 with FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this service
        // intent, so a tap carries the latest attachment id rather than the extras of an older
        // one.
        PendingIntent retryPendingIntent = PendingIntent.getService(mContext, 0,
                retryIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.ic_stat_app_logo_white_no_ring)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(), R.drawable.app_icon_flat))
                        .setColor(ContextCompat.getColor(mContext, R.color.app_primary_color_green_dark))
                        .setContentTitle("Attachment upload failed.")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentText("Click to retry. Swipe to cancel.");
        mBuilder.setContentIntent(retryPendingIntent);

        try {
            // Only a confirmed null result cancels the notification; a lookup that throws is
            // printed, and the method then goes on to post the notification anyway.
            if (QBDatabaseHelper.getGenericAttachmentByID(mContext, attachmentID) == null) {
                cancelAttachmentNotification(mContext, attachmentID);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager.notify(2000, mBuilder.build());
    }

    /**
     * Static so that callers without an instance can clear the retry notification. It cancels by
     * id 2000 alone, so the attachment id does not choose which notification is removed, and
     * errors from the system service are printed rather than thrown.
     */
    public static void cancelAttachmentNotification(Context context, String attachmentID){
        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
