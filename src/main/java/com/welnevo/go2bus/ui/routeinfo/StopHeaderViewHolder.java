package com.welnevo.go2bus.ui.routeinfo;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.data.routeinfo.Stop;
import com.welnevo.go2bus.databinding.StopItemBinding;

public final class StopHeaderViewHolder extends j.a.c.b {
    private final StopItemBinding binding;

    public StopHeaderViewHolder(StopItemBinding binding, j.a.b.b<j.a.b.g.g_2<RecyclerView.d0>> adapter) {
        super(binding.getRoot(), adapter, true);
        this.binding = binding;
        // The holder passes itself as the click listener.
        O().setOnClickListener(this);
    }

    public final void bind(Stop stop) {
        StopItemBinding bnd = binding;
        bnd.setStop(stop);
        // Applies the new stop at once, so a recycled row never shows the previous stop.
        bnd.executePendingBindings();
    }

}
