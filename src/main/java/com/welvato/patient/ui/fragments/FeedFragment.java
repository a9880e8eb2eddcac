/*
 * Shows a feed of articles in a RecyclerView whose rows come only from a CursorLoader over the
 * local FEEDS table. FeedAdapter holds those rows and a FooterAdapter holds the footer, and both
 * are combined inside an AssortedAdapter. FeedUIController.getFeed sends requests to the server;
 * its callbacks here only update flags and the footer. Pull-to-refresh and a one-off delayed
 * refresh ask for the first page. Scrolling to the end asks for the next page. The isRefreshing
 * and hasMore fields are shared by both paths, and the scroll listener holds back while a refresh
 * runs or once hasMore is false.
 */
package com.welvato.patient.ui.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvato.patient.WelvaToApplication;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.FooterAdapter;
import com.welvato.patient.adapters.feed.FeedAdapter;
import com.welvato.patient.provider.feed.FeedTables;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.FeedResponse;
import com.welvato.patient.server.IResultListener;
import com.welvato.patient.server.feed.FeedUIController;
import com.welvato.patient.viewholders.ViewHolderFactory;
import com.welvato.patient.viewholders.feed.FooterMyViewHolder;

public class FeedFragment extends Fragment {

    private LinearLayoutManager mLayoutManager;

