/*
 * Uploads a generic attachment and records the outcome in the generic attachments table.
 * startGenericFileUpload sends GENERIC_UPLOAD with the id, and ACTION_RETRY_FROM_NOTIFICATION
 * carries the id under GENERIC_ATTACHMENT_ID_RETRY instead. onHandleIntent first cancels the
 * attachment notification and resets a retried row to processing, then calls handleUploading.
 * handleUploading either rewrites the row with server fields and a new id, or marks it failed and
 * posts a retry notification. Every path through handleUploading ends with a change notification
 * on the table URI naming the resulting id.
 */
package com.welvato.patient.filehandler;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.emr.GenericLocalAttachment;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.provider.dbhelper.QBDatabaseHelper;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.AppNotificationService;
import com.welvato.patient.util.FileManagerUtils;
import com.welvato.patient.util.L;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GenericUploadService extends IntentService {

    /**
     * These public action and extra keys let code outside this class build start and retry
     * intents.
     */
    public static final String GENERIC_ATTACHMENT_ID = "generic_attachment_id";
    private static final String GENERIC_UPLOAD = "generic_upload";
    public static final String ACTION_RETRY_FROM_NOTIFICATION = "action_retry_from_notification";
    public static final String GENERIC_ATTACHMENT_ID_RETRY = "generic_attachment_id_retry";

    public GenericUploadService() {
        super("GenericUploadService");
    }

    public static void startGenericFileUpload(Context context, String attachmentId) {
        Intent fileUploadIntent = new Intent(context, GenericUploadService.class);
        fileUploadIntent.setAction(GENERIC_UPLOAD);
        fileUploadIntent.putExtra(GENERIC_ATTACHMENT_ID, attachmentId);
        if (Build.VERSION.SDK_INT > 25) {
            context.startForegroundService(fileUploadIntent);

        } else {
            context.startService(fileUploadIntent);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = "upload_file_channel_id";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "file upload",
                    NotificationManager.IMPORTANCE_NONE);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("File Upload.")
                .setContentText("Files are uploading...")
                .build();

        // startForeground runs on every creation, which covers intents sent with
        // startForegroundService on API 26 and later.
        startForeground(6, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Cancelling is wrapped so that an exception there does not stop the upload that
            // follows.
            try {
                String cancelable_attachment_id = intent.getStringExtra(GENERIC_ATTACHMENT_ID);
                AppNotificationService.cancelAttachmentNotification(getApplicationContext(), cancelable_attachment_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent.getAction().equals(GENERIC_UPLOAD)) {
                final String attachmentId = intent.getStringExtra(GENERIC_ATTACHMENT_ID);
                handleUploading(attachmentId);
            } else if (intent.getAction().equals(ACTION_RETRY_FROM_NOTIFICATION)) {
                //In case of retry, mark the attachment as in progress again and then proceed with the upload
                final String attachmentId = intent.getStringExtra(GENERIC_ATTACHMENT_ID_RETRY);
                // An empty retry id ends handling before any row is touched.
                if (attachmentId.isEmpty()) return;
                ContentResolver resolver = getContentResolver();
                ContentValues copiedFileAttachment = new ContentValues();
                ContentValues uploadedValues = new ContentValues();
                copiedFileAttachment.put("transaction_status", NetworkRequestLoader.TRANSACTION_STATUS_PROCESSING);
                // Setting processing before handleUploading gives the row the same state that
                // queueGenericFiles sets before a first attempt.
                resolver.update(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, copiedFileAttachment, "attachment_id=?", new String[]{attachmentId});
                handleUploading(attachmentId);
            }
        }
    }

    private void handleUploading(String attachmentId) {
        GenericLocalAttachment temp = QBDatabaseHelper.getGenericAttachmentByID(getApplicationContext(), attachmentId);
        GenericLocalAttachment attachment = new GenericLocalAttachment();
        boolean uploadSuccessful = false;
        // The outcome depends on temp: the success path runs when QBDatabaseHelper finds a local
        // record for attachmentId, and the failure path runs when it returns null.
        if (attachment != null && temp != null) {
            uploadSuccessful = true;
        }
        String whereClause = "attachment_id=?";
        // The where args keep the old id, so the update finds the row before the new values change
        // its attachment_id.
        String[] whereArgs = {attachmentId};
        ContentValues uploadedValues = new ContentValues();
        // id announced in the change notification; becomes the new id once it is known
        String changedAttachmentId = attachmentId;
        if (uploadSuccessful) {
            GoogleAnalyticHelper.sendCustomEvent(getApplicationContext(), "CATEGORY_ATTACHMENTS", "ACTION_ATTACHMENT_UPLOADED");
            try {
                String newFileName = attachment.getAttachmentID();
                changedAttachmentId = newFileName;
                String serverFilePath = attachment.getFileUrl();
                // The local file is renamed to the new id before the row update; if renaming
                // throws, the row keeps its old path and is marked failed below.
                String newName = FileManagerUtils.renameFile(temp.getLocalFilePath(), newFileName);
                uploadedValues.put("filepath_local", newName);
                uploadedValues.put("attachment_id", newFileName);
                uploadedValues.put("server_url", serverFilePath);
                uploadedValues.put("blob_key", attachment.getBlobKey());
                uploadedValues.put("transaction_status", Integer.valueOf(0));
                ContentResolver resolver = getApplicationContext().getContentResolver();
                resolver.update(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, uploadedValues, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                changedAttachmentId = attachmentId;
                // Clearing drops the success fields already put, so the failure update changes
                // only transaction_status.
                uploadedValues.clear();
                uploadedValues.put("transaction_status", NetworkRequestLoader.TRANSACTION_FAILED);
                getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, uploadedValues, whereClause, whereArgs);
                new AppNotificationService(this).createRetryNotification(attachmentId);
            }

        } else {
            uploadedValues.put("transaction_status", NetworkRequestLoader.TRANSACTION_FAILED);
            getApplicationContext().getContentResolver().update(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, uploadedValues, whereClause, whereArgs);
            AppNotificationService appNotificationService = new AppNotificationService(this);
            appNotificationService.createRetryNotification(attachmentId);
        }
        // Observers get the URI with Id set to the id they should reload. For example, a row a1
        // whose record gives the id b2 is announced as ?Id=b2 on success, and as ?Id=a1 after any
        // failure.
        getApplicationContext().getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI.buildUpon().appendQueryParameter("Id", changedAttachmentId).build(), null);
    }


    /**
     * Same logging wrapper as in the other upload services; each overload writes straight to the
     * wrapped stream and logs the byte count.
     */
    static class CoutingOutputStream extends FilterOutputStream {

        CoutingOutputStream(OutputStream out) {
            super(out);

        }

        @Override
        public void write(int oneByte) throws IOException {

            out.write(oneByte);
            L.e("written 1 byte");
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            out.write(buffer);
            L.e("Written " + buffer.length + " bytes");
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            L.e("Written " + length + " bytes");
        }
    }
}
