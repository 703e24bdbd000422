package eu.davidea.flexibleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

/**
 * Stand-in for FlexibleAdapter, whose only served build (5.1.0) needs Java 21: a RecyclerView
 * adapter over IFlexible items that shows each section's header before its first item (once
 * headers are shown) and the sub-items of expanded items after them. Headers do not stick.
 */
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public OnItemClickListener mItemClickListener;

    private List<T> dataSet;
    private final List<IFlexible> shown = new ArrayList<>();
    private boolean headersShown;

    public FlexibleAdapter(List<T> items) {
        dataSet = items != null ? items : new ArrayList<T>();
        refresh();
    }

    public void updateDataSet(List<T> items) {
        dataSet = items;
        refresh();
    }

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        headersShown = displayHeaders;
        refresh();
        return this;
    }

    public FlexibleAdapter<T> showAllHeaders() {
        return setDisplayHeadersAtStartUp(true);
    }

    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        return position >= 0 && position < shown.size() ? (T) shown.get(position) : null;
    }

    /** Expands the item at the position; returns the number of sub-items shown. */
    public int expand(int position) {
        return setExpanded(position, true);
    }

    /** Collapses the item at the position; returns the number of sub-items hidden. */
    public int collapse(int position) {
        return setExpanded(position, false);
    }

    private int setExpanded(int position, boolean expanded) {
        IFlexible item = getItem(position);
        if (!(item instanceof AbstractExpandableHeaderItem)) {
            return 0;
        }
        AbstractExpandableHeaderItem<?, ?> expandable = (AbstractExpandableHeaderItem<?, ?>) item;
        if (expandable.isExpanded() == expanded) {
            return 0;
        }
        expandable.setExpanded(expanded);
        refresh();
        return expandable.getSubItems().size();
    }

    private void refresh() {
        shown.clear();
        IHeader lastHeader = null;
        for (T item : dataSet) {
            if (headersShown && item instanceof AbstractSectionableItem) {
                IHeader header = ((AbstractSectionableItem<?, ?>) item).getHeader();
                if (header != null && !header.equals(lastHeader)) {
                    shown.add(header);
                    lastHeader = header;
                }
            }
            shown.add(item);
            if (item instanceof AbstractExpandableHeaderItem && ((AbstractExpandableHeaderItem<?, ?>) item).isExpanded()) {
                shown.addAll(((AbstractExpandableHeaderItem<?, ?>) item).getSubItems());
            }
        }
        // Every change rebuilds the whole list and reports a full data-set change, so RecyclerView
        // runs no item animations, while the library reports only the inserted or removed ranges.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutRes();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (IFlexible item : shown) {
            if (item.getLayoutRes() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
            }
        }
        throw new IllegalStateException("no item with layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Payloads are always empty here, while the library passes on the payloads of partial
        // updates.
        shown.get(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position, Collections.emptyList());
    }
}
