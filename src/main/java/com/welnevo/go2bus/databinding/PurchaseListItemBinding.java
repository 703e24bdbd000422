/*
 * Declares the binding for one purchase row: it exposes the title, price and description text
 * views, holds the SkuDetails shown in the row, and inflates purchase_list_item. The
 * purchaseContainer argument is accepted but not kept as a field.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;
import com.welnevo.go2bus.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class PurchaseListItemBinding extends ViewDataBinding {
  public final MaterialTextView titleText;

  public final MaterialTextView priceText;

  public final MaterialTextView descriptionText;

  /**
   * Set only through setPurchase; the binding pass reads title, description and price from it.
   */
  protected SkuDetails mPurchase;

  protected PurchaseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout purchaseContainer, MaterialTextView titleText, MaterialTextView priceText,
      MaterialTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
  }

  public abstract void setPurchase(SkuDetails purchase);

  public static PurchaseListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one has been installed
    // app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates purchase_list_item and returns its binding typed as this class.
    return ViewDataBinding.<PurchaseListItemBinding>inflateInternal(inflater, R.layout.purchase_list_item, root, attachToRoot, component);
  }
}
