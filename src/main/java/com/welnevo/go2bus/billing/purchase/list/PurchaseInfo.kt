/*
 * An adapter click listener with no state of its own: each tapped SkuDetails goes straight to
 * BillingManager.consumeSkuDetails.
 */
package com.welnevo.go2bus.billing.purchase.list

import com.android.billingclient.api.SkuDetails
import com.welnevo.go2bus.BillingManager
import com.welnevo.go2bus.ui.purchase.PurchaseListAdapter

/**
 * What a tap on a subscription does: starts its purchase flow.
 */
class PurchaseInfo(private val billingManager: BillingManager) : PurchaseListAdapter.OnClickListener {
    override fun onClick(details: SkuDetails) = billingManager.consumeSkuDetails(details)
}
