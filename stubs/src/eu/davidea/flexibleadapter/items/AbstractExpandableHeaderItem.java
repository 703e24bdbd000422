package eu.davidea.flexibleadapter.items;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * Stand-in for FlexibleAdapter's expandable header item (see FlexibleAdapter): its sub-items show
 * below it while it is expanded; it starts collapsed.
 */
public abstract class AbstractExpandableHeaderItem<VH extends ExpandableViewHolder, S extends IFlexible>
        extends AbstractFlexibleItem<VH> implements IHeader<VH> {
    protected boolean mExpanded;
    protected final List<S> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public final List<S> getSubItems() {
        return mSubItems;
    }

    public AbstractExpandableHeaderItem<VH, S> addSubItem(S subItem) {
        mSubItems.add(subItem);
        return this;
    }
}
