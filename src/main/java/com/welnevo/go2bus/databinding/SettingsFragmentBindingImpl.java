/*
 * Setting city or settings stores the value, sets its dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock, and writes only the views whose
 * input changed. Construction maps four views from the root, clears their tags and marks
 * everything dirty, so the first pass writes them all.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnevo.go2bus.BR;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.data.Settings;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds settings_fragment: the city's name, the map type's name and the traffic switch. The views
 * that the layout leaves out reach the base class as null.
 */
public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {
    /**
     * Null because the layout has no included layouts and no views that are bound by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flags: 0x1 city, 0x2 settings, 0x4 full rebind
    private  long mDirtyFlags = -1L;

    public SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 4 bound views from the root into an array, which the private
        // constructor casts and hands to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , null, (LinearLayout) bindings[0], null, null, null, null, null
            , null, (SwitchMaterial) bindings[3], null
            , null, null, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]
            , null, null, null, null, null, null, null, null, null, null
            );
        ((View) bindings[0]).setTag(null);
        this.citySummary.setTag(null);
        this.languageLabel.setTag(null);
        this.soundSwitch.setTag(null);
        setRootTag(root);
        // Starts at the full-rebind bit, so the first pass writes the city name and, once settings
        // is set, the switch and label.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock, so a setter that races this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        City city = this.city;
        Settings settings = this.settings;

        // 0x5 means city or full rebind; a null city clears the text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.citySummary, city != null ? city.getName() : null);
        }
        // 0x6 means settings or full rebind; with settings null, the switch and label keep what
        // they show. For example, mypType 3 reads item 2 of the array.
        if ((dirtyFlags & 0x6L) != 0 && settings != null) {
            CompoundButtonBindingAdapter.setChecked(this.soundSwitch, settings.getTraffic());
            // map_types lists the map types from GoogleMap's MAP_TYPE_NORMAL (1) on
            TextViewBindingAdapter.setText(this.languageLabel, getFromArray(
                this.languageLabel.getResources().getStringArray(R.array.map_types), settings.getMypType() - 1));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since the full-rebind bit already covers both inputs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Ids this layout has no variable for, such as BR.title, return false so that callers know
        // the value went nowhere.
        if (BR.city == variableId) {
            setCity((City) variable);
        }
        else if (BR.settings == variableId) {
            setSettings((Settings) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setCity(City city) {
        // The value is stored before the bit is set, so the rebind reads the new value.
        this.city = city;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.city);
        super.requestRebind();
    }

    @Override
    public void setSettings(Settings settings) {
        this.settings = settings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so only the setters trigger rebinds.
        return false;
    }
}
