package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;

/** Stand-in for FlexibleAdapter's expandable view holder (see FlexibleAdapter): a tap toggles the item. */
public class ExpandableViewHolder extends FlexibleViewHolder {
    public ExpandableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }

    @Override
    public void onClick(View view) {
        // A tap always toggles here, while FlexibleAdapter's holder toggles only when
        // isViewExpandableOnClick() returns true, its default.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            Object item = mAdapter.getItem(position);
            if (item instanceof AbstractExpandableHeaderItem && ((AbstractExpandableHeaderItem<?, ?>) item).isExpanded()) {
                mAdapter.collapse(position);
            } else {
                mAdapter.expand(position);
            }
        }
        super.onClick(view);
    }
}
