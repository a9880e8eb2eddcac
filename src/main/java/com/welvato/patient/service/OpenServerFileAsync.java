/*
 * Fetches an attachment from the server by its blob key and writes it to a given local path,
 * reusing the file when a readable, non-empty copy already exists. execute takes the blob key
 * first and the target path second. doInBackground returns the file's absolute path, or null when
 * an unexpected error occurs. onPostExecute finishes the optional progress view and notifies
 * observers of the generic attachments content URI.
 */
package com.welvato.patient.service;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.restfulAPI.model.AttachmentContent;
import com.welvato.patient.server.ConnectivityUtils;
import com.welvato.patient.util.L;
import com.squareup.okhttp.FormEncodingBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Parameter order for execute: index 0 is the blob key, index 1 is the local file path.
 */
public class OpenServerFileAsync extends AsyncTask<String, String, String> {
    public static final String GET_DOWNLOAD_URL = "https://app-backend.example/_ah/api/restfulAPI/v1/getBlobContent";
    private Context mContext;
    private DonutProgress mProgressView;
    private ImageView mImageView;
    private View mListItemView;
    private boolean isImageFile = true;

    public OpenServerFileAsync(Context context) {
        this.mContext = context;
    }

    /**
     * Only a DonutProgress view is kept; with any other view type no progress is shown.
     */
    public OpenServerFileAsync(Context context, View view) {
        this.mContext = context;
        if (view instanceof DonutProgress)
            this.mProgressView = (DonutProgress) view;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setProgress(0);
        }
    }

    @Override
    protected String doInBackground(String... f_url) {

        try {

            String absFile = (f_url[1]);
            File file = new File(absFile);
            L.d(absFile);

            // reuse the local copy if it exists, is readable and not empty
            if (file.exists() && file.canRead()) {

                // A zero-length file counts as absent and is downloaded again. For example, the
                // empty file left behind after a download that hit an IOException is retried on
                // the next call.
                if (file.length() <= 0) {
                } else {
                    return file.getAbsolutePath();

                }

            }

            // Returns false when the file already exists; an existing empty file is then
            // overwritten by the output stream below.
            file.createNewFile();

            String blobKey = f_url[0];
            ConnectivityUtils.isNetworkAvailable(mContext);
            RestfulAPI restfulAPI = NetworkRequestLoader.getRestfulAPI();
            FileOutputStream fos = null;
            try {
                L.d("blob key: " + blobKey);
                // The response carries the content in encoded form; decodeContent yields the raw
                // bytes that are written to the file.
                AttachmentContent _attachmentContent = restfulAPI.getBlobContent(blobKey, "SECRET_KEY_PLACEHOLDER").execute();

                fos = new FileOutputStream(file);
                fos.write(_attachmentContent.decodeContent());
                fos.flush();
                fos.close();

            } catch (IOException e) {
                // On an I/O failure the file stays empty and its path is still returned. The toast
                // is shown only for activity contexts, and any error from it is caught separately.
                try {
                    if (mContext instanceof AppCompatActivity) {
                        Toast.makeText(mContext, "Please check your network", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception iex) {
                    iex.printStackTrace();
                }
                ExceptionManager.logException(e);
            } finally {
                // Closes the stream when the write threw before reaching the close above. A second
                // close after a successful write has no effect.
                try { if(fos!=null) fos.close(); } catch (Exception ignored) {}
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            ExceptionManager.logException(e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
        // progress[0] must be a decimal integer string; Integer.parseInt throws on anything else.
        if (mProgressView != null)
            mProgressView.setProgress(Integer.parseInt(progress[0]));
    }

    private static FormEncodingBuilder getEncodedFormBuilder(String blobKey, BasicResponse basicResponse) {
        return new FormEncodingBuilder()
                .add("blobKey", blobKey.toString())
                .add("secretKey", "SECRET_KEY_PLACEHOLDER");
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
       // Sets the progress to 100 and hides the view whether or not the download succeeded.
       if (mProgressView != null) {
           mProgressView.setProgress(100);
           mProgressView.setVisibility(View.GONE);
       }
        // Runs for both success and failure, including a null path, so observers of the
        // attachments URI are notified either way.
        mContext.getContentResolver().notifyChange(LocalDataPersistenceHelper.WELVATO_DATA_GENERIC_ATTACHMENTS_URI, null);
    }


}
