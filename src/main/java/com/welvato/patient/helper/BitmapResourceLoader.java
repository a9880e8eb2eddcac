package com.welvato.patient.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes a drawable resource off the main thread and shows it in the image view, if the view is
 * still there when decoding ends. Callers pass the application object as the context.
 */
public class BitmapResourceLoader extends AsyncTask<Integer, Void, Bitmap> {

    private final Context mContext;
    private final WeakReference<ImageView> mImageViewReference;

    public BitmapResourceLoader(Context context, ImageView imageView) {
        mContext = context;
        mImageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(Integer... resIds) {
        return BitmapFactory.decodeResource(mContext.getResources(), resIds[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = mImageViewReference.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
