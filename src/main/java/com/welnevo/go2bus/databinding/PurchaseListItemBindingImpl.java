/*
 * Shows one SkuDetails in a purchase row. setPurchase stores the item and marks bit 0x1, and
 * invalidateAll marks 0x2. On either bit, executeBindings copies title and description straight
 * into their text views and passes the price through trimSubscriptionTitle. The dirty flags are
 * the shared mutable state and are guarded by this object's lock.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;
import com.welnevo.go2bus.R;

public class PurchaseListItemBindingImpl extends PurchaseListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the container is found by id; slots 0 to 3 (the root and the three text views) are
        // filled without an id entry.
        sViewsWithIds.put(R.id.purchase_container, 4);
    }
    private final android.widget.FrameLayout mboundView0;

    public PurchaseListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PurchaseListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are 1 price, 2 description, 3 title and 4 container; the constructor's
        // parameter order differs, so each cast is matched to its slot, not to its position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so invalidateAll overwrites the all-ones start
        // value with 0x2 and queues the first pass.
        invalidateAll();
    }

    /**
     * bit 0x1: purchase changed; bit 0x2: full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setPurchase(SkuDetails Purchase) {
        this.mPurchase = Purchase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.purchase);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.welnevo.go2bus.BR.purchase == variableId) {
            // The cast is unchecked, so a value that is not a SkuDetails for this id throws
            // ClassCastException.
            setPurchase((com.android.billingclient.api.SkuDetails) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps marks made during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.billingclient.api.SkuDetails purchase = mPurchase;
        java.lang.String purchasePrice = null;
        java.lang.String purchaseTitle = null;
        java.lang.String purchaseDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null purchase leaves all three strings null, and they are still applied, so
                // the views receive null text.
                if (purchase != null) {
                    purchaseTitle = purchase.getTitle();
                    purchaseDescription = purchase.getDescription();
                    purchasePrice = purchase.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, purchaseTitle);
            // The price goes to trimSubscriptionTitle instead of the plain text adapter used for
            // title and description.
            com.welnevo.go2bus.ViewBindingAdapter.trimSubscriptionTitle(this.priceText, purchasePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, purchaseDescription);
        }
    }
}