    private static final String TAG = "FeedFragment";
    public static final String EXTRA_TAG_ID = "id";
    /**
     * Set while a first-page fetch is in flight. refreshData ignores new calls until the callback
     * clears it, and the scroll listener does not start paging meanwhile.
     */
    boolean isRefreshing = false;
    /**
     * This value is sent with each page request. Only type 1 gets a loader in FeedCallbacks; any
     * other value makes onCreateLoader return null.
     */
    private int mFeedType = 1;
    private final FeedCallbacks mFeedCallbacks = new FeedCallbacks();
    private Handler mUIHandler;
    private Activity mContext;
    private AssortedAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FeedAdapter mFeedAdapter;
    /**
     * When true, the next onCreateView schedules one delayed refresh. It starts true, is cleared
     * once that refresh is scheduled, and refreshDataTask sets it again.
     */
    private boolean mRefreshDataTask = true;
    private RecyclerView mListView;
    SwipeRefreshLayout.OnRefreshListener mRefreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Passes true because the swipe gesture already shows the layout's spinner, so
            // refreshData need not switch it on.
            refreshData(true);
        }
    };

    /**
     * Cleared only when a page load succeeds with NO_RESULTS, which stops further page requests. A
     * successful refresh or page load sets it again.
     */
    private boolean hasMore = true;
    private final RecyclerView.OnScrollListener mScrollLisener =
            new RecyclerView.OnScrollListener() {
                int visibleItemCount;
                int totalItemCount;
                int firstVisibleItem;
                // Prevents repeated scroll events from sending another page request before the
                // current one has answered.
                private boolean isLoadingMore = false;
                private int lastFirstVisibleItem;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    // Example: with 20 items, first visible position 12 and 8 children visible, 12
                    // + 8 >= 20, so a page request is made if no load or refresh is running and
                    // hasMore is true.
                    if (!isLoadingMore && (firstVisibleItem + visibleItemCount >= totalItemCount) && hasMore && !isRefreshing) {
                        isLoadingMore = true;
                        FeedResponse feedResponse = new FeedResponse();
                        feedResponse.isLoadMore = true;
                        // The next page starts after the tips already stored.
                        feedResponse.mSkip = mFeedAdapter.getItemCount();
                        feedResponse.mType = mFeedType;
                        // The footer shows its loading state while the page request runs.
                        bindFooter(true, true, null);
                        FeedUIController.getFeed(mContext, feedResponse, new IResultListener<FeedResponse>() {
                            @Override
                            public void onResult(FeedResponse result) {
                                // 1004 on success means there are no more articles to load
                                if (result.success && result.customErrorCode == BasicResponse.NO_RESULTS) {
                                    hasMore = false;
                                    bindFooter(true, false, "Congrats! You finished all the articles for today.");
                                } else if (result.success) {
                                    hasMore = true;
                                    bindFooter(true, true, null);
                                } else {
                                    hasMore = true;
                                    // The footer message is only set while the fragment is
                                    // attached, because the error text is read through mContext.
                                    if (getActivity() != null)
                                        bindFooter(true, false, result.getCustomErrorMessage(mContext));
                                }
                                // Cleared on every outcome so the next scroll to the end can ask
                                // again. After an error hasMore stays true, so that scroll retries
                                // the request.
                                isLoadingMore = false;
                            }
                        });

                    }
                    if (mFeedType == 1) {
                        lastFirstVisibleItem = firstVisibleItem;
                    }
                }
            };

    private FooterAdapter mFooterAdapter;

    /**
     * Returns a fragment whose argument bundle is empty.
     */
    public static FeedFragment newInstance(String param1, String param2) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FeedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        getArguments();
        // Must run before the adapters are created, because they take mContext, which this call
        // sets.
        initializeVariables(view);
        initListeners(view);
        mAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));
        mFeedAdapter = new FeedAdapter(mContext, null, mFeedType);
        mAdapter.addAdapter(mFeedAdapter);
        mFooterAdapter = new FooterAdapter(mContext, false, 1, 1003);
        mAdapter.addAdapter(mFooterAdapter);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollLisener);
        // The loader id is this callbacks object's hash code, and onDestroy destroys the loader by
        // the same id.
        getLoaderManager().initLoader(mFeedCallbacks.hashCode(), null, mFeedCallbacks);
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        if (mRefreshDataTask) {
            mRefreshDataTask = false;
            ((WelvaToApplication) mContext.getApplication()).postWorkDelayed(new Runnable() {
                @Override
                public void run() {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshData(false);
                        }
                    });
                }
            }, 500);
        }
        return view;
    }


    /**
     * Sets mContext and the UI handler from the host activity, and creates the layout manager that
     * the scroll listener reads positions from.
     */
    private void initializeVariables(View view) {
        mContext = getActivity();
        mUIHandler = ((WelvaToApplication) mContext.getApplication()).getUIHandler();

        mListView = view.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
    }

    public void refreshDataTask() {
        mRefreshDataTask = true;
    }

    /**
     * Requests the first page with a fresh FeedResponse, setting neither skip nor type. The
     * callback stops the spinner and clears isRefreshing on every outcome. It restores hasMore
     * only on success, so a successful refresh after the list ran out allows paging again.
     */
    private void refreshData(final boolean isSilenced) {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        if (!isSilenced) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        FeedResponse feedResponse = new FeedResponse();
        FeedUIController.getFeed(mContext, feedResponse, new IResultListener<FeedResponse>() {
            @Override
            public void onResult(FeedResponse result) {
                if (result.success) {
                    hasMore = true;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
        });
    }

    /**
     * When enabled, the footer shows a spinner or a message through its view holder, and the
     * update is skipped if the holder is not yet bound. When not enabled, the footer is only
     * disabled.
     */
    private void bindFooter(boolean enabled, boolean isLoading, String message) {
        if (mFooterAdapter != null) {
            if (enabled) {
                mFooterAdapter.setEnabled(true);
                FooterMyViewHolder holder = (FooterMyViewHolder) mFooterAdapter.getViewHolder();
                if (holder != null)
                    holder.showLoading(isLoading, message);
            } else {
                mFooterAdapter.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the loader under the same hash-code id used in onCreateView, then tears down
        // the combined adapter.
        getLoaderManager().destroyLoader(mFeedCallbacks.hashCode());
        mAdapter.destroy();
        super.onDestroy();
    }

    private void initListeners(View view) {

    }

    /**
     * Supplies the feed cursor to FeedAdapter and swaps in each new result as the loader delivers
     * it.
     */
    private class FeedCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            switch (mFeedType) {
                case 1:
                    // Queries every column of the feed table, with no selection and the provider's
                    // default order.
                    return new CursorLoader(mContext, FeedTables.FEEDS.CONTENT_URI, null, null, null, null);
                default:
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            mFeedAdapter.changeCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Drops the cursor on reset so the adapter keeps no reference to data the loader is
            // releasing.
            mFeedAdapter.changeCursor(null);
        }

    }

}
