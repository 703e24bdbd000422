/*
 * Fills one row of the station arrivals list: the route name tinted by transport type, the
 * direction's end name and the wait text. nextComing drives the first two text views through bit
 * 0x1, wait drives the third through 0x2, and the full-rebind bit 0x4 reaches both. Each setter
 * marks its bit and requests a rebind. executeBindings then reads the values null-safely and
 * passes them to the standard and app-specific adapters.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnevo.go2bus.ViewBindingAdapter;
import com.welnevo.go2bus.data.NextComing;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.data.TransportType;
import com.welnevo.go2bus.data.Wait;
import com.welnevo.go2bus.data.routeinfo.SimpleDirection;
import com.google.android.material.textview.MaterialTextView;

public class StationInfoListItemBindingImpl extends StationInfoListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No lookup by id is needed, because every view in the row carries a binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0 is the row root and slots 1 to 3 are the route, direction and wait text views, in the
     * order the constructor reads them.
     */
    private final LinearLayout mboundView0;
    private final MaterialTextView mboundView1;
    private final MaterialTextView mboundView2;
    private final MaterialTextView mboundView3;
    // dirty flags: 0x1 nextComing, 0x2 wait, 0x4 full rebind
    private  long mDirtyFlags = -1L;

    public StationInfoListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root and three text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StationInfoListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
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
        NextComing nextComing = this.nextComing;
        TransportType nextComingRouteType = null;
        Wait wait = this.wait;
        java.lang.String nextComingDirectionEndName = null;
        SimpleDirection nextComingDirection = null;
        java.lang.String nextComingRouteName = null;
        Route nextComingRoute = null;

        // Mask 0x5 matches nextComing or a full rebind. Example: after only setWait, flags are
        // 0x2; 0x2 & 0x5 is zero, so the route and direction views are left alone, while 0x2 & 0x6
        // is nonzero, so the wait text is written again.
        if ((dirtyFlags & 0x5L) != 0) {
            if (nextComing != null) {
                // read nextComing.route
                nextComingRoute = nextComing.getRoute();
                // read nextComing.direction
                nextComingDirection = nextComing.getDirection();
            }

            // A null nextComing or a null route leaves both the type and the name null, and those
            // nulls still go to the adapters below.
            if (nextComingRoute != null) {
                // read nextComing.route.getType()
                nextComingRouteType = nextComingRoute.getType();
                // read nextComing.route.getPrintableName()
                nextComingRouteName = nextComingRoute.getPrintableName();
            }
            if (nextComingDirection != null) {
                // read nextComing.direction.getEndName()
                nextComingDirectionEndName = nextComingDirection.getEndName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The wait value, possibly null, goes to the app's setWaitText adapter, which formats
            // it.
            ViewBindingAdapter.setWaitText(this.mboundView3, wait);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Applies the tint for the route type, possibly null, before writing the route name
            // into the same view.
            ViewBindingAdapter.setTextColorTint(this.mboundView1, nextComingRouteType);
            TextViewBindingAdapter.setText(this.mboundView1, nextComingRouteName);
            TextViewBindingAdapter.setText(this.mboundView2, nextComingDirectionEndName);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone satisfies both the 0x5 and 0x6 masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this row does not declare. A value of the wrong type fails its
        // cast.
        if (com.welnevo.go2bus.BR.nextComing == variableId) {
            setNextComing((NextComing) variable);
        }
        else if (com.welnevo.go2bus.BR.wait == variableId) {
            setWait((Wait) variable);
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
    public void setNextComing(NextComing nextComing) {
        // Replacing nextComing marks only bit 0x1, so the wait text is not written again.
        this.nextComing = nextComing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.nextComing);
        super.requestRebind();
    }

    @Override
    public void setWait(Wait wait) {
        this.wait = wait;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.wait);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Neither variable is observed, so later changes inside a NextComing or Wait object show
        // only after its setter is called again.
        return false;
    }
}
