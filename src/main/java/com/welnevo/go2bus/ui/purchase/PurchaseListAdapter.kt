package com.welnevo.go2bus.ui.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.welnevo.go2bus.databinding.PurchaseListItemBinding
import com.welnevo.go2bus.purchase.PurchaseViewHolder

/**
 * The subscriptions of the purchase screen; a tap on one hands it to the listener.
 */
class PurchaseListAdapter(
    private val items: List<SkuDetails>,
    private val listener: OnClickListener
) : RecyclerView.Adapter<PurchaseViewHolder>() {

    interface OnClickListener {
        fun onClick(details: SkuDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PurchaseViewHolder(PurchaseListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener { listener.onClick(items[position]) }
    }

    override fun getItemCount() = items.size
}
