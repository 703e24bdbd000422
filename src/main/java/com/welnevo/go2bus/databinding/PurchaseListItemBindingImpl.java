package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.m_2;
import com.welnevo.go2bus.R;

public class PurchaseListItemBindingImpl extends PurchaseListItemBinding  {

    private static final ViewDataBinding.j_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 4 is the container found by id. Slot 1 is the price, 2 the description, 3 the title
        // and 0 the root frame.
        sViewsWithIds.put(R.id.purchase_container, 4);
    }
    private final android.widget.FrameLayout mboundView0;

    public PurchaseListItemBindingImpl(androidx.databinding.e bindingComponent, View root) {
        // Five slots in all, indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PurchaseListItemBindingImpl(androidx.databinding.e bindingComponent, View root, Object[] bindings) {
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
        a(root);
        e();
    }

    /**
     * Bit 0 means the purchase changed and bit 1 means a full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setPurchase(m_2 Purchase) {
        this.mPurchase = Purchase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(11);
        super.f();
    }

    @Override
    public boolean d() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void e() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        f();
    }

    @Override
    protected boolean a(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void a() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a later setPurchase marks a new pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.billingclient.api.m_2 purchase = mPurchase;
        java.lang.String purchasePrice = null;
        java.lang.String purchaseTitle = null;
        java.lang.String purchaseDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null purchase leaves all three strings null, and null is still passed to every
                // text setter below.
                if (purchase != null) {
                    purchaseTitle = purchase.a();
                    purchaseDescription = purchase.c();
                    purchasePrice = purchase.g();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.m.b.a(this.titleText, purchaseTitle);
            // The price goes through trimSubscriptionTitle rather than being set as plain text.
            com.welnevo.go2bus.ViewBindingAdapter.trimSubscriptionTitle(this.priceText, purchasePrice);
            androidx.databinding.m.b.a(this.descriptionText, purchaseDescription);
        }
    }
}
