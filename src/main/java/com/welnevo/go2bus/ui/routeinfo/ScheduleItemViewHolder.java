package com.welnevo.go2bus.ui.routeinfo;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.databinding.StopScheduleItemBinding;

public final class ScheduleItemViewHolder extends j.a.c.c {
    private final StopScheduleItemBinding binding;

    public ScheduleItemViewHolder(StopScheduleItemBinding binding, j.a.b.b<j.a.b.g.g_2<RecyclerView.d0>> adapter) {
        super(binding.getRoot(), adapter);
        this.binding = binding;
    }

    public final void bind(ScheduleItem item) {
        StopScheduleItemBinding bnd = binding;

        // Padded to two digits: hour 7 shows as "07", hour 14 as "14".
        bnd.setTime(String.format("%02d", item.getHour()));

        // Joins each entry's toString() with single spaces, in the set's iteration order. An empty
        // set gives an empty label.
        bnd.setLabel(TextUtils.join(" ", item.getMinutes()));

        bnd.executePendingBindings();
    }

}
