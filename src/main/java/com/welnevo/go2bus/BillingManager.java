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
import l.m_2;

@m_2(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u001e2\u00020\u0001:\u0001\u001eB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\fJ\b\u0010\u0014\u001a\u00020\u0015H\u0002J\u0010\u0010\u0016\u001a\u00020\u00122\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J\u0016\u0010\u0019\u001a\u00020\u00122\f\u0010\u001a\u001a\b\u0012\u0004\u0012\u00020\u00180\u000bH\u0002J\u0006\u0010\u001b\u001a\u00020\u0012J\b\u0010\u001c\u001a\u00020\u0012H\u0002J\u0006\u0010\u001d\u001a\u00020\u0012R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R \u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010\u00a8\u0006\u001f", d2 = {"Lcom/welnevo/go2bus/BillingManager;",
        "", "activity", "Landroidx/appcompat/app/AppCompatActivity;", "(Landroidx/appcompat/app/AppCompatActivity;)V",
        "attemptConnectCount", "", "billingClient", "Lcom/android/billingclient/api/BillingClient;",
        "kotlin.jvm.PlatformType", "skuList", "", "Lcom/android/billingclient/api/SkuDetails;", "getSkuList",
        "()Ljava/util/List;", "setSkuList", "(Ljava/util/List;)V", "consumeSkuDetails", "", "skuDetails",
        "getBillingParam", "Lcom/android/billingclient/api/SkuDetailsParams;", "handlePurchase", "purchase",
        "Lcom/android/billingclient/api/Purchase;", "handlePurchases", "purchases", "loadSkuDetailsAsync",
        "resetAttemptCount", "startConnectionAsync", "Companion", "app_release"}, mv = {1, 1, 15})
public final class BillingManager {
   private int attemptConnectCount;
   private final AppCompatActivity activity;
   private final BillingClient billingClient;
   private List<? extends SkuDetails> skuList;
   private static final String sub1id = "subscription_1";
   private static final String sub3id = "subscription_3";
   private static final String sub12id = "subscription_12";
   private static final int MAX_COUNT_ATTEMPT = 5;
   private static final List<String> subscriptionList;
   public static final BillingManager.Companion Companion = new BillingManager.Companion((l.i0.d.g_2) null);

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
            if (BillingManager.this.attemptConnectCount < 5) {
               BillingManager.this.startConnectionAsync();
               BillingManager manager = BillingManager.this;
               manager.attemptConnectCount = manager.attemptConnectCount + 1;
            }

         }

         @Override
         public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
               BillingManager.this.resetAttemptCount();
               BillingManager.this.loadSkuDetailsAsync();
               Purchase.PurchasesResult result = BillingManager.this.billingClient.queryPurchases("subs");
               if (result.getResponseCode() == 0) {
                  BillingManager manager = BillingManager.this;
                  List<Purchase> purchases = result.getPurchasesList();
                  manager.handlePurchases(purchases);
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
                    List<? extends SkuDetails> skuDetailsList) {
               if (lBillingResult.getResponseCode() == 0) {
                  BillingManager.this.setSkuList(l.c0.k_2.a((Iterable) skuDetailsList,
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
      if (purchase.b() == 1) {
         if (!purchase.e()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.a(purchase.c());
            AcknowledgePurchaseParams params = builder.build();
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
      this.skuList = l.c0.k_2.a();
      BillingClient.Builder builder = BillingClient.newBuilder(this.activity.getApplicationContext());
      builder.enablePendingPurchases();
      builder.setListener(new PurchasesUpdatedListener() {
         @Override
         public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == 0 && purchases != null) {
               BillingManager.this.handlePurchases(purchases);
            }

         }
      });
      this.billingClient = builder.build();
   }

   static {
      subscriptionList = l.c0.k_2.b(new String[]{sub1id, sub3id, sub12id});
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(l.i0.d.g_2 constructorMarker) {
         this();
      }
   }
}
