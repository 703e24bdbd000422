/*
 * Binds a RouteInfoViewModel to the route info screen and sends a tap on the action layout back to
 * it. setViewModel registers the model as observed slot 1, and each binding pass registers the
 * model's favourite LiveData as slot 0. Changes in either slot reach onFieldChange, which sets
 * dirty bits. executeBindings clears the bits under the lock and uses masks to refresh only what
 * changed: the checkbox state, the model-driven texts, chips, adapter and listener, the variant
 * layout, and the click listener on a full rebind. A click lands in onItemClick, which asks the
 * model to change direction.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ViewBindingAdapter;
import com.welnevo.go2bus.click.PositionClickListener;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.ui.routeinfo.RouteInfoAdapter;
import com.welnevo.go2bus.ui.routeinfo.RouteInfoViewModel;

import java.util.Set;

public class RouteInfoFragmentBindingImpl extends RouteInfoFragmentBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.routeInfo_bar, 10);
        sViewsWithIds.put(R.id.routeInfo_sc_variableContainer, 11);
        // Slots 10 to 12 are found by id; slots 0 to 9 are filled without an id entry, with 0 the
        // root.
        sViewsWithIds.put(R.id.routeInfo_adView, 12);
    }
    private final android.view.View.OnClickListener mCallback1;

    public RouteInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 covers slots 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RouteInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields. Slot 0 is the favourite LiveData and slot 1 the
        // view model, matching the switch in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.AdView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (com.google.android.material.chip.ChipGroup) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.chipGroup.setTag(null);
        // The root keeps the tag route_info, while the tags of the other bound views are cleared.
        this.rootLayout.setTag("route_info");
        this.routeList.setTag(null);
        this.typeText.setTag(null);
        this.toText.setTag(null);
        this.costText.setTag(null);
        this.variantLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.fromText.setTag(null);
        setRootTag(root);
        // A single listener is built once, with this binding as its callback and 1 as its
        // position, and it is attached only in a full-rebind pass.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    // bit 0: favourite flag, bit 1: view model, bit 2: selected index, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setViewModel(RouteInfoViewModel ViewModel) {
        // Registering the model makes its later property changes arrive in onFieldChange as slot
        // 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the model bit is marked. The next pass refreshes the favourite state and the
            // model-driven views, but not the variant layout or the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.welnevo.go2bus.BR.viewModel == variableId) {
            setViewModel((RouteInfoViewModel) variable);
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
            // A full rebind sets only bit 3, and every mask below matches it: 0xb, 0xa, 0xc and
            // 0x8 all include 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the favourite LiveData registered in executeBindings, so a change in its
            // value sets only the favourite bit.
            return onSelectedRouteIsFavoriteChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
        case 1 :
            return onViewModelChanged((RouteInfoViewModel) variable, fieldId);
        }
        return false;
    }
    private boolean onSelectedRouteIsFavoriteChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSelectedRouteIsFavorite, int fieldId) {
        // Only field id 0 counts; any other id leaves the flags alone and returns false, so no
        // rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(RouteInfoViewModel ViewModel, int fieldId) {
        // Only field id 0 counts; any other id on the model is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step keeps marks made during the pass for the
            // next one.
            mDirtyFlags = 0;
        }
        RouteInfoViewModel viewModel = mViewModel;
        java.lang.Integer selectedIndex = mSelectedIndex;
        CompoundButton.OnCheckedChangeListener viewModelToggleRouteAsFavorite = null;
        boolean viewModelRouteIsFavoriteValue = false;
        Set<String> viewModelVariants = null;
        String viewModelDirectionStart = null;
        String viewModelDirectionEnd = null;
        String viewModelCostSelectedDirection = null;
        RouteInfoAdapter viewModelAdapter = null;
        Route viewModelSelectedRoute = null;
        int selectedIndexValue = 0;

        // 0xb matches bits 0, 1 and 3. Example: a favourite change sets 0x1, enters here and
        // re-reads only the checkbox value, while the 0xa work below is skipped.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData<Boolean> viewModelSelectedRouteIsFavorite = null;
            if (viewModel != null) {
                viewModelSelectedRouteIsFavorite = viewModel.getSelectedRouteIsFavorite();
            }
            // Registering again on every pass moves the observer to the current model's LiveData
            // after the model is replaced.
            updateLiveDataRegistration(0, viewModelSelectedRouteIsFavorite);
            // safeUnbox turns a missing LiveData or a null value into false, so the checkbox is
            // unchecked until a value arrives.
            viewModelRouteIsFavoriteValue = ViewDataBinding.safeUnbox(viewModelSelectedRouteIsFavorite != null ? viewModelSelectedRouteIsFavorite.getValue() : null);

            // The model getters run only for bit 1 or bit 3. A favourite-only pass leaves these
            // values null, but they are not applied because the 0xa block is skipped too.
            if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
                viewModelVariants = viewModel.getVariants();
                viewModelDirectionStart = viewModel.getDirectionStart();
                viewModelDirectionEnd = viewModel.getDirectionEnd();
                viewModelCostSelectedDirection = viewModel.getCostSelectedDirection();
                viewModelToggleRouteAsFavorite = viewModel.getToggleRouteAsFavorite();
                viewModelAdapter = viewModel.getAdapter();
                viewModelSelectedRoute = viewModel.getSelectedRoute();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null mSelectedIndex becomes 0.
            selectedIndexValue = ViewDataBinding.safeUnbox(selectedIndex);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Runs for a favourite change alone as well as for model changes and full rebinds.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelRouteIsFavoriteValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.onCheckedClick(this.checkBox, viewModelToggleRouteAsFavorite);
            ViewBindingAdapter.setChips(this.chipGroup, viewModelVariants);
            this.routeList.setAdapter(viewModelAdapter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromText, viewModelDirectionStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toText, viewModelDirectionEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.costText, viewModelCostSelectedDirection);
            ViewBindingAdapter.setVehicleName(this.typeText, viewModelSelectedRoute);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Mask 0xc matches the selected-index bit and full rebinds; a model change alone
            // leaves the variant layout as it was.
            ViewBindingAdapter.bindSelectedIndex(this.variantLayout, selectedIndexValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is a fixed field, so it is attached only on a full rebind.
            this.actionLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        RouteInfoViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // A click before any model is set does nothing; position and clickedView are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.changeDirection();
        }
    }
}
