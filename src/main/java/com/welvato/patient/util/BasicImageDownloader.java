package com.welvato.patient.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over HTTP in the background, reporting progress and the decoded bitmap to its
 * listener, and writes bitmaps to files.
 */
public class BasicImageDownloader {

    private final OnImageLoaderListener mImageLoaderListener;

    public BasicImageDownloader(OnImageLoaderListener listener) {
        this.mImageLoaderListener = listener;
    }

    public interface OnImageLoaderListener {
        void onError(ImageError error);

        void onProgressChange(int percent);

        void onComplete(Bitmap result);
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaved();

        void onBitmapSaveError(ImageError error);
    }

    /**
     * Starts the download of the image at the url; with displayProgress the listener is told the
     * percentage received as it grows.
     */
    public void download(final String imageUrl, final boolean displayProgress) {
        new AsyncTask<Void, Integer, Bitmap>() {
            private ImageError error;

            @Override
            protected Bitmap doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        error = new ImageError("Server replied " + responseCode + " for " + imageUrl)
                                .setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                        return null;
                    }
                    int length = connection.getContentLength();
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    long total = 0;
                    while ((read = is.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        total += read;
                        if (displayProgress && length > 0) {
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                    is.close();
                    byte[] bytes = out.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        error = new ImageError("The downloaded file is not an image: " + imageUrl)
                                .setErrorCode(ImageError.ERROR_DECODE_FAILED);
                    }
                    return bitmap;
                } catch (IOException | IllegalArgumentException e) {
                    error = new ImageError(e).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                mImageLoaderListener.onProgressChange(values[0]);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result == null) {
                    mImageLoaderListener.onError(error);
                } else {
                    mImageLoaderListener.onComplete(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Compresses the bitmap into the file in the background. An existing file is kept (and an
     * error reported) unless replaceIfExists is set.
     */
    public static void writeToDisk(final File imageFile, final Bitmap image, final OnBitmapSaveListener listener,
                                   final Bitmap.CompressFormat format, final boolean replaceIfExists) {
        if (imageFile.isDirectory()) {
            listener.onBitmapSaveError(new ImageError("The path is a directory: " + imageFile)
                    .setErrorCode(ImageError.ERROR_IS_DIRECTORY));
            return;
        }
        if (imageFile.exists() && !replaceIfExists) {
            listener.onBitmapSaveError(new ImageError("The file already exists: " + imageFile)
                    .setErrorCode(ImageError.ERROR_FILE_EXISTS));
            return;
        }
        File parent = imageFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            listener.onBitmapSaveError(new ImageError("Could not create the folder " + parent)
                    .setErrorCode(ImageError.ERROR_PERMISSION_DENIED));
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            private ImageError error;

            @Override
            protected Void doInBackground(Void... params) {
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    image.compress(format, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    imageFile.delete();
                    error = new ImageError(e).setErrorCode(ImageError.ERROR_GENERAL_EXCEPTION);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (error != null) {
                    listener.onBitmapSaveError(error);
                } else {
                    listener.onBitmapSaved();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static final class ImageError extends Throwable {

        public static final int ERROR_GENERAL_EXCEPTION = -1;
        public static final int ERROR_DECODE_FAILED = -2;
        public static final int ERROR_FILE_EXISTS = -3;
        public static final int ERROR_PERMISSION_DENIED = -4;
        public static final int ERROR_IS_DIRECTORY = -5;

        private int errorCode;

        public ImageError(String message) {
            super(message);
        }

        public ImageError(Throwable cause) {
            super(cause.getMessage(), cause);
        }

        public ImageError setErrorCode(int code) {
            this.errorCode = code;
            return this;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
