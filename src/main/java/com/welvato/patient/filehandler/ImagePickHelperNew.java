/*
 * Launches camera capture, gallery image picks and PDF document picks through the inherited
 * startActivityForResult, then turns each returned result into a content Uri plus a file path
 * handed to the listener's onPicked. A camera capture writes to a timestamped file under
 * CHAT_ATTACHMENTS_PATH whose path is kept in imageUri, so startCameraActivityForResult must run
 * on the same instance before its result arrives. That file is then inserted into MediaStore.
 * Gallery and PDF results go through a Handler, and a message with what 0 carries the Uri string,
 * because the media-scanner branch answers asynchronously. Two private helpers map a
 * colon-separated document path onto the external storage root.
 */
package com.welvato.patient.filehandler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.welvato.patient.util.FileUtils;
import com.welvato.patient.util.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Uses context, listener and startActivityForResult from IImagePickHelper rather than declaring
 * its own.
 */
public class ImagePickHelperNew extends IImagePickHelper {

    /**
     * Evaluated once when the class loads; it is public and non-final, so any code can redirect
     * later captures and gallery copies.
     */
    public static String CHAT_ATTACHMENTS_PATH = Environment.getExternalStorageDirectory() + "/WelvaTo/attachments/";
    /**
     * The three request codes only need to differ from each other so that onActivityResult can
     * tell the results apart.
     */
    public static final int REQUEST_CODE_CAMERA = 432;
    public static final int REQUEST_PDF_FILE = 619;
    public static final int REQUEST_CODE_GALLERY = 564;

    /**
     * Holds a plain filesystem path, not a Uri string; it is set when the camera starts and read
     * when its result comes back.
     */
    private String imageUri;

    public ImagePickHelperNew(Context context, Fragment fragment, boolean copyPickedImagesToPublicGalleryAppFolder, ImagePickListener listener) {
        super(context, fragment, copyPickedImagesToPublicGalleryAppFolder, listener);
    }

