package com.android.billingclient.api;

/** Stand-in for the Play Billing acknowledgement's listener (no store here). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
