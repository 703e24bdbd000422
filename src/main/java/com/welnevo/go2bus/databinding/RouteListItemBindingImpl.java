/*
 * Shows one Route in a list row. setRoute stores it and marks bit 0x1, and invalidateAll marks
 * 0x2. On either bit, executeBindings writes the printable name into the text view and tints the
 * view by the route's type. The dirty flags, guarded by this object's lock, are the shared state.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.data.Route;

public class RouteListItemBindingImpl extends RouteListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; both views are reached by slot, 0 the root frame and 1 the name
        // text.
        sViewsWithIds = null;
    }
    private final android.widget.FrameLayout rootLayout;
    private final androidx.appcompat.widget.AppCompatTextView routeNameText;

    public RouteListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 covers those two slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RouteListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.routeNameText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.routeNameText.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so invalidateAll overwrites the all-ones start
        // value with 0x2 and queues the first pass.
        invalidateAll();
    }

    /**
     * bit 0x1: route changed; bit 0x2: full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setRoute(Route Route) {
        this.mRoute = Route;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.route);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.welnevo.go2bus.BR.route == variableId) {
            // The cast is unchecked, so a value that is not a Route for this id throws
            // ClassCastException.
            setRoute((com.welnevo.go2bus.data.Route) variable);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step keeps marks made during the pass for the
            // next one.
            mDirtyFlags = 0;
        }
        com.welnevo.go2bus.data.TransportType route2Type = null;
        java.lang.String routePrintableName = null;
        com.welnevo.go2bus.data.Route route = mRoute;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null route leaves name and type null, and both are still applied: the text is
                // set to null and setBackgroundColorTint receives a null type.
                if (route != null) {
                    routePrintableName = route.getPrintableName();
                    route2Type = route.getType();
                }
        }
        // Name and tint share the 0x3 mask, so both refresh in the same pass whenever the route
        // changes or a full rebind is requested.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routeNameText, routePrintableName);
            com.welnevo.go2bus.ViewBindingAdapter.setBackgroundColorTint(this.routeNameText, route2Type);
        }
    }
}
