/*
 * Connects a PurchaseViewModel to the purchase list. setViewModel stores the model and marks bit
 * 0x1, and invalidateAll marks bit 0x2. Either bit makes executeBindings read the purchases and
 * purchase info from the model and hand both to setListAdapter on the RecyclerView. The dirty
 * flags are the shared state and are changed only under this object's lock.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.purchase.PurchaseViewModel;

public class PurchaseFragmentBindingImpl extends PurchaseFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 hold the toolbar and three titles and are found by id; slot 0 (the root)
        // and slot 1 (the list) are filled without an id entry.
        sViewsWithIds.put(R.id.purchase_toolbar, 2);
        sViewsWithIds.put(R.id.purchase_tv_title_1, 3);
        sViewsWithIds.put(R.id.purchase_tv_title_2, 4);
        sViewsWithIds.put(R.id.purchase_tv_title_3, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PurchaseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 covers slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PurchaseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.purchaseList.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so invalidateAll overwrites the all-ones start
        // value with 0x2 and queues the first pass.
        invalidateAll();
    }

    /**
     * bit 0x1: view model changed; bit 0x2: full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setViewModel(PurchaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // mark made during a pass survives into the next one.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that viewModel changed; requestRebind then schedules the
        // pass.
        notifyPropertyChanged(com.welnevo.go2bus.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false so the caller knows the value
        // was not taken.
        if (com.welnevo.go2bus.BR.viewModel == variableId) {
            setViewModel((com.welnevo.go2bus.purchase.PurchaseViewModel) variable);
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
            // Copying and clearing in one locked step means changes made during the pass set fresh
            // bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.android.billingclient.api.SkuDetails> viewModelPurchases = null;
        com.welnevo.go2bus.billing.purchase.list.PurchaseInfo viewModelPurchaseInfo = null;
        com.welnevo.go2bus.purchase.PurchaseViewModel viewModel = mViewModel;

        // Mask 0x3 covers both bits, so a new model and a full rebind take the same path.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model both values stay null, and setListAdapter is still called with
                // the nulls.
                if (viewModel != null) {
                    viewModelPurchaseInfo = viewModel.getPurchaseInfo();
                    viewModelPurchases = viewModel.getPurchases();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.welnevo.go2bus.ViewBindingAdapter.setListAdapter(this.purchaseList, viewModelPurchases, viewModelPurchaseInfo);
        }
    }
}
