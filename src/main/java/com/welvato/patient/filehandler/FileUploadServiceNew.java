/*
 * Same foreground upload service shape as FileUploadService, except that startVisitFileUpload
 * always uses plain startService, while onCreate still promotes the service with notification id
 * 1. Its action and extra strings equal FileUploadService's, but intents are addressed by class,
 * so neither service receives the other's requests. The worker thread is named
 * "FileUploadService", as passed to the IntentService constructor.
 */
package com.welvato.patient.filehandler;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.util.L;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUploadServiceNew extends IntentService {
    private static final String ACTION_FILE_UPLOAD = "upload_single_file";

    private static final String EXTRA_VISIT_ATTACHMENT_ID
            = "extra_attachment_id";

    public FileUploadServiceNew() {
        super("FileUploadService");
    }

    public static void startVisitFileUpload(Context context, String attachmentId) {
        Intent intent = new Intent(context, FileUploadServiceNew.class);
        intent.setAction(ACTION_FILE_UPLOAD);
        intent.putExtra(EXTRA_VISIT_ATTACHMENT_ID, attachmentId);
        // There is no startForegroundService here, so on API 26 and later this start is subject to
        // the platform's background service limits.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String CHANNEL_ID = "";
        // Recreating a channel that another upload service already made is allowed; the platform
        // keeps the existing channel.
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

        startForeground(1, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_FILE_UPLOAD.equals(intent.getAction())) {
            intent.getStringExtra(EXTRA_VISIT_ATTACHMENT_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Forwards each write unchanged and logs its length; overriding the array overloads keeps
     * FilterOutputStream from splitting them into single-byte writes.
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
