/*
 * Binds rows of a feed cursor to holder views, showing title, body, like state, a "more" action, a
 * share action and an optional image sized to the screen width. onCursorChanged looks up column
 * positions once per cursor and stores them in static fields that bindView and the click listeners
 * read, so a new cursor must pass through it before rows are bound. bindView tags the title view
 * with the row position, and each listener walks up from the clicked view to the holder and moves
 * the adapter cursor back to that row before reading it. A like updates the UI at once and reverts
 * it if the server reports failure, while share renders the holder's shareable view into an image
 * file and sends it by intent.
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
import android.net.Uri;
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
import com.welvato.patient.util.Sounds;
import com.welvato.patient.viewholders.feed.ActionViewHolder;
import com.welvato.patient.viewholders.feed.FeedGenericHolderMy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Subclasses may use their own holder type as long as it extends FeedGenericHolderMy, whose title
 * view, action holder, image and shareable view are used here.
 */
public class FeedAdapter<VH extends FeedGenericHolderMy> extends MyCursorAdapter<VH> {

    private final String TAG = FeedAdapter.class.getSimpleName();

    /**
     * Column indexes are static, so every instance of this adapter shares them; they stay -1 until
     * a usable cursor is seen.
     */
    public static int INDEX__ID = -1;


    public static int INDEX_IMG_HEIGHT = -1;
    public static int INDEX_IMG_WIDTH = -1;
    public static int INDEX_IS_FAV = -1;
    public static int INDEX_IS_THANKED = -1;
    public static int INDEX_LAST_UPDATED = -1;
    public static int INDEX_OPTIONS = -1;
    public static int INDEX_REFERENCES = -1;
    public static int INDEX_ROUND_DISMISSED = -1;
    public static int INDEX_ROUNDS_ID = -1;
    public static int INDEX_SHARE_TITLE = -1;
    public static int INDEX_SHARE_IMAGE = -1;
    public static int INDEX_SOURCE = -1;
    public static int INDEX_THUMBNAIL_URL = -1;
    public static int INDEX_TITLE = -1;
    public static int INDEX_TYPE = -1;
    public static int INDEX_USER_LIKE_COUNT = -1;

    public static int INDEX_EXTERNAL_CONTENT = -1;

    /**
     * Set in the constructor and shared by all instances; the image width is the screen width
     * minus the default padding on both sides.
     */
    private static int WINDOW_WIDTH;
    private static int IMAGEDISPLAYWIDTH = -1;

    public static int INDEX_BODY = -1;

    private static int INDEX_HAS_MORE = -1;

    protected ImageLoader mImageLoader;
    protected DisplayImageOptions mTalksDisplayImageOptions;

    /**
     * Emptied on every cursor change; hasUnCommitedChages reports whether it holds any entry.
     */
    private HashMap<String, Boolean> mSaveCache = new HashMap<String, Boolean>();

    /**
     * The context is cast to Activity to read the display metrics, so it must be one; flags is not
     * used. Example: a 1080 px screen with 16 px padding gives an image width of 1080 - 32 = 1048.
     */
    public FeedAdapter(Context context, Cursor c, int flags) {
        super(context, c);
        {
            // Width of the Screen
            DisplayMetrics displaymetrics;

            displaymetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            WINDOW_WIDTH = displaymetrics.widthPixels;
            IMAGEDISPLAYWIDTH = WINDOW_WIDTH - context.getResources().getDimensionPixelSize(R.dimen.padding_default) * 2;
        }

        mImageLoader = ImageLoader.getInstance();

        // The shared loader is initialised with the library's default configuration.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        mImageLoader.init(config);

        // Loaded images are cached both in memory and on disk.
        mTalksDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Every position reports the same type, 1000, so all rows use one kind of holder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1000;
    }

