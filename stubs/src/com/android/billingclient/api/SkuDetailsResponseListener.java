package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing product query's listener (no store here). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
