/*
 * Binds a stop into its header row and routes taps on that row to the holder's own click handling.
 */
package com.welnevo.go2bus.ui.routeinfo;

import com.welnevo.go2bus.data.routeinfo.Stop;
import com.welnevo.go2bus.databinding.StopItemBinding;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class StopHeaderViewHolder extends ExpandableViewHolder {
    private final StopItemBinding binding;

    public StopHeaderViewHolder(StopItemBinding binding, FlexibleAdapter<IFlexible> adapter) {
        // The true argument marks this holder as a sticky header for the FlexibleAdapter.
        super(binding.getRoot(), adapter, true);
        this.binding = binding;
        // The holder is the click listener for its content view, so the library's expandable click
        // handling runs on a row tap.
        getContentView().setOnClickListener(this);
    }

    public final void bind(Stop stop) {
        binding.setStop(stop);
        // Applies the stop at once so a recycled header never shows the previous stop.
        binding.executePendingBindings();
    }

}
