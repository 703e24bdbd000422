package com.android.billingclient.api;

/** Stand-in for the Play Billing result (no store here): a response code. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
