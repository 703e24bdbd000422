package com.welnevo.go2bus.ui.routeinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.routeinfo.Stop;
import com.welnevo.go2bus.databinding.StopItemBinding;

import java.util.List;
import java.util.Objects;

public final class StopHeaderItem extends j.a.b.g.a<StopHeaderViewHolder, ScheduleItem> {
    private final Stop stop;

    public StopHeaderItem(Stop stop) {
        super();
        this.stop = stop;
    }

    @Override
    public StopHeaderViewHolder a(View view, j.a.b.b<j.a.b.g.g_2<RecyclerView.d0>> adapter) {
        // The view must be built from the stop_item layout, or StopItemBinding.bind cannot attach
        // to it.
        StopItemBinding binding = StopItemBinding.bind(view);
        return new StopHeaderViewHolder(binding, adapter);
    }

    @Override
    public void a(j.a.b.b<j.a.b.g.g_2<RecyclerView.d0>> adapter, StopHeaderViewHolder holder, int position, List<Object> payloads) {
        // Only the stop is bound. Position and payloads are ignored, so every update rebinds the
        // whole header.
        holder.bind(stop);
    }

    @Override
    public int c() {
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
        // Equality depends on the stop alone, so two headers for equal stops count as the same
        // item.
        return Objects.equals(((StopHeaderItem) other).stop, stop);
    }

    @Override
    public String toString() {
        return "ScheduleHeaderItem[stop:" + stop + "]";
    }

}
