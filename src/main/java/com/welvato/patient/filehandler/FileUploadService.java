/*
 * Foreground IntentService for visit file uploads, started through startVisitFileUpload with an
 * attachment id extra. onCreate creates the shared upload channel on API 26 and later and calls
 * startForeground with its own notification id, which startVisitFileUpload relies on when it uses
 * startForegroundService. handleActionMultipleUpload asks RestfulAPI for a blob upload URL for
 * PATIENT, authenticates the request, then passes the URL and attachment id to
 * uploadMultipartData. CoutingOutputStream logs the size of each write to the stream it wraps.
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

import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.util.L;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUploadService extends IntentService {
    private static final String ACTION_FILE_UPLOAD = "upload_single_file";

    private static final String EXTRA_VISIT_ATTACHMENT_ID
            = "extra_attachment_id";

    public FileUploadService() {
        super("FileUploadService");
    }

    public static void startVisitFileUpload(Context context, String attachmentId) {
        Intent intent = new Intent(context, FileUploadService.class);
        intent.setAction(ACTION_FILE_UPLOAD);
        intent.putExtra(EXTRA_VISIT_ATTACHMENT_ID, attachmentId);
        if (Build.VERSION.SDK_INT > 25) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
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

        // Each upload service uses its own notification id, so their foreground notifications do
        // not replace one another.
        startForeground(12, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_FILE_UPLOAD.equals(intent.getAction())) {
            intent.getStringExtra(EXTRA_VISIT_ATTACHMENT_ID);
        }
    }

    private void handleActionMultipleUpload(String attachmentId) throws Exception {
        // The URL is read from the "blobUploadUrl" key of the response; setAuthentication must run
        // before execute so the request is sent with the authentication it sets.
        RestfulAPI.GenerateBLobUploadUrl upload_url = NetworkRequestLoader.getRestfulAPI().generateBLobUploadUrl("PATIENT");
        NetworkRequestLoader.setAuthentication(getApplicationContext(), upload_url);
        String uploadUrl = (String) upload_url.execute().get("blobUploadUrl");
        uploadMultipartData(uploadUrl, attachmentId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void uploadMultipartData(String blobUrl, String attachmentId) throws Exception {
    }

    /**
     * This class only logs and keeps no count. All three write overloads are overridden and call
     * the wrapped stream directly, because FilterOutputStream's defaults route array writes
     * through write(int) one byte at a time, which would log once per byte.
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
