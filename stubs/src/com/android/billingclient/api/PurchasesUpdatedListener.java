package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing purchase flow's listener (no store here). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
