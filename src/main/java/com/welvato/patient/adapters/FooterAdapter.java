package com.welvato.patient.adapters;

import android.content.Context;

import com.welvato.patient.viewholders.feed.FooterMyViewHolder;

/**
 * One footer row (a spinner or a message) at the end of an AssortedAdapter list. It shows its
 * rows only while enabled; the row's holder comes from the shared ViewHolderFactory by view type.
 */
public class FooterAdapter extends CustomAdapter<FooterMyViewHolder> {

    private final int mCount;
    private final int mViewType;
    private FooterMyViewHolder mViewHolder;

    public FooterAdapter(Context context, boolean enabled, int count, int viewType) {
        super(context, enabled);
        mCount = count;
        mViewType = viewType;
    }

    @Override
    public int getItemCount() {
        return mEnabled ? mCount : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public long getItemId(int position) {
        return mViewType + position;
    }

    @Override
    public void onBindViewHolder(FooterMyViewHolder holder, int position) {
        mViewHolder = holder;
    }

    /**
     * The holder of the footer row last bound, or null while the row has not been shown.
     */
    public FooterMyViewHolder getViewHolder() {
        return mViewHolder;
    }
}
