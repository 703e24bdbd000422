/*
 * Handles in-app subscriptions through a Play Billing client tied to one activity. After
 * startConnectionAsync succeeds, it loads the three subscription products, sorted by price, into
 * skuList and replays purchases the store already holds. consumeSkuDetails starts a purchase flow,
 * and its results come back through the listener set in the constructor. Every purchase goes
 * through handlePurchase, which acknowledges new purchases or records the subscribed flag in the
 * settings repository.
 */
package com.welnevo.go2bus;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.welnevo.go2bus.repository.Go2busRepo;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BillingManager {
   private int attemptConnectCount;
   private final AppCompatActivity activity;
   private final BillingClient billingClient;
   /**
    * Starts empty and is replaced only by a successful product query, so callers may see an empty
    * list before loading finishes or after it fails.
    */
   private List<? extends SkuDetails> skuList;
   private static final String sub1id = "subscription_1";
   private static final String sub3id = "subscription_3";
   private static final String sub12id = "subscription_12";
   private static final int MAX_COUNT_ATTEMPT = 5;
   private static final List<String> subscriptionList;
   public static final BillingManager.Companion Companion = new BillingManager.Companion((DefaultConstructorMarker) null);

   public final List<SkuDetails> getSkuList() {
      return (List<SkuDetails>) this.skuList;
   }

   public final void setSkuList(List<? extends SkuDetails> skuList) {
      this.skuList = skuList;
   }

   private final SkuDetailsParams getBillingParam() {
      SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
      builder.setSkusList(subscriptionList);
      builder.setType("subs");
      SkuDetailsParams params = builder.build();
      return params;
   }

   public final void startConnectionAsync() {
      this.billingClient.startConnection(new BillingClientStateListener() {
         @Override
         public void onBillingServiceDisconnected() {
            // The count rises after each retry call, so counts 0 to 4 give at most five
            // reconnects; after that the client stays disconnected until startConnectionAsync is
            // called again.
            if (BillingManager.this.attemptConnectCount < 5) {
               BillingManager.this.startConnectionAsync();
               BillingManager manager = BillingManager.this;
               manager.attemptConnectCount = manager.attemptConnectCount + 1;
            }

         }

         @Override
         public void onBillingSetupFinished(BillingResult billingResult) {
            // 0 is the billing library's OK response code; on any other code nothing is loaded or
            // queried.
            if (billingResult.getResponseCode() == 0) {
               BillingManager.this.resetAttemptCount();
               BillingManager.this.loadSkuDetailsAsync();
               // Synchronous query of subscription purchases the store already holds, so a
               // subscription bought earlier is recognised on every successful connect.
               Purchase.PurchasesResult result = BillingManager.this.billingClient.queryPurchases("subs");
               if (result.getResponseCode() == 0) {
                  BillingManager manager = BillingManager.this;
                  List<Purchase> purchases = result.getPurchasesList();
                  manager.handlePurchases(purchases);
                  // Only an empty list clears the flag; a non-empty list whose purchases are not
                  // in the purchased state leaves it unchanged.
                  if (result.getPurchasesList().size() == 0) {
                     Go2busRepo.getSettingsRepo().setSubscribed(false);
                  }
               }
            }

         }
      });
   }

   public final void loadSkuDetailsAsync() {
      try {
         this.billingClient.querySkuDetailsAsync(this.getBillingParam(), new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult lBillingResult,
                    List<SkuDetails> skuDetailsList) {
               if (lBillingResult.getResponseCode() == 0) {
                  // Sorted cheapest first, so products priced 990000 and 2990000 micros come out
                  // in that order.
                  BillingManager.this.setSkuList(CollectionsKt.sortedWith((Iterable) skuDetailsList,
                          (Comparator) PriceComparator.INSTANCE));
               }

            }
         });
      } catch (Exception ignored) {
      }

   }

   public final void consumeSkuDetails(SkuDetails skuDetails) {
      BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
      builder.setSkuDetails(skuDetails);
      BillingFlowParams flowParams = builder.build();
      this.billingClient.launchBillingFlow(this.activity, flowParams);
   }

   private final void handlePurchase(Purchase purchase) {
      // 1 is the purchased state; purchases in any other state are ignored.
      if (purchase.getPurchaseState() == 1) {
         if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = builder.build();
            // The flag is set only once the acknowledgement response arrives in
            // AcknowledgeCallback.
            this.billingClient.acknowledgePurchase(params, AcknowledgeCallback.INSTANCE);
         } else {
            Go2busRepo.getSettingsRepo().setSubscribed(true);
         }
      }

   }

   private final void handlePurchases(List<? extends Purchase> purchases) {
      Iterator<? extends Purchase> iterator = purchases.iterator();

      while (iterator.hasNext()) {
         Purchase purchase = iterator.next();
         this.handlePurchase(purchase);
      }

   }

   private final void resetAttemptCount() {
      this.attemptConnectCount = 0;
   }

   public BillingManager(AppCompatActivity activity) {
      this.activity = activity;
      this.skuList = CollectionsKt.emptyList();
      BillingClient.Builder builder = BillingClient.newBuilder(this.activity.getApplicationContext());
      builder.enablePendingPurchases();
      builder.setListener(new PurchasesUpdatedListener() {
         @Override
         public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Handles purchases made through consumeSkuDetails; non-OK results and null lists
            // change nothing.
            if (billingResult.getResponseCode() == 0 && purchases != null) {
               BillingManager.this.handlePurchases(purchases);
            }

         }
      });
      this.billingClient = builder.build();
   }

   static {
      // Product ids sent in every query built by getBillingParam.
      subscriptionList = CollectionsKt.listOf(new String[]{sub1id, sub3id, sub12id});
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
