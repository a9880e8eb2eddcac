/*
 * Binds rows of a feed-detail cursor into FeedDetailHolderMy views: a title, an HTML body taken
 * from more_body, a thumbnail scaled to the screen width, and like, share and more actions.
 * onCursorChanged looks up the column indexes once per cursor and stores them in static fields,
 * which bindView and the click listeners then read. bindView tags each title view with its row
 * position. A click listener climbs from the tapped view to its holder with getHolder, then moves
 * the adapter's cursor to that row with getCursor. A like updates the UI at once and rolls it back
 * if the server call fails; a share renders the content view to an image file; more opens
 * FeedDetailActivity.
 */
package com.welvato.patient.adapters.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.MyCursorAdapter;
import com.welvato.patient.response.EventResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.feed.FeedUIController;
import com.welvato.patient.ui.activities.FeedDetailActivity;
import com.welvato.patient.util.GraphViewUtils;
import com.welvato.patient.util.HtmlTagHandler;
import com.welvato.patient.util.Sounds;
import com.welvato.patient.util.StringUtils;
import com.welvato.patient.viewholders.feed.ActionViewHolder;
import com.welvato.patient.viewholders.feed.FeedDetailHolderMy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Generic over the holder type so subclasses can bind richer holders while reusing the column
 * lookup and the action listeners.
 */
public class FeedDetailAdapter<VH extends FeedDetailHolderMy> extends MyCursorAdapter<VH> {

    /**
     * Width in pixels that every thumbnail is stretched to; the constructor sets it equal to the
     * window width.
     */
    private static int IMAGEDISPLAYWIDTH = -1;
    /**
     * Column indexes are static, so all instances share them and each cursor change overwrites
     * them; -1 means not yet resolved.
     */
    public static int INDEX__ID = -1;
    public static int INDEX_TITLE = -1;
    public static int INDEX_IMG_HEIGHT = -1;
    public static int INDEX_IMG_WIDTH = -1;
    public static int INDEX_IS_FAV = -1;
    public static int INDEX_IS_LIKED = -1;
    public static int INDEX_LAST_UPDATED = -1;
    public static int INDEX_OPTIONS = -1;
    public static int INDEX_REFERENCES = -1;
    public static int INDEX_FEED_DISMISSED = -1;
    public static int INDEX_SHARE_TITLE = -1;
    public static int INDEX_SHARE_IMAGE = -1;
    public static int INDEX_SOURCE = -1;
    public static int INDEX_THUMBNAIL_URL = -1;
    public static int INDEX_TYPE = -1;
    public static int INDEX_FEED_ID = -1; // this one is of type String
    public static int INDEX_USER_LIKE_COUNT = -1;
    public static int INDEX_EXTERNAL_CONTENT = -1;
    public static int INDEX_BODY = -1;
    private static int INDEX_HAS_MORE = -1;
    private static int INDEX_MORE_BODY = -1;

    private static int WINDOW_WIDTH;

    private final String TAG = FeedAdapter.class.getSimpleName();

    protected ImageLoader mImageLoader;
    protected DisplayImageOptions mTalksDisplayImageOptions;

    /**
     * Cleared on every cursor change, so any entries it holds never outlive the cursor they came
     * from.
     */
    private HashMap<String, Boolean> mSaveCache = new HashMap<>();

    /**
     * The context is cast to Activity to read the display metrics, so passing any other Context
     * throws ClassCastException.
     */
    public FeedDetailAdapter(Context pContext, Cursor pCursor) {
        super(pContext, pCursor);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) pContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WINDOW_WIDTH = metrics.widthPixels;
        IMAGEDISPLAYWIDTH = WINDOW_WIDTH;

