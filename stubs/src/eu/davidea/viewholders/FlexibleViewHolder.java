package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** Stand-in for FlexibleAdapter's view holder (see FlexibleAdapter): a tap goes to the item click listener. */
public class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    /**
     * This stub ignores stickyHeader, while FlexibleAdapter wraps a sticky header's view in an
     * extra frame layout.
     */
    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
        mAdapter = adapter;
        if (adapter.mItemClickListener != null) {
            view.setOnClickListener(this);
        }
    }

    public final View getContentView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (mAdapter.mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            mAdapter.mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
