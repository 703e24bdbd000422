package com.welnevo.go2bus.purchase

import androidx.lifecycle.ViewModel
import com.android.billingclient.api.SkuDetails
import com.welnevo.go2bus.billing.purchase.list.PurchaseInfo
import com.welnevo.go2bus.repository.Go2busRepo

class PurchaseViewModel : ViewModel() {
    // the subscriptions, sorted by price as BillingManager loaded them
    val purchases: List<SkuDetails>
        get() = Go2busRepo.billingManager.skuList

    val purchaseInfo = PurchaseInfo(Go2busRepo.billingManager)
}
