/*
 * Moves the title and favorite values onto the routes header views. Each setter stores its value,
 * sets one dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock, then updates only the views whose inputs changed. The favorite flag selects both the
 * string shown in typeLabel and the boolean passed with the two drawables to setSrcImage. The
 * constructor calls invalidateAll, which forces one first pass that writes every view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ViewBindingAdapter;
import com.google.android.gms.ads.AdView;

public class RoutesFragmentBindingImpl extends RoutesFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 of the seven-entry bindings array are found by view id; slots 0 to 3 hold the
     * views that carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.routes_tv_arrow, 4);
        sViewsWithIds.put(R.id.routes_rc_routeList, 5);
        sViewsWithIds.put(R.id.routes_adView, 6);
    }

    // dirty flags: 0x1 favorite, 0x2 title, 0x4 full rebind
    private  long mDirtyFlags = -1L;

    public RoutesFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and collects 7 views into an array. The private
        // constructor then reads that array by these fixed indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RoutesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdView) bindings[6]
            , (LinearLayout) bindings[0]
            , (AppCompatImageView) bindings[2]
            , (RecyclerView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.container.setTag(null);
        this.favoriteIcon.setTag(null);
        this.typeLabel.setTag(null);
        this.nameView.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes every view even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and schedules another pass, instead of its change being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean favorite = this.favorite;
        java.lang.String typeLabelText = null;
        java.lang.String title = this.title;
        boolean favoriteFlag = false;

        // Mask 0x5 matches a favorite change (0x1) or a full rebind (0x4). safeUnbox turns a null
        // favorite into false. Example: setFavorite(true) leaves flags at 0x1, and 0x1 & 0x5 is
        // nonzero, so favoriteFlag becomes true and typeLabel receives R.string.add_favorite.
        if ((dirtyFlags & 0x5L) != 0) {
                favoriteFlag = ViewDataBinding.safeUnbox(favorite);
            if((dirtyFlags & 0x5L) != 0) {
                if(favoriteFlag) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // The string is resolved through the view's resources each time this branch runs,
                // not cached.
                typeLabelText = this.typeLabel.getResources().getString(favoriteFlag ? R.string.add_favorite : R.string.select_transport_type);
        }
        // Mask 0x6 matches a title change (0x2) or a full rebind. The title is written as given,
        // even when it is null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both drawables are loaded on every matching pass and handed, with favoriteFlag, to
            // the app's setSrcImage adapter, which decides how to use them.
            ViewBindingAdapter.setSrcImage(this.favoriteIcon, getDrawableFromResource(this.favoriteIcon, R.drawable.ic_favorite), getDrawableFromResource(this.favoriteIcon, R.drawable.ic_filter), favoriteFlag);
            TextViewBindingAdapter.setText(this.typeLabel, typeLabelText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone satisfies every mask tested in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        // Schedules a pass instead of running executeBindings here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by BR id and returns false for an id this layout does not declare. A value of
        // the wrong type fails its cast with ClassCastException.
        if (com.welnevo.go2bus.BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (com.welnevo.go2bus.BR.favorite == variableId) {
            setFavorite((java.lang.Boolean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTitle(java.lang.String title) {
        // The field is written before the bit is set, so a pass that sees the bit also sees the
        // new value.
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies any property-change listeners registered on this binding.
        notifyPropertyChanged(com.welnevo.go2bus.BR.title);
        super.requestRebind();
    }

    @Override
    public void setFavorite(java.lang.Boolean favorite) {
        this.favorite = favorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.favorite);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // This layout observes no fields, so a field change never marks anything dirty.
        return false;
    }
}
