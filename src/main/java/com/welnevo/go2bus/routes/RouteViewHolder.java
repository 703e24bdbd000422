package com.welnevo.go2bus.routes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.databinding.RouteListItemBinding;

import l.i0.d.k_2;

public final class RouteViewHolder extends RecyclerView.d0 {
    private final RouteListItemBinding binding;

    public final void bind(RoutesAdapter.Item item) {
        k_2.b(item, "item");
        RouteListItemBinding itemBinding = this.binding;
        itemBinding.setRoute(item.getRoute());
        View itemView = this.c;
        k_2.a(itemView, "itemView");
        // Selection is reset on the row view at every bind, so a recycled row does not keep the
        // previous item's highlight.
        itemView.setSelected(item.isSelected());
        itemBinding.b();
    }

    public RouteViewHolder(RouteListItemBinding binding) {
        super(binding.c());
        k_2.b(binding, "binding");
        this.binding = binding;
    }
}
