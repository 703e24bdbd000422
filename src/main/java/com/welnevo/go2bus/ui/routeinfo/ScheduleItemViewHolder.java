/*
 * Renders a ScheduleItem into its data-bound row: the hour as a two-digit time and the minutes as
 * one space-separated label.
 */
package com.welnevo.go2bus.ui.routeinfo;

import android.text.TextUtils;

import com.welnevo.go2bus.databinding.StopScheduleItemBinding;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ScheduleItemViewHolder extends FlexibleViewHolder {
    private final StopScheduleItemBinding binding;

    public ScheduleItemViewHolder(StopScheduleItemBinding binding, FlexibleAdapter<IFlexible> adapter) {
        super(binding.getRoot(), adapter);
        this.binding = binding;
    }

    public final void bind(ScheduleItem item) {
        // %02d pads single digits: hour 7 becomes "07", while 14 stays "14".
        binding.setTime(String.format("%02d", item.getHour()));

        // Each Coming is turned to text through its toString and joined with single spaces; an
        // empty set gives an empty label.
        binding.setLabel(TextUtils.join(" ", item.getMinutes()));

        // Applies the bound values now rather than at the next frame, so a recycled row does not
        // briefly show the previous item's text.
        binding.executePendingBindings();
    }

}
