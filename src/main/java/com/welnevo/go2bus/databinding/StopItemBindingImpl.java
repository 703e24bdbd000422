/*
 * Writes stop.toString() into the name view of a stop row. With a single variable, only two dirty
 * bits exist: 0x1 for a new stop and 0x2 for a full rebind. Either bit triggers the same text
 * update on the next pass. The constructor's invalidateAll ensures the first pass runs.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.routeinfo.Stop;

public class StopItemBindingImpl extends StopItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The marker image is found by id in slot 2, because it has no binding expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scheduleItem_img_marker, 2);
    }

    private final LinearLayout mboundView0;
    // dirty flags: 0x1 stop, 0x2 full rebind
    private  long mDirtyFlags = -1L;

    public StopItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the name view and the marker.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used to find the views.
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Stop stop = this.stop;
        java.lang.String stopToString = null;

        // Mask 0x3 covers both bits. A null stop leaves the text null, so the name view shows no
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (stop != null) {
                // read stop.toString()
                stopToString = stop.toString();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The text is whatever Stop.toString returns, so changing that method changes the
            // row's label.
            TextViewBindingAdapter.setText(this.name, stopToString);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Here the full-rebind bit is 0x2, because bit 0x1 already belongs to the only
            // variable.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than stop. A value of another type fails its cast.
        if (com.welnevo.go2bus.BR.stop == variableId) {
            setStop((Stop) variable);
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
    public void setStop(Stop stop) {
        // Only the reference is stored, so later changes inside the same Stop show only after
        // setStop is called again.
        this.stop = stop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.stop);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so field changes are ignored.
        return false;
    }
}
