/*
 * A list row for one hour of a stop's schedule, placed in the section of a StopHeaderItem. The
 * adapter inflates getLayoutRes, wraps its binding through createViewHolder, then calls
 * bindViewHolder, which hands this item to the holder to render the hour and its minutes. Equality
 * compares hour and minutes only.
 */
package com.welnevo.go2bus.ui.routeinfo;

import android.view.View;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.routeinfo.Coming;
import com.welnevo.go2bus.databinding.StopScheduleItemBinding;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;

public final class ScheduleItem extends AbstractSectionableItem<ScheduleItemViewHolder, StopHeaderItem> {
    private final int hour;
    private final Set<Coming> minutes;

    public ScheduleItem(StopHeaderItem header, int hour, Set<Coming> minutes) {
        super(header);
        this.hour = hour;
        this.minutes = minutes;
    }

    @Override
    public ScheduleItemViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        StopScheduleItemBinding binding = StopScheduleItemBinding.bind(view);
        return new ScheduleItemViewHolder(binding, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScheduleItemViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every rebind redraws the whole row from the getters.
        holder.bind(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.stop_schedule_item;
    }

    public final int getHour() {
        return hour;
    }

    public final Set<Coming> getMinutes() {
        return minutes;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so null gives false before the identity check.
        if (!(other instanceof ScheduleItem)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        ScheduleItem item = (ScheduleItem) other;
        // The header is not compared, so rows with the same hour and the same minute set under
        // different stops are equal.
        return item.hour == hour && Objects.equals(item.minutes, minutes);
    }

    @Override
    public String toString() {
        return "ScheduleItem[header:" + header + "; hour:" + hour + "; min: " + minutes + "]";
    }
}
