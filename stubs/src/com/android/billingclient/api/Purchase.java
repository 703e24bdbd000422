package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for a Play Billing purchase (no store here). Only tests make one, from JSON such as
 * {"productId":"subscription_1","purchaseToken":"t1","purchaseState":1,"acknowledged":false}
 * (purchaseState is a PurchaseState value), and hand it to BillingClient's test hooks.
 */
public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final int purchaseState;
    private final String purchaseToken;
    private boolean acknowledged;

    /**
     * Here the signature is dropped, unlike the real class, which keeps it for getSignature; a
     * missing purchaseState or purchaseToken key throws JSONException.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        purchaseState = json.getInt("purchaseState");
        purchaseToken = json.getString("purchaseToken");
        acknowledged = json.optBoolean("acknowledged");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    /** Stand-in for the result of a purchases query. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
