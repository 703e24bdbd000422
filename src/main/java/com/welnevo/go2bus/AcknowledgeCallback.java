/*
 * Shared acknowledgement listener that marks the user subscribed in the settings repository
 * whenever an acknowledge response arrives, whatever its response code.
 */
package com.welnevo.go2bus;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.welnevo.go2bus.repository.Go2busRepo;

final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
   public static final AcknowledgeCallback INSTANCE;

   @Override
   public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
      Go2busRepo.getSettingsRepo().setSubscribed(true);
   }

   static {
      AcknowledgeCallback callback = new AcknowledgeCallback();
      INSTANCE = callback;
   }
}
