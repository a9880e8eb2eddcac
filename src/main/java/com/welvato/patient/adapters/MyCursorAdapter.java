/*
 * Base for adapters whose rows come from one database cursor. It counts rows from the cursor,
 * moves the cursor to each bound position and hands it to the subclass's bindView, calling newView
 * once per holder first. Cursor replacement goes through swapCursor, which returns the old cursor
 * still open, or through changeCursor, which closes it; both notify the subclass and refresh the
 * list.
 */
package com.welvato.patient.adapters;

import android.content.Context;
import android.database.Cursor;

import com.welvato.patient.viewholders.MyViewHolder;

public abstract class MyCursorAdapter<T extends MyViewHolder> extends CustomAdapter<T> {

    public Context mContext;
    Cursor mCursor;

    protected MyCursorAdapter(Context context, Cursor cursor) {
        super (context,true);
        mContext = context;
        mCursor = cursor;
        // Runs before subclass field initializers, so overrides must not rely on subclass fields.
        onCursorChanged(cursor);
    }

    @Override
    public int getItemCount() {
        // Reports no rows while disabled, or when the cursor is missing or closed.
        if (!mEnabled || mCursor == null || mCursor.isClosed()) {
            return 0;
        }
        return mCursor.getCount();
    }

    public Cursor swapCursor(Cursor cursor) {
        if (mCursor != null) {
            // Passing the current cursor again changes nothing and returns null.
            if (mCursor.equals(cursor)) {
                return null;
            }
        }

        Cursor oldCursor = mCursor;
        mCursor = cursor;
        onCursorChanged(cursor);
        notifyDataSetChanged();
        return oldCursor;
    }

    public void changeCursor(Cursor cursor) {
        boolean swap = true;
        if (mCursor != null) {
            swap = !mCursor.equals(cursor);
            if(swap)
                mCursor.close();
        }
        if (swap) {
            mCursor = cursor;
            onCursorChanged(cursor);
            notifyDataSetChanged();
        }
    }

    protected Cursor getCursor() {
        return mCursor;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Moves the one shared cursor, so the returned cursor reflects this position only until the
     * next move.
     */
    protected Cursor getCursor(int position) {
        mCursor.moveToPosition(position);
        return mCursor;
    }

    @Override
    public void onBindViewHolder(final T holder, final int position) {

        final Cursor cursor = getCursor(position);

        // isInitialized limits newView to a single call per holder across rebinds.
        if (!holder.isInitialized) {
            newView(holder);
            holder.isInitialized = true;
        }
        
        bindView(holder, cursor, position);
    }

    protected abstract void onCursorChanged(Cursor cursor);

    public abstract void newView(T holder);

    public abstract void bindView(T holder, Cursor cursor, int position);

}
