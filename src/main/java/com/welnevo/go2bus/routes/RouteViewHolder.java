/*
 * Holds one row of the route list. bind copies the item's route into the binding, marks the row
 * selected to match the item, and applies the binding at once so a recycled row never shows the
 * previous route.
 */
package com.welnevo.go2bus.routes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.databinding.RouteListItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RouteViewHolder extends RecyclerView.ViewHolder {
    private final RouteListItemBinding binding;

    public final void bind(RoutesAdapter.Item item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        RouteListItemBinding itemBinding = this.binding;
        itemBinding.setRoute(item.getRoute());
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        // Selection is set on the row's root view, so the whole row reflects it.
        itemView.setSelected(item.isSelected());
        itemBinding.executePendingBindings();
    }

    public RouteViewHolder(RouteListItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        this.binding = binding;
    }
}
