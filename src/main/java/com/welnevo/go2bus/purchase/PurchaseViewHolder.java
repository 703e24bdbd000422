package com.welnevo.go2bus.purchase;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.m_2;
import com.welnevo.go2bus.databinding.PurchaseListItemBinding;

import l.i0.d.k_2;

public final class PurchaseViewHolder extends RecyclerView.d0 {
    private final PurchaseListItemBinding binding;

    public final void bind(m_2 details) {
        k_2.b(details, "details");
        this.binding.setPurchase(details);
    }

    /**
     * The row view is taken from the binding before the binding is checked, so a null binding
     * fails while building the superclass.
     */
    public PurchaseViewHolder(PurchaseListItemBinding binding) {
        super(binding.c());
        k_2.b(binding, "binding");
        this.binding = binding;
    }
}
