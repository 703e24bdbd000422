/*
 * Copies two strings, time and label, straight into the two text views of a schedule row, with no
 * derived values. setLabel marks bit 0x1, setTime marks 0x2, and invalidateAll marks the
 * full-rebind bit 0x4. executeBindings writes each view only when its own bit or the full-rebind
 * bit is present.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StopScheduleItemBindingImpl extends StopScheduleItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view in the row carries a binding tag, so no lookup by id is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    // dirty flags: 0x1 label, 0x2 time, 0x4 full rebind
    private  long mDirtyFlags = -1L;

    public StopScheduleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StopScheduleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the time view and slot 2 the label view.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeView.setTag(null);
        this.labelView.setTag(null);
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
        java.lang.String label = this.label;
        java.lang.String time = this.time;

        // Mask 0x6 matches time or a full rebind. Example: after only setLabel, flags are 0x1; 0x1
        // & 0x6 is zero, so the time is skipped, while 0x1 & 0x5 is nonzero, so the label is
        // written.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, time);
        }
        // Mask 0x5 matches label or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone satisfies both masks, so every view is written on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this row does not declare. A non-String value fails its cast.
        if (com.welnevo.go2bus.BR.time == variableId) {
            setTime((java.lang.String) variable);
        }
        else if (com.welnevo.go2bus.BR.label == variableId) {
            setLabel((java.lang.String) variable);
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
    public void setTime(java.lang.String time) {
        // Marks only bit 0x2, so the label view is left alone on the next pass.
        this.time = time;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.time);
        super.requestRebind();
    }

    @Override
    public void setLabel(java.lang.String label) {
        // Marks only bit 0x1, so the time view is left alone on the next pass.
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.label);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Both variables are plain strings with nothing to observe, so field changes are ignored.
        return false;
    }
}
