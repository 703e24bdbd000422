package com.android.billingclient.api;

/** Stand-in for the Play Billing connection's listener (no store here). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