        mImageLoader = ImageLoader.getInstance();
        // Initializes the image loader's shared singleton with the default configuration before
        // bindView first calls displayImage.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(pContext));
        // Both caches are enabled so that thumbnails scrolled back into view load without fetching
        // them again.
        mTalksDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected void onCursorChanged(Cursor pCursor) {
        if (mSaveCache != null)
            mSaveCache.clear();

        // A null or closed cursor keeps the previous indexes, since there are no columns to read.
        if (pCursor == null || pCursor.isClosed())
            return;

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so these
        // columns are required in every cursor.
        INDEX__ID = pCursor.getColumnIndexOrThrow("_id");
        INDEX_IMG_HEIGHT = pCursor.getColumnIndexOrThrow("img_height");
        INDEX_IMG_WIDTH = pCursor.getColumnIndexOrThrow("img_width");
        INDEX_IS_FAV = pCursor.getColumnIndexOrThrow("is_fav");
        INDEX_IS_LIKED = pCursor.getColumnIndexOrThrow("is_thanked");
        INDEX_LAST_UPDATED = pCursor.getColumnIndexOrThrow("last_updated");
        INDEX_OPTIONS = pCursor.getColumnIndexOrThrow("options");
        INDEX_REFERENCES = pCursor.getColumnIndexOrThrow("feed_ref");
        INDEX_FEED_DISMISSED = pCursor.getColumnIndexOrThrow("feed_dismissed");
        INDEX_FEED_ID = pCursor.getColumnIndexOrThrow("feed_id");
        INDEX_SHARE_TITLE = pCursor.getColumnIndexOrThrow("share_title");
        INDEX_SHARE_IMAGE = pCursor.getColumnIndexOrThrow("share_image");
        INDEX_SOURCE = pCursor.getColumnIndexOrThrow("source");
        INDEX_THUMBNAIL_URL = pCursor.getColumnIndexOrThrow("thumbnail_url");
        INDEX_TITLE = pCursor.getColumnIndexOrThrow("title");
        INDEX_TYPE = pCursor.getColumnIndexOrThrow("type");
        INDEX_USER_LIKE_COUNT = pCursor.getColumnIndexOrThrow("user_thank_count");
        INDEX_EXTERNAL_CONTENT = pCursor.getColumnIndexOrThrow("external_content");

        INDEX_SOURCE = pCursor.getColumnIndexOrThrow("source");

        // getColumnIndex returns -1 for an absent column, so body, has_more and more_body are
        // optional; bindView checks INDEX_MORE_BODY before reading it.
        INDEX_BODY = pCursor.getColumnIndex("body");
        INDEX_HAS_MORE = pCursor.getColumnIndex("has_more");
        INDEX_MORE_BODY = pCursor.getColumnIndex("more_body");
    }

