/*
 * Orders SkuDetails by price in micros, cheapest first; for example, 990000 comes before 2990000,
 * and equal prices compare as 0.
 */
package com.welnevo.go2bus;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

final class PriceComparator<T> implements Comparator<SkuDetails> {
   public static final PriceComparator INSTANCE = new PriceComparator<>();

   @Override
   public final int compare(SkuDetails lhs, SkuDetails rhs) {
      long l1 = lhs.getPriceAmountMicros();
      long l2 = rhs.getPriceAmountMicros();
      return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
   }
}
