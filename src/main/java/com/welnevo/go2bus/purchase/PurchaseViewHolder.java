/*
 * Holds one row of the purchase list; bind passes a SkuDetails to the row's binding, which fills
 * the views from it.
 */
package com.welnevo.go2bus.purchase;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.welnevo.go2bus.databinding.PurchaseListItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseViewHolder extends RecyclerView.ViewHolder {
    private final PurchaseListItemBinding binding;

    public final void bind(SkuDetails details) {
        Intrinsics.checkParameterIsNotNull(details, "details");
        this.binding.setPurchase(details);
    }

    public PurchaseViewHolder(PurchaseListItemBinding binding) {
        // Java requires the super call first, so the root view reaches RecyclerView before the
        // binding is stored for bind.
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        this.binding = binding;
    }
}