    @Override
    public void bindView(final VH viewHolder, Cursor pCursor, int pPosition) {
        // The row position stored here is what getCursor later reads to find the row behind a
        // clicked action.
        viewHolder.mFeedTitle.setTag(Integer.valueOf(pCursor.getPosition()));

        String title = pCursor.getString(INDEX_TITLE);
        if (title == null || title.isEmpty()) {
            // The empty title is replaced with a placeholder so that trim below never sees null,
            // but the view is hidden, so the placeholder is never shown.
            title = "Feed title missing!";
            viewHolder.mFeedTitle.setVisibility(View.GONE);
        } else {
            if (viewHolder.mFeedTitle.getVisibility() == View.GONE)
                viewHolder.mFeedTitle.setVisibility(View.VISIBLE);
        }
        title = title.trim();
        viewHolder.mFeedTitle.setText(title);

        String more_body = INDEX_MORE_BODY < 0 ? null : pCursor.getString(INDEX_MORE_BODY);
        if (more_body == null) more_body = "";

        // Parses the body as HTML, with HtmlTagHandler handling tags the platform parser does not;
        // a missing body becomes "" and renders as empty text.
        Spanned spannedText = Html.fromHtml(more_body, null, HtmlTagHandler.getInstance());
        viewHolder.mFeedBody.setText(StringUtils.trimTrailingWhitespace(spannedText));

        boolean isLiked = pCursor.getInt(INDEX_IS_LIKED) == 1;
        int userThankCount = pCursor.getInt(INDEX_USER_LIKE_COUNT);
        boolean hasMore = pCursor.getInt(INDEX_HAS_MORE) == 1;

        ActionViewHolder actionViewHolder = viewHolder.mActionViewHolder;

        // An already-liked row gets no like listener, so tapping it does nothing and cannot send a
        // second like.
        actionViewHolder.action_like.setOnClickListener(isLiked ? null : mLikeClick);
        actionViewHolder.action_share.setOnClickListener(mShareClick);

        actionViewHolder.bindLikeUI(isLiked, userThankCount, false);
        actionViewHolder.bindViewMoreUI(false);
        // The more listener is attached only when has_more is 1.
        actionViewHolder.action_more.setOnClickListener(hasMore ? mMoreClick : null);
        String thumb_url = pCursor.getString(INDEX_THUMBNAIL_URL);
        if (thumb_url != null && thumb_url.length() > 0) {
            viewHolder.mFeedImage.setVisibility(View.VISIBLE);

            // 400 is used when the aspect calculation throws, for example when img_width is 0 and
            // the division raises ArithmeticException.
            int image_height = 400;
            try {
                // Keeps the image's aspect ratio at screen width; multiplying before dividing
                // avoids losing precision, e.g. 1080 * 400 / 800 = 540.
                image_height = IMAGEDISPLAYWIDTH * pCursor.getInt(INDEX_IMG_HEIGHT) / pCursor.getInt(INDEX_IMG_WIDTH);
            } catch (Exception ignored) {
            }

            viewHolder.mFeedImage.getLayoutParams().height = image_height;
            viewHolder.mFeedImage.getLayoutParams().width = IMAGEDISPLAYWIDTH;
            viewHolder.mFeedImage.requestLayout();

            Drawable placeHolder = ContextCompat.getDrawable(mContext, R.drawable.feed_placeholder_v1);

            // The placeholder is set first so that a recycled view does not show the previous
            // row's image while the new one loads.
            viewHolder.mFeedImage.setImageDrawable(placeHolder);

            mImageLoader.displayImage(thumb_url, viewHolder.mFeedImage, mTalksDisplayImageOptions);
        } else {
            viewHolder.mFeedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Walks up at most 15 levels of parents from the clicked view until it finds a view whose tag
     * is the holder, and returns null if none is found within that limit.
     */
    protected FeedDetailHolderMy getHolder(View pView) {
        for (int i = 0; i < 15; i++) {
            Object tag = pView.getTag();
            if (tag instanceof FeedDetailHolderMy) {
                return (FeedDetailHolderMy) tag;
            } else {
                pView = (View) pView.getParent();
            }
        }
        return null;
    }

    /**
     * Returns the adapter's own cursor moved to the holder's tagged row rather than a copy, so the
     * cursor's position changes as a side effect.
     */
    protected Cursor getCursor(FeedDetailHolderMy pVH) {
        if (pVH == null) return null;

        int index = (Integer) pVH.mFeedTitle.getTag();

        Cursor cursor = getCursor();
        // moveToPosition returns false when the row no longer exists, for example after the data
        // shrinks, and the caller then gets null.
        if (cursor != null && cursor.moveToPosition(index)) {
            return cursor;
        }
        return null;
    }

    private final View.OnClickListener mLikeClick = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            final View v = pView;
            FeedDetailHolderMy vh = getHolder(pView);
            final FeedDetailHolderMy vh1 = vh;
            Cursor cursor = getCursor(vh);
            if (cursor == null) return;

            Sounds.getInstance().playLikeSound(mContext);

            EventResponse eventResponse = new EventResponse();
            eventResponse.mFeedID = cursor.getString(INDEX_FEED_ID);
            // Sends the incremented count, so a row with 4 thanks reports 5.
            eventResponse.noOfThank = cursor.getInt(INDEX_USER_LIKE_COUNT) + 1;
            eventResponse.notifyDBListeners = true;
            FeedUIController.likeFeed(mContext, eventResponse,
                    new IResultListener<EventResponse>() {
                        @Override
                        public void onResult(EventResponse result) {
                            if (!result.success) {
                                // On failure the like UI is reset after one second and the
                                // listener is re-attached, so the user can try again.
                                WelvaToApplication.getInstance().getUIHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reset always shows 0 thanks rather than restoring
                                        // the previous count.
                                        vh1.mActionViewHolder.bindLikeUI(false, 0, false);
                                        v.setOnClickListener(mLikeClick);
                                    }
                                }, 1000);
                                Toast.makeText(mContext, result.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // Marks the row liked with a count of 1 and removes the listener, so repeated taps
            // send nothing while the request is pending.
            vh.mActionViewHolder.bindLikeUI(true, 1, true);
            pView.setOnClickListener(null);
        }
    };

    /**
     * Opens the detail screen for the clicked row, using the row's feed_id as the key.
     */
    private final View.OnClickListener mMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            FeedDetailHolderMy vh = getHolder(pView);
            Cursor cursor = getCursor(vh);
            if (cursor == null) return;


            String dataIdentifier = cursor.getString(INDEX_FEED_ID);

            Intent launchIntent = FeedDetailActivity.getLaunchIntent(mContext, cursor.getString(INDEX_FEED_ID));

            mContext.startActivity(launchIntent);
        }
    };

