/*
 * Receives the copy service's result and turns it into one of four callbacks. A non-null Bundle
 * counts as success whatever the code, and the path under COPIED_FILE_PATH goes to onSelectFile.
 * With a null Bundle the code picks the failure callback, and codes other than 400, 401 and 402
 * trigger none. Because it is a ResultReceiver, it can travel inside the service intent as a
 * Parcelable extra.
 */
package com.welvato.patient.filehandler;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public abstract class FileChooserCallback extends ResultReceiver {

    public static final String SELECTED_FILEPATH = "selected_filepath";

    public FileChooserCallback(Handler handler) {
        super(handler);
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        super.send(resultCode, resultData);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (resultData != null) {
            //Copy succeeded
            String storedPath = resultData.getString(CopyFileIntentService.COPIED_FILE_PATH);
            onSelectFile(storedPath);
        } else {
            //copy failed
            if (resultCode == CopyFileIntentService.FILE_UNSUPPORTED_EXTENSION) {
                onSelectUnSupportedFormat();
            } else if (resultCode == CopyFileIntentService.FILE_UNKNOWN_EXTENSION) {
                onSelectUnknownFormat();
            } else if (resultCode == CopyFileIntentService.FILE_COPY_FAILED) {
                onSelectFailed();
            }
        }
    }

    public abstract void onSelectFile(String stored_filedata);
    public abstract void onSelectUnSupportedFormat();
    public abstract void onSelectUnknownFormat();
    public abstract void onSelectFailed();

}
