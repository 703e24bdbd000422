/*
 * Declares the purchase screen's binding: it exposes the purchase list RecyclerView, holds the
 * view model that implementations bind, and inflates purchase_fragment through the data-binding
 * library. The toolbar and title arguments are accepted by the constructor but not kept as fields.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.purchase.PurchaseViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public abstract class PurchaseFragmentBinding extends ViewDataBinding {
  public final RecyclerView purchaseList;

  /**
   * Set only through setViewModel; implementations read it during their binding pass.
   */
  protected PurchaseViewModel mViewModel;

  protected PurchaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView purchaseList, MaterialToolbar purchaseToolbar, MaterialTextView purchaseTvTitle1,
      MaterialTextView purchaseTvTitle2, MaterialTextView purchaseTvTitle3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseList = purchaseList;
  }

  public abstract void setViewModel(PurchaseViewModel viewModel);

  public static PurchaseFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one has been installed
    // app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates purchase_fragment and returns its binding typed as this class.
    return ViewDataBinding.<PurchaseFragmentBinding>inflateInternal(inflater, R.layout.purchase_fragment, root, attachToRoot, component);
  }
}