    @Override
    protected void onCursorChanged(Cursor c) {
        if (mSaveCache != null)
            mSaveCache.clear();

        if (c != null && !c.isClosed()) {
            INDEX__ID = c.getColumnIndexOrThrow("_id");

            INDEX_IMG_HEIGHT = c.getColumnIndexOrThrow("img_height");
            INDEX_IMG_WIDTH = c.getColumnIndexOrThrow("img_width");
            INDEX_IS_FAV = c.getColumnIndexOrThrow("is_fav");
            INDEX_IS_THANKED = c.getColumnIndexOrThrow("is_thanked");
            INDEX_LAST_UPDATED = c.getColumnIndexOrThrow("last_updated");
            INDEX_OPTIONS = c.getColumnIndexOrThrow("options");
            INDEX_REFERENCES = c.getColumnIndexOrThrow("feed_ref");
            INDEX_ROUND_DISMISSED = c.getColumnIndexOrThrow("feed_dismissed");
            INDEX_ROUNDS_ID = c.getColumnIndexOrThrow("feed_id");
            INDEX_SHARE_TITLE = c.getColumnIndexOrThrow("share_title");
            INDEX_SHARE_IMAGE = c.getColumnIndexOrThrow("share_image");
            INDEX_SOURCE = c.getColumnIndexOrThrow("source");
            INDEX_THUMBNAIL_URL = c.getColumnIndexOrThrow("thumbnail_url");
            INDEX_TITLE = c.getColumnIndexOrThrow("title");
            INDEX_TYPE = c.getColumnIndexOrThrow("type");
            INDEX_USER_LIKE_COUNT = c.getColumnIndexOrThrow("user_thank_count");

            INDEX_EXTERNAL_CONTENT = c.getColumnIndexOrThrow("external_content");
            INDEX_SOURCE = c.getColumnIndexOrThrow("source");

            INDEX_BODY = c.getColumnIndex("body");

            INDEX_HAS_MORE = c.getColumnIndex("has_more");

        }
    }

    @Override
    public void bindView(VH my, Cursor c, int index) {
        // The position stored here is what getCursor later reads to move back to this row.
        my.mFeedTitle.setTag(Integer.valueOf(c.getPosition()));

        String title = c.getString(INDEX_TITLE);
        String body = c.getString(INDEX_BODY);

        my.bindFeedTitleView(title);
        my.bindFeedBodyView(body);

        // Flags are stored as integers where 1 means true and any other value false.
        boolean ilike = c.getInt(INDEX_IS_THANKED) == 1;
        int nlikes = c.getInt(INDEX_USER_LIKE_COUNT);

        boolean hasMore = c.getInt(INDEX_HAS_MORE) == 1;

        ActionViewHolder action = my.mActionViewHolder;
        action.bindLikeUI(ilike, nlikes, false);
        action.bindViewMoreUI(hasMore);
        // A null listener clears one left over from a recycled row, so liking is only possible
        // while not yet thanked and "more" only when the row has more.
        action.action_like.setOnClickListener(ilike ? null : mLikeClick);
        action.action_more.setOnClickListener(hasMore ? mMoreClick : null);

        action.action_share.setOnClickListener(mShareClick);

        // Image , if any
        String thumbnailUrl = c.getString(INDEX_THUMBNAIL_URL);

        if (null != thumbnailUrl && thumbnailUrl.length() > 0) {
            my.mFeedImage.setVisibility(View.VISIBLE);

            int height = 400; // default height
            try {
                int feature_image_height = c.getInt(INDEX_IMG_HEIGHT);
                int feature_image_width = c.getInt(INDEX_IMG_WIDTH);

                // Keeps the stored aspect ratio with integer arithmetic, multiplying before
                // dividing. Example: stored height 600 and width 800 with a display width of 1048
                // give 1048 * 600 / 800 = 786.
                height = FeedAdapter.IMAGEDISPLAYWIDTH * feature_image_height / feature_image_width;
            } catch (Exception e) {
                // Keep the default height, e.g. when the stored width is zero
            }

            my.mFeedImage.getLayoutParams().height = height;
            my.mFeedImage.getLayoutParams().width = IMAGEDISPLAYWIDTH;
            my.mFeedImage.requestLayout();

            // Clearing the drawable and showing the placeholder stops a recycled row from showing
            // its old image while the new one loads.
            my.mFeedImage.setImageDrawable(null);
            my.mFeedImage.setBackgroundResource(R.drawable.feed_placeholder_v1);
            mImageLoader.displayImage(thumbnailUrl, my.mFeedImage, mTalksDisplayImageOptions);


        } else {
            // GONE rather than INVISIBLE so rows without an image take no space for it.
            my.mFeedImage.setVisibility(View.GONE);
        }
    }

    // Walks up at most 15 levels of the view tree to find the holder stored as tag
    protected FeedGenericHolderMy getHolder(View v) {
        // Returns null when no holder tag is met within 15 levels.
        int found = 0;
        while (found < 15) {
            Object tag = v.getTag();
            if (tag instanceof FeedGenericHolderMy)
                return (FeedGenericHolderMy) tag;

            v = (View) v.getParent();
            found++;
        }

        return null;
    }

    /**
     * Moves the adapter's own cursor, the same one used for binding, to the tagged position.
     * Returns null for a null holder, no cursor, or a position moveToPosition rejects.
     */
    protected Cursor getCursor(FeedGenericHolderMy holder) {
        if (holder == null)
            return null;

        int pos = (Integer) holder.mFeedTitle.getTag();

        Cursor newCursor = getCursor();
        if (newCursor != null) {
            if (newCursor.moveToPosition(pos))
                return newCursor;
        }

        return null;
    }