    public void startCameraActivityForResult() {

        // The file is named after the current millisecond, for example 12345.jpeg, so repeated
        // captures don't overwrite one another.
        File file = new File(CHAT_ATTACHMENTS_PATH, System.currentTimeMillis() + ".jpeg");
        imageUri = file.getPath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the image to this file, so the result is
        // located through imageUri rather than through the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public void startGalleryPickForResult() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    public void startPDFPickForResult(){
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, REQUEST_PDF_FILE);
    }


    /**
     * Registers the captured file in MediaStore, then passes the new content Uri together with the
     * file path to the listener, with no intent.
     */
    private void writeFileUriToGalleryNotify() {
        String contentUri = getContentUriForCameraImage();
        Uri fileUri = Uri.parse(contentUri);

        listener.onPicked(null, fileUri, imageUri, null);
    }

    /**
     * Returns true for all three request codes, whether the result succeeded or was cancelled, and
     * false for any other code so that callers can try other handlers.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                L.d("PICK_FROM_CAMERA imageUri" + imageUri);
                // On a cancelled or failed capture the result is consumed and the listener is not
                // called.
                if (resultCode != Activity.RESULT_OK) {
                    return true;
                }
                writeFileUriToGalleryNotify();
                return true;

            case REQUEST_CODE_GALLERY:
                if (resultCode != Activity.RESULT_OK) {
                    return true;
                }
                if (data != null && data.getData() != null) {
                    // The path is resolved before the lookup so that the asynchronous callback can
                    // capture it as a final local.
                    final String path = FileUtils.getPath(context, data.getData());

                    // The Uri string's scheme decides which branch of getContentUriForGalleryImage
                    // runs.
                    getContentUriForGalleryImage(data.getData().toString(),
                            new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    // Only what 0 carries a Uri string. Returning false lets the
                                    // Handler go on to its own handleMessage, which does nothing
                                    // for a plain Handler.
                                    if (msg.what == 0) {
                                        String uri = (String) msg.obj;
                                        listener.onPicked(null, Uri.parse(uri), path,
                                                data);
                                    }
                                    return false;
                                }
                            }));
                }
                return true;
            case REQUEST_PDF_FILE:
                if (resultCode != Activity.RESULT_OK) {
                    return true;
                }

                if (data != null && data.getData() != null) {
                    final String path = FileUtils.getPath(context, data.getData());

                    // The resolved path is passed here instead of the Uri, and getContentUriForPDF
                    // echoes it back, so the listener's Uri is parsed from that path.
                    getContentUriForPDF(path, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == 0) {
                                String uri = (String) msg.obj;
                                listener.onPicked(null, Uri.parse(uri), path,
                                        data);
                            }
                            return false;
                        }
                    }));
                }
                return true;

            default:
                break;
        }

        return false;
    }

    /**
     * Gets the content uri for camera image.
     *
     * @return the content uri for camera image
     */
    private String getContentUriForCameraImage() {
        File imageFile = new File(imageUri);
        if (imageUri == null)
            return null;
        // The full path and the name are lowercased with the default locale before one is hashed
        // and the other stored.
        String filePath = imageFile.toString().toLowerCase(
                Locale.getDefault());
        String filename = imageFile.getName().toLowerCase(Locale.getDefault());

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.ImageColumns.TITLE, "Image");
        // The bucket id is the hashCode of the lowercased full path, so each capture file gets its
        // own bucket, named by its file name.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                filePath.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                filename);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
                "Image capture by camera");
        // DATA points the new MediaStore row at the file the camera already wrote.
        values.put(MediaStore.Images.ImageColumns.DATA, imageUri);

        Uri uri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Returns null when the insert yields no Uri.
        return uri != null ? uri.toString() : null;

    }

    /**
     * Routes on the string: content: Uris are passed through unchanged, file: Uris are scanned
     * into MediaStore asynchronously, and strings containing the gallery3d provider are copied to
     * a local file and inserted. Any other string sends no message, so the listener is not called.
     */
    private void getContentUriForGalleryImage(String imagePath,
                                              final Handler handler) {
        if (imagePath.startsWith("content:")) {

            // Only the DATA column is requested, and the cursor is never read; the original Uri
            // string is what gets sent.
            Cursor cursor = context.getContentResolver().query(
                    Uri.parse(imagePath), new String[]{
                            MediaStore.Files.FileColumns.DATA
                    }, null, null, null);

            cursor.moveToFirst();
            cursor.close();
            handler.sendMessage(handler.obtainMessage(0, imagePath));

        } else if (imagePath.startsWith("file:")) {

            File f = new File(Uri.parse(imagePath).getPath());
            // scanFile reports back once the file is indexed. A null uri in the callback means the
            // scan produced no entry, and the user sees a toast instead of a message.
            MediaScannerConnection.scanFile(context, new String[]{
                            f.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                handler.sendMessage(handler.obtainMessage(0, uri.toString()));
                            } else {
                                // The scan callback's thread may have no looper, so the toast is shown on the handler's.
                                handler.post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, "Cannot load image from gallery", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
            );

        }
        else if(imagePath.contains("com.google.android.gallery3d.provider")){

            // The provider's image is copied into the attachments folder under a timestamped name.
            File file = new File(CHAT_ATTACHMENTS_PATH, System.currentTimeMillis() + ".jpg");
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(Uri.parse(imagePath));
                Bitmap bmp = BitmapFactory.decodeStream(in);
                out = new FileOutputStream(file.getPath());
                // The bitmap is re-encoded as PNG, a lossless format, so the quality value of 90
                // has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                bmp.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "Cannot load image from gallery", Toast.LENGTH_SHORT).show();
                return;
            } finally {
                // Each stream is closed in its own try, so an error while closing one still lets
                // the other close.
                try { if(out!=null) out.close(); } catch (Exception ignored) {}
                try { if(in!=null) in.close(); } catch (Exception ignored) {}
            }

            // The copy is then registered in MediaStore the same way as a camera image.
            String newImagePath = file.getPath();

            File imageFile = new File(newImagePath);
            String filePath = imageFile.toString().toLowerCase(
                    Locale.getDefault());
            String filename = imageFile.getName().toLowerCase(Locale.getDefault());

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.ImageColumns.TITLE, "Image");
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID,
                    filePath.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    filename);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                    System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
                    "Image capture by camera");
            values.put(MediaStore.Images.ImageColumns.DATA, newImagePath);

            Uri uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            handler.sendMessage(handler.obtainMessage(0, uri.toString()));

        }
    }

    /**
     * Sends the path back unchanged and synchronously, as a what 0 message.
     */
    private void getContentUriForPDF(String imagePath, final Handler handler){
        handler.sendMessage(handler.obtainMessage(0, imagePath));
    }

    /**
     * Splits the Uri path at colons and appends the second piece to the external storage root. For
     * example, "/document/x:Docs/a.pdf" gives root/Docs/a.pdf, whose parent is root/Docs. A path
     * with no colon makes index 1 throw, and a null path returns the root itself.
     */
    private String getParentDirectory(@NonNull Uri uri) {
        String filePath = uri.getPath();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return filePath != null ?
                new File(absolutePath.concat("/" + filePath.split(":")[1])).getParent() :
                absolutePath;
    }

    /**
     * Get absolute path of file from uri
     *
     * @param uri the uri we want to get absolute path for.
     * @return the absolute path in SD card of the uri
     */
    private String getAbsolutePath(@NonNull Uri uri) {
        // Uses the same mapping as getParentDirectory but returns the full file path instead of
        // its parent.
        String filePath = uri.getPath();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return filePath != null ?
                absolutePath.concat("/" + filePath.split(":")[1]) : absolutePath;
    }


}