    private final View.OnClickListener mShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            // Sharing is offered only when the target package is installed; otherwise the else
            // branch shows a toast and nothing is rendered.
            boolean installed = appInstalledOrNot("com.whatsapp");
            if (installed) {
                Toast.makeText(mContext, "Sharing via WhatsApp", Toast.LENGTH_SHORT).show();
                FeedDetailHolderMy vh = getHolder(pView);
                Cursor cursor = getCursor(vh);
                if (cursor == null) return;

                // Render the shareable content into a bitmap with extra room for a footer line
                float paddingBottom = mContext.getResources().getDimension(R.dimen.text_size_padding);
                View v1 = vh.mShareableContent;
                // The bitmap is taller than the view by the padding, which leaves a blank strip at
                // the bottom for the footer text.
                Bitmap paramBitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight() + (int)paddingBottom, Bitmap.Config.ARGB_8888);
                Canvas localCanvas = new Canvas(paramBitmap);
                v1.draw(localCanvas);

                float px = mContext.getResources().getDimension(R.dimen.share_text_size);
                Paint textPaint = GraphViewUtils.getShareTextPaint(px);
                String text = "Shared from WelvaTo App";
                // The baseline sits halfway into that strip, e.g. with a view 800 px high and 40
                // px of padding the bitmap is 840 px high and the text is drawn at 820.
                localCanvas.drawText(text, 0, localCanvas.getHeight() - paddingBottom / 2.0f, textPaint);

                // The file name comes from the row's _id, so sharing the same row again overwrites
                // the same cache file.
                File file = new File(mContext.getExternalCacheDir(), cursor.getString(INDEX__ID) + ".jpg");
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);
                    paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If writing fails, the method returns before any share intent is started; the
                    // finally block still closes the stream.
                    return;
                } finally {
                    try {
                        if (fOut != null)
                            fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // setPackage limits the intent to that single app instead of offering a chooser.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("image/png");
                // The rendered file is attached as a file Uri built from its path in the external
                // cache directory.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                String feedURL = "https://goo.gl/32dKRN";
                String shareBody = "Shared from WelvaTo app:" + feedURL;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                mContext.startActivity(shareIntent);
            } else {
                Toast.makeText(mContext, "Can not share! WhatsApp is not installed on your phone!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Casts the application context to the app's Application subclass.
     */
    private WelvaToApplication getApplication() {
        return ((WelvaToApplication) mContext.getApplicationContext());
    }

    /**
     * Holders need no setup at creation, because bindView sets every field it uses on each bind.
     */
    @Override
    public void newView(VH pVH) {
        // nothing here
    }

    @Override
    public void destroy() {
        // nothing here
    }

    /**
     * Every position reports the same constant type, so all rows share one holder layout and any
     * view can be reused for any row.
     */
    @Override
    public int getItemViewType(int pPosition) {
        return 1004;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is what turns the result into false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
