package com.android.billingclient.api;

/** Stand-in for the Play Billing purchase flow's parameters (no store here): the flow ends unpaid. */
public class BillingFlowParams {
    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The product is ignored, and the built params carry nothing.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
