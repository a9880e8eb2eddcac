/*
 * Shows the detail of one feed item in a RecyclerView. The item's ID arrives as an extra, set by
 * getLaunchIntent. A loader queries the feeds content provider for rows whose feed_id matches.
 * Each cursor it delivers goes to a FeedDetailAdapter, which sits inside an AssortedAdapter whose
 * view holders come from a ViewHolderFactory. Closing is handled by the toolbar arrow, which
 * routes to the normal back handling.
 */
package com.welvato.patient.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.feed.FeedDetailAdapter;
import com.welvato.patient.provider.feed.FeedTables;
import com.welvato.patient.viewholders.ViewHolderFactory;

public class FeedDetailActivity extends AppCompatActivity {

    /**
     * Extra key shared by getLaunchIntent and onCreate.
     */
    private static final String FEED_ID = "feed_id";

    String mFeedID;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mListView;
    private Context mContext;
    private FeedDetailCallback mTalkDetailsCallback;
    private FeedDetailAdapter mDetailAdapter;


    Toolbar mToolBar;

    /**
     * Puts a back arrow on the toolbar that calls onBackPressed. On Lollipop and later it also
     * colours the status bar with the app's dark green.
     */
    public void setupActionBar() {
        mToolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(mToolBar);

        mToolBar.setNavigationIcon(R.drawable.ic_action_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_more_detail_page);

        mContext = this;

        // Intent extras take precedence; savedInstanceState is used only when there is no intent.
        // mFeedID stays null if neither holds the key.
        Bundle bundle = savedInstanceState;
        if (getIntent() != null)
            bundle = getIntent().getExtras();
        if (bundle != null) {
            mFeedID = bundle.getString(FEED_ID);
        }

        // The RecyclerView and its layout manager must exist before the adapter is attached at the
        // end of onCreate.
        initializeVariables();

        setupActionBar();
        initListeners();

        // Loader ID 0 with no arguments; the query depends only on mFeedID, which is read when the
        // loader is created.
        mTalkDetailsCallback = new FeedDetailCallback();
        getSupportLoaderManager().initLoader(0, null, mTalkDetailsCallback);


        // The detail adapter starts with no cursor and receives one when the loader finishes.
        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));
        mDetailAdapter = new FeedDetailAdapter(mContext, null);
        mAdapter.addAdapter(mDetailAdapter);

        mListView.setAdapter(mAdapter);

    }

    AssortedAdapter mAdapter;


    private void initializeVariables() {
        mToolBar = findViewById(R.id.tool_bar);
        mListView = findViewById(R.id.recyclerview);

        mLayoutManager = new LinearLayoutManager(mContext);

        mListView.setLayoutManager(mLayoutManager);


    }

    /**
     * Callers use this to open the screen; the ID is stored under FEED_ID, which onCreate reads
     * back.
     */
    public static Intent getLaunchIntent(Context context, String feedID) {
        Intent launchIntent = new Intent(context, FeedDetailActivity.class);
        launchIntent.putExtra(FEED_ID, feedID);
        return launchIntent;
    }

    private void initListeners() {
    }

    /**
     * Connects the feeds query to the detail adapter: it creates the loader, passes each finished
     * cursor on, and clears it on reset.
     */
    private class FeedDetailCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        ProgressDialog progressDialog;
        boolean hasNoLocalData = false;
        boolean otpFlag = true;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            return getCursorLoader(FeedTables.FEEDS.CONTENT_URI);

        }

        /**
         * Every new cursor from the loader, including one after the feed data changes, replaces
         * the adapter's current one.
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            mDetailAdapter.changeCursor(data);
            return;
        }

        /**
         * Drops the adapter's cursor so it no longer uses one the loader is about to release.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mDetailAdapter.changeCursor(null);
        }


        /**
         * Null projection returns all columns and null sort order keeps the provider's default.
         * The feed ID is bound as a selection argument rather than written into the SQL text.
         */
        private CursorLoader getCursorLoader(Uri url) {

            return new CursorLoader(
                    FeedDetailActivity.this,
                    url,
                    null,
                    "feed_id = ?",
                    new String[]{mFeedID},
                    null
            );

        }

    }

}