    /**
     * The server is sent the feed id and the current count plus one; the UI is set to liked before
     * the result is handled.
     */
    private final View.OnClickListener mLikeClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            final FeedGenericHolderMy vh = getHolder(v);
            final Cursor c = getCursor(vh);

            if (c != null) {
                Sounds.getInstance().playLikeSound(mContext);
                EventResponse event = new EventResponse();
                event.mFeedID = c.getString(INDEX_ROUNDS_ID);
                event.noOfThank = c.getInt(INDEX_USER_LIKE_COUNT) + 1;
                event.notifyDBListeners = true;

                FeedUIController.likeFeed(mContext, event, new IResultListener<EventResponse>() {

                    @Override
                    public void onResult(final EventResponse result) {
                        if (result.success) {
                            Toast.makeText(mContext, "Liked", Toast.LENGTH_SHORT).show();
                        } else {
                            // On failure the like UI is reset to not liked with a count of 0 and
                            // the listener is reattached after 1000 ms on the UI handler, so the
                            // reset lands after the optimistic update even if likeFeed calls back
                            // at once.
                            WelvaToApplication.getInstance().getUIHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    vh.mActionViewHolder.bindLikeUI(false, 0, false);
                                    v.setOnClickListener(mLikeClick);
                                }
                            }, 1000);

                            if (mContext != null)
                                Toast.makeText(mContext, result.getCustomErrorMessage(mContext), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Optimistic liked state shown while the request is pending; bindView shows the
                // stored state again whenever this row is rebound.
                vh.mActionViewHolder.bindLikeUI(true, 1, true);
            }
        }
    };


    /**
     * Opens the detail screen for the feed id of the clicked row.
     */
    private final View.OnClickListener mMoreClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            FeedGenericHolderMy vh = getHolder(view);
            Cursor c = getCursor(vh);
            if (c != null) {
                c.getString(INDEX_ROUNDS_ID);
                mContext.startActivity(FeedDetailActivity.getLaunchIntent(mContext, c.getString(INDEX_ROUNDS_ID)));

            }
        }
    };

    private final View.OnClickListener mShareClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Sharing stops with a message when the target package is not installed.
            if (!appInstalledOrNot("com.whatsapp")) {
                Toast.makeText(mContext, "Can not share! WhatsApp is not installed on your phone!", Toast.LENGTH_SHORT).show();
                return;
            }


            Toast.makeText(mContext, "Sharing via WhatsApp", Toast.LENGTH_SHORT).show();

            FeedGenericHolderMy vh = getHolder(view);
            Cursor c = getCursor(vh);
            if (c != null) {

                float padding = mContext.getResources().getDimension(R.dimen.text_size_padding);
                View view1 = vh.mShareableContent;
                // The bitmap is the shareable view's size plus a strip of the padding height at
                // the bottom for a caption; the view must already have a non-zero size, since
                // createBitmap rejects a zero dimension. Example: a 1000 x 500 view and 40 px
                // padding give a 1000 x 540 bitmap with the caption baseline at 540 - 20 = 520.
                Bitmap b = Bitmap.createBitmap(view1.getWidth(), view1.getHeight()+(int)padding, Bitmap.Config.ARGB_8888);
                Canvas c1 = new Canvas(b);
                view1.draw(c1);

                Paint textPaint = GraphViewUtils.getShareTextPaint(mContext.getResources().getDimension(R.dimen.share_text_size));
                c1.drawText("Shared from WelvaTo App", 0, c1.getHeight() - padding/2, textPaint);

                // Save this bitmap to a file.
                File cache = new File(mContext.getExternalCacheDir(), c.getString(INDEX__ID) + ".jpg");
                FileOutputStream out = null;

                try {
                    out = new FileOutputStream(cache);
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write returns without sharing; the finally block still closes the
                    // stream.
                    return;
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The send intent is limited to the checked package and carries the image as a
                // file URI plus a caption text.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setPackage("com.whatsapp");
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cache));
                share.putExtra(Intent.EXTRA_TEXT, "Shared from WelvaTo app:https://share.example/app");

                mContext.startActivity(share);
            }
        }
    };

    /**
     * True only while mSaveCache holds at least one entry.
     */
    public boolean hasUnCommitedChages() {
        return mSaveCache.size() > 0;
    }


    /**
     * Holders need no setup here, since bindView sets every view it uses.
     */
    @Override
    public void newView(VH my) {
        // Nothing
    }

    @Override
    public void destroy() {
        // Nothing
    }

    /**
     * Checks a package name: getPackageInfo throws NameNotFoundException when that package is not
     * installed, which maps to false.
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
