package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing client (no store here). It answers unpaid: the connection is set
 * up, the subscriptions subscription_1, subscription_3 and subscription_12 are listed with prices,
 * no purchase is owned and a purchase flow ends as cancelled by the user. Only a test's own call
 * (setOwnedPurchasesForTest, setPurchaseFlowResultForTest) makes it return a purchase.
 */
public final class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final String[] CATALOGUE = {
            "{\"productId\":\"subscription_1\",\"type\":\"subs\",\"title\":\"No ads for 1 month\","
                    + "\"description\":\"Ads are switched off for 1 month\",\"price\":\"99,00 ₽\","
                    + "\"price_amount_micros\":99000000}",
            "{\"productId\":\"subscription_3\",\"type\":\"subs\",\"title\":\"No ads for 3 months\","
                    + "\"description\":\"Ads are switched off for 3 months\",\"price\":\"249,00 ₽\","
                    + "\"price_amount_micros\":249000000}",
            "{\"productId\":\"subscription_12\",\"type\":\"subs\",\"title\":\"No ads for 12 months\","
                    + "\"description\":\"Ads are switched off for 12 months\",\"price\":\"799,00 ₽\","
                    + "\"price_amount_micros\":799000000}"};

    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static Purchase purchaseFlowResult;
    private static BillingClientStateListener connection;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Test hook: the purchases that queryPurchases returns from now on (none by default). */
    public static void setOwnedPurchasesForTest(Purchase... purchases) {
        ownedPurchases.clear();
        ownedPurchases.addAll(Arrays.asList(purchases));
    }

    /** Test hook: the purchase that the next purchase flow completes with and owns (null: cancelled). */
    public static void setPurchaseFlowResultForTest(Purchase purchase) {
        purchaseFlowResult = purchase;
    }

    /**
     * The context is ignored, and every client built shares the static purchases, flow result and
     * connection above.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the billing service disconnects from the client that connected last. */
    public static void disconnectForTest() {
        connection.onBillingServiceDisconnected();
    }

    /** As the real client, answers later on the main thread, not inside this call. */
    public void startConnection(BillingClientStateListener listener) {
        connection = listener;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** The owned purchases; the stand-in's catalogue has subscriptions only. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK),
                new ArrayList<>(ownedPurchases));
    }

    /**
     * Here the listener is called before this method returns, while the real client answers later
     * on the main thread; ids missing from the catalogue, or of another type, are dropped without
     * an error.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String json : CATALOGUE) {
            SkuDetails sku;
            try {
                sku = new SkuDetails(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (sku.getType().equals(params.getSkuType()) && params.getSkusList().contains(sku.getSku())) {
                details.add(sku);
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /** Ends as cancelled by the user, unless a test set the flow's purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The product in params is ignored. The real client returns whether the flow launched and
        // reports the outcome to the listener later; here the outcome comes back at once, as both
        // the returned code and the listener call.
        Purchase purchase = purchaseFlowResult;
        purchaseFlowResult = null;
        BillingResult result = new BillingResult(
                purchase == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        List<Purchase> purchases = null;
        if (purchase != null) {
            ownedPurchases.add(purchase);
            purchases = new ArrayList<>(Collections.singletonList(purchase));
        }
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        }
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
            }
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
