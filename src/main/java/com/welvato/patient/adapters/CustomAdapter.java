package com.welvato.patient.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welvato.patient.viewholders.ViewHolderFactory;

/**
 * Base RecyclerView adapter that can switch its data set on or off and report the change as
 * inserts or removals.
 */
public abstract class CustomAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements IEnabler, IDestroyer, ViewHolderFactory.TYPE {

    protected boolean mEnabled = false;
    protected Context mContext;

    public CustomAdapter(Context context, boolean enabled) {
        this.mContext = context;
        this.mEnabled = enabled;
        // Stable ids require subclasses to return a unique, unchanging getItemId() for each item.
        setHasStableIds(true);
    }

    /**
     * @param enabled whether the data set is enabled/disabled
     * @see #isEnabled()
     */
    @Override
    public void setEnabled(final boolean enabled) {
        if (enabled != mEnabled) {
            // If we are disabling/enabling, store the old count and then update
            // the enabled state so the new count can be retrieved
            int oldCount = -1;
            // When disabling, the count is taken before the flag changes, so it is the number of
            // items being removed.
            if (!enabled) {
                oldCount = getItemCount();
            }

            mEnabled = enabled;

            // When enabling, the count is taken after the flag changes, so it is the number of
            // items being inserted. Example: enabling a 12-item set notifies an insert of
            // positions 0 to 11.
            if (enabled) {
                oldCount = getItemCount();
            }

            if (oldCount == -1) {
                // Invalidate all items
                notifyDataSetChanged();
            } else if (enabled) {
                // Items were enabled
                notifyItemRangeInserted(0, oldCount);
            } else {
                // The items were disabled
                notifyItemRangeRemoved(0, oldCount);
            }
        }
    }

    /**
     * @return true, if the data set is enabled, false if it isn't
     * @see #setEnabled(boolean)
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void destroy() {

    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
