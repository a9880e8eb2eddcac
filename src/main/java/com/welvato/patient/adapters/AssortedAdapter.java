/*
 * Joins several RecyclerView adapters end to end so one RecyclerView shows all their rows as a
 * single list. A global position is turned into a piece and a local position by subtracting each
 * earlier piece's item count in order, and that piece then binds the row and supplies its id and
 * view type. View holders for every type come from one shared factory. Each added piece gets an
 * observer that shifts its change notifications by the same offset and re-emits them on this
 * adapter.
 */
package com.welvato.patient.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welvato.patient.viewholders.MyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AssortedAdapter extends RecyclerView.Adapter<MyViewHolder> implements IDestroyer {
    /**
     * Order in this list is display order; a piece's rows start after the total count of the
     * pieces before it.
     */
    protected List<RecyclerView.Adapter> mPieces = new ArrayList<>();
    protected IViewHolderFactory mViewHolderFactory;

    public AssortedAdapter(IViewHolderFactory viewHolderFactory) {
        this.mViewHolderFactory = viewHolderFactory;
    }

    public void addAdapter(RecyclerView.Adapter adapter) {
        mPieces.add(adapter);
        adapter.registerAdapterDataObserver(new CascadeDataSetObserver(adapter));
    }

    /**
     * Inserts the piece first, ahead of all existing rows; the flag's value is not read.
     */
    public void addAdapter(RecyclerView.Adapter adapter,boolean addWithPriority) {
        mPieces.add(0,adapter);
        adapter.registerAdapterDataObserver(new CascadeDataSetObserver(adapter));
    }

    public IViewHolderFactory getViewHolderFactory() {
        return mViewHolderFactory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        // The pieces' own onCreateViewHolder is never called, so the factory must build a holder
        // for every view type any piece returns.
        return mViewHolderFactory.getViewHolder(parent, layoutType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Example: pieces of sizes 3 and 5, position 6: 6 is not below 3, so it becomes 3; 3 is
        // below 5, so the second piece binds its position 3. Each piece must accept MyViewHolder,
        // or its typed bind throws ClassCastException.
        for (RecyclerView.Adapter adapter : mPieces) {
            final int size = adapter.getItemCount();
            if (position < size) {
                //noinspection unchecked
                adapter.onBindViewHolder(holder, position);
                return;
            } else {
                position -= size;
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        for (RecyclerView.Adapter adapter : mPieces) {
            size += adapter.getItemCount();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        for (RecyclerView.Adapter adapter : mPieces) {
            final int size = adapter.getItemCount();
            if (position < size) {
                return adapter.getItemId(position);
            } else {
                position -= size;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        for (RecyclerView.Adapter adapter : mPieces) {
            final int size = adapter.getItemCount();
            if (position < size) {
                return adapter.getItemViewType(position);
            } else {
                position -= size;
            }
        }
        // -1 is returned only for a position past the end of every piece.
        return -1;
    }

    @Override
    public void destroy() {
        for (RecyclerView.Adapter<?> adapter : mPieces) {
            if (adapter instanceof IDestroyer) {
                ((IDestroyer) adapter).destroy();
            }
        }
    }

    /**
     * Returns the live list; pieces added to it directly get no observer, so their changes are not
     * forwarded.
     */
    public List<RecyclerView.Adapter> getAdapters() {
        return mPieces;
    }

    public final void notifyItemRangeChanged(RecyclerView.Adapter subAdapter, int positionStart, int itemCount) {
        // Offset is the sum of counts of the pieces before subAdapter plus positionStart: with
        // pieces of sizes 4, 2 and 7, a change of 3 items at 1 in the third gives 4 + 2 + 1 = 7,
        // so positions 7 to 9 are announced. An adapter not in the list falls back to a full
        // refresh.
        int totalItemOffset = 0;
        int adapterIndex = mPieces.indexOf(subAdapter);
        if (adapterIndex != -1) {
            for (int i = 0; i < adapterIndex; i++) {
                totalItemOffset += mPieces.get(i).getItemCount();
            }
            totalItemOffset += positionStart;
            notifyItemRangeChanged(totalItemOffset, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Shifts an inserted range by the same offset rule as notifyItemRangeChanged.
     */
    public final void notifyItemRangeInserted(RecyclerView.Adapter subAdapter, int positionStart, int itemCount) {
        int totalItemOffset = 0;
        int adapterIndex = mPieces.indexOf(subAdapter);
        if (adapterIndex != -1) {
            for (int i = 0; i < adapterIndex; i++) {
                totalItemOffset += mPieces.get(i).getItemCount();
            }
            totalItemOffset += positionStart;
            notifyItemRangeInserted(totalItemOffset, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Shifts a removed range by the same offset rule as notifyItemRangeChanged.
     */
    public final void notifyItemRangeRemoved(RecyclerView.Adapter subAdapter, int positionStart, int itemCount) {
        int totalItemOffset = 0;
        int adapterIndex = mPieces.indexOf(subAdapter);
        if (adapterIndex != -1) {
            for (int i = 0; i < adapterIndex; i++) {
                totalItemOffset += mPieces.get(i).getItemCount();
            }
            totalItemOffset += positionStart;
            notifyItemRangeRemoved(totalItemOffset, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }


    private class CascadeDataSetObserver extends RecyclerView.AdapterDataObserver {

        RecyclerView.Adapter adapter;

        public CascadeDataSetObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // A whole-data change in any piece refreshes the entire combined list.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(adapter, positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(adapter, positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(adapter, positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves inside a piece are not forwarded; a piece that reports one makes this throw
            // IllegalAccessError.
            throw new IllegalAccessError("Not implemented  onItemRangeMoved");
        }
    }

    public interface IViewHolderFactory {
        MyViewHolder getViewHolder(ViewGroup parent, int type);

    }
}
