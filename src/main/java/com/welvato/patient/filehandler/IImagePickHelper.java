/*
 * Supplies the shared base for image and file pickers. A subclass launches a picker through
 * startActivityForResult. The host forwards the result to onActivityResult, which reports the pick
 * to the ImagePickListener. The constructor sets context, fragment and listener once, and
 * subclasses read them.
 */
package com.welvato.patient.filehandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

public abstract class IImagePickHelper {

    protected Context context;
    protected Fragment fragment;
    protected ImagePickListener listener;

    public IImagePickHelper(Context context, Fragment fragment,
                            boolean copyPickedImagesToPublicGalleryAppFolder, ImagePickListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;

    }

    /**
     * Launching through the fragment makes the result arrive at that fragment's onActivityResult.
     * If fragment is null and context is not an Activity, nothing is launched and no result ever
     * comes back.
     */
    protected void startActivityForResult(Intent i, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(i, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, requestCode);
        }
    }

    /**
     * Implementations in this document return true when requestCode is one they started, even for
     * a cancelled pick, and false otherwise, so the host can tell whether the result was handled
     * here.
     */
    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receives the result of an image or file pick.
     */
    public interface ImagePickListener {

        /**
         * @param bitmap the bitmap
         * @param fileUri the file uri
         * @param filePath the file path
         * @param data the data
         */
        public void onPicked(Bitmap bitmap, Uri fileUri, String filePath,
                             Intent data);
    }

    public interface ChooserMethod {
        void startCameraActivityForResult(String path, String message);

        void startGalleryPickForResult(String path, String message);

        void startPDFPickForResult(String path, String message);
    }
}
