/*
 * Copies a file the user chose into the chat attachments folder on the IntentService worker and
 * reports the outcome through a ResultReceiver. Callers start it with either static method; both
 * pack the uri string, the chooser's result Intent and a FileChooserCallback into an
 * ACTION_FILE_CHOOSER intent. onCreate puts the service in the foreground, onHandleIntent checks
 * the MIME type when the chooser intent carries data, and handleActionCopy writes the copy. On
 * success it sends FILE_COPY_SUCCESSFUL with the copied path in a Bundle. Each failure code is
 * sent with a null Bundle, which is how FileChooserCallback tells success from failure.
 */
package com.welvato.patient.filehandler;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.welvato.patient.util.FileManagerUtils;
import com.welvato.patient.util.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a chosen file into the chat attachments folder and reports the result
 * to a {@link FileChooserCallback}.
 */
public class CopyFileIntentService extends IntentService {
    private static final String ACTION_COPY = "com.welvato.patient.service.action.COPY";
    private static final String ACTION_FILE_CHOOSER = "com.welvato.patient.service.action.CHOOSE_FILE";

    private static final String EXTRA_URI_STRING
            = "com.welvato.patient.service.extra.uri_string";

    private static final String EXTRA_RESULT_RECEIVER
            = "com.welvato.patient.service.extra.callback";

    private static final String EXTRA_INTENT_DATA
            = "com.welvato.patient.service.extra.intent_data";

    private static final String EXTRA_MIMETYPE
            = "com.welvato.patient.service.extra.mimetype";
    /**
     * Set from each intent before it is handled; IntentService handles intents one at a time, so
     * each result goes to the receiver of the intent being handled.
     */
    private ResultReceiver mCallback;

    /**
     * Result codes for the receiver; 400, 401 and 402 map to onSelectFailed,
     * onSelectUnSupportedFormat and onSelectUnknownFormat in FileChooserCallback.
     */
    public static final int FILE_COPY_SUCCESSFUL = 200;
    public static final int FILE_COPY_FAILED = 400;
    public static final int FILE_UNSUPPORTED_EXTENSION = 401;
    public static final int FILE_UNKNOWN_EXTENSION = 402;

    public static final String COPIED_FILE_PATH = "copied_file_path";

    /**
     * Uses plain startService on every API level, unlike copySelectedFile.
     */
    public static void startFileChooserHandler(Context context, Intent intent, String uri, FileChooserCallback callback) {
        Intent i = new Intent(context, CopyFileIntentService.class);
        i.setAction(ACTION_FILE_CHOOSER);
        i.putExtra(EXTRA_URI_STRING, uri);
        i.putExtra(EXTRA_RESULT_RECEIVER, callback);
        i.putExtra(EXTRA_INTENT_DATA, intent);
        context.startService(i);
    }

    public static void copySelectedFile(Context context, String filestring, FileChooserCallback callback, Intent data) {
        Intent fcserviceIntent = new Intent(context, CopyFileIntentService.class);
        fcserviceIntent.setAction(ACTION_FILE_CHOOSER);
        fcserviceIntent.putExtra(EXTRA_URI_STRING, filestring);
        fcserviceIntent.putExtra(EXTRA_INTENT_DATA, data);
        fcserviceIntent.putExtra(EXTRA_RESULT_RECEIVER, callback);
        // From API 26 a background start must use startForegroundService, and the service then has
        // to call startForeground soon afterwards, which onCreate does.
        if (Build.VERSION.SDK_INT > 25) {
            context.startForegroundService(fcserviceIntent);

        } else {
            context.startService(fcserviceIntent);

        }
    }

    public CopyFileIntentService() {
        super("CopyFileIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String CHANNEL_ID = "";
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the empty channel id.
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

        // Calling startForeground here covers intents started with startForegroundService; without
        // it, a service started that way would be ended by the system.
        startForeground(11, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_FILE_CHOOSER.equals(intent.getAction())) {
            final String uriString = intent.getStringExtra(EXTRA_URI_STRING);
            final Intent intentData = intent.getParcelableExtra(EXTRA_INTENT_DATA);
            mCallback = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
            try {
                // When chooser data is present, the type is checked first. A null type sends
                // FILE_UNKNOWN_EXTENSION. A type that lacks "image/" and is not exactly
                // application/pdf sends FILE_UNSUPPORTED_EXTENSION. For example, image/png is
                // copied, while text/plain gives 401.
                if (intentData != null && intentData.getData() != null) {
                    String mimeType = getMimeType(intentData, intentData.getData());
                    L.i("Attachment feature", "Mime type: " + mimeType);
                    if (mimeType == null) {
                        if (mCallback != null) {
                            mCallback.send(FILE_UNKNOWN_EXTENSION, null);
                        }
                    } else if (!mimeType.contains("image/") && !mimeType.equals("application/pdf")) {
                        if (mCallback != null) {
                            mCallback.send(FILE_UNSUPPORTED_EXTENSION, null);
                        }
                    } else {
                        String storedPath = handleActionCopy(intentData.getData().toString(), mimeType);
                        Bundle result = new Bundle();
                        result.putString(COPIED_FILE_PATH, storedPath);
                        if (mCallback != null) {
                            mCallback.send(FILE_COPY_SUCCESSFUL, result);
                        }
                    }
                } else {
                    // This path makes no type check: the raw uri string is copied, and ".jpeg"
                    // goes in the mimetype argument.
                    String storedPath = handleActionCopy(uriString, ".jpeg");
                    Bundle result = new Bundle();
                    result.putString(COPIED_FILE_PATH, storedPath);
                    if (mCallback != null) {
                        mCallback.send(FILE_COPY_SUCCESSFUL, result);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.log("Unable to copy. IOException: " + e.getMessage());
                if (mCallback != null) {
                    mCallback.send(FILE_COPY_FAILED, null);
                }
            }
        }
    }

    // Falls back to the intent's type and then to the file extension when the resolver knows no type
    private String getMimeType(Intent intent, Uri data) {
        // If the resolver returns an empty string and neither fallback yields a type, the empty
        // string is returned; because it is not null, onHandleIntent reports it as unsupported
        // (401) rather than unknown.
        String mimeType;
        mimeType = getContentResolver().getType(data);
        if (mimeType == null || mimeType.isEmpty()) {
            String fallbackType = intent.getType();
            if (fallbackType != null && !fallbackType.isEmpty()) {
                return fallbackType;
            }
            fallbackType = FileManagerUtils.getMimeType(data.toString());
            if (fallbackType != null && !fallbackType.isEmpty()) {
                return fallbackType;
            }
        }
        return mimeType;
    }


    /**
     * Copies the content at the given uri into the chat attachments folder and
     * returns the path of the copy.
     */
    private String handleActionCopy(String uriString, String mimetype) throws IOException {
        Uri imageUri = Uri.parse(uriString);
        // A missing or unreadable uri throws FileNotFoundException, which is an IOException,
        // before the destination file is created.
        InputStream inputStream = getContentResolver().openInputStream(imageUri);
        String tempFileName = FileManagerUtils.getFileNameWithExtension(getApplicationContext(), mimetype);
        File listDir = new File(ImagePickHelperNew.CHAT_ATTACHMENTS_PATH);
        File destPath = new File(listDir, "" + tempFileName);
        try {
            destPath.createNewFile();
            FileManagerUtils.copyInputStreamToFile(inputStream, destPath);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return destPath.getAbsolutePath();
    }
}
