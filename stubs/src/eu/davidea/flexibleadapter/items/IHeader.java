package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for FlexibleAdapter's section header item (see FlexibleAdapter). */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
