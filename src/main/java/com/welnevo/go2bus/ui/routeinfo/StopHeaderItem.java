/*
 * An expandable section header for one stop, whose children are ScheduleItem rows. The adapter
 * inflates getLayoutRes, wraps the binding in a StopHeaderViewHolder through createViewHolder, and
 * bindViewHolder passes the stop to that holder. Two headers are equal when their stops are equal.
 */
package com.welnevo.go2bus.ui.routeinfo;

import android.view.View;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.routeinfo.Stop;
import com.welnevo.go2bus.databinding.StopItemBinding;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;

public final class StopHeaderItem extends AbstractExpandableHeaderItem<StopHeaderViewHolder, ScheduleItem> {
    private final Stop stop;

    public StopHeaderItem(Stop stop) {
        super();
        this.stop = stop;
    }

    @Override
    public StopHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        StopItemBinding binding = StopItemBinding.bind(view);
        return new StopHeaderViewHolder(binding, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, StopHeaderViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored; the stop is rebound in full each time.
        holder.bind(stop);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.stop_item;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StopHeaderItem)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // Equality rests only on the stop; Objects.equals also makes two headers with null stops
        // equal.
        return Objects.equals(((StopHeaderItem) other).stop, stop);
    }

    @Override
    public String toString() {
        return "ScheduleHeaderItem[stop:" + stop + "]";
    }

}
