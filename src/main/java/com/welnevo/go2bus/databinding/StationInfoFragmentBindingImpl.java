/*
 * Shows the name of the station held by a StationInfoViewModel in emptyText, and updates it when
 * the view model's LiveData<Zone> emits. During each pass, executeBindings registers that LiveData
 * as observed local field 0. When the LiveData changes, onFieldChange sets bit 0x1 and the base
 * class schedules another pass that reads the value again. Setting a new view model sets bit 0x2,
 * and the constructor's invalidateAll sets the full-rebind bit 0x4.
 */
package com.welnevo.go2bus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.routeinfo.Zone;
import com.welnevo.go2bus.ui.stationinfo.StationInfoViewModel;
import com.google.android.material.textview.MaterialTextView;

public class StationInfoFragmentBindingImpl extends StationInfoFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 and 3 are located by view id; slots 0 and 1 carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.station_info_btn_icon, 2);
        sViewsWithIds.put(R.id.station_rv_list, 3);
    }

    // dirty flags: 0x1 stationInfo.station, 0x2 stationInfo, 0x4 full rebind
    private  long mDirtyFlags = -1L;

    public StationInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StationInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot used for stationInfo.station.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (MaterialTextView) bindings[1]
            , (RecyclerView) bindings[3]
            );
        // Unlike the other bound views, the container gets its own tag instead of null, so
        // getTag() on it returns "station_info".
        this.container.setTag("station_info");
        this.emptyText.setTag(null);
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
        java.lang.String stationInfoStationName = null;
        LiveData<Zone> stationInfoStation = null;
        StationInfoViewModel stationInfo = this.stationInfo;
        Zone stationInfoStationGetValue = null;

        // Mask 0x7 covers all three bits, because a new view model, a new station value and a full
        // rebind can each change the name.
        if ((dirtyFlags & 0x7L) != 0) {
            if (stationInfo != null) {
                // read stationInfo.station
                stationInfoStation = stationInfo.getStation();
            }
            // Observing slot 0 again replaces any earlier registration. Passing null, when there
            // is no view model or no LiveData, drops the old observer, so a previous view model's
            // LiveData stops triggering passes.
            updateLiveDataRegistration(0, stationInfoStation);

            // Each null step leaves the name null. Example: a view model whose LiveData has no
            // value yet reaches setText with null, and emptyText shows no text.
            if (stationInfoStation != null) {
                // read stationInfo.station.getValue()
                stationInfoStationGetValue = stationInfoStation.getValue();
            }

            if (stationInfoStationGetValue != null) {
                // read stationInfo.station.getValue().getName()
                stationInfoStationName = stationInfoStationGetValue.getName();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Written on every pass, because the mask matches every bit this binding uses.
            TextViewBindingAdapter.setText(this.emptyText, stationInfoStationName);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone satisfies the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than stationInfo. A value of another type fails its cast.
        if (com.welnevo.go2bus.BR.stationInfo == variableId) {
            setStationInfo((StationInfoViewModel) variable);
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
    public void setStationInfo(StationInfoViewModel stationInfo) {
        // Only the reference is stored here. Observation of its LiveData starts on the next
        // executeBindings pass.
        this.stationInfo = stationInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.welnevo.go2bus.BR.stationInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slot 0 is the only observed field, so any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeStationInfoStation((LiveData<Zone>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeStationInfoStation(LiveData<Zone> StationInfoStation, int fieldId) {
        // The LiveData reports a change with field id 0. Returning true after setting 0x1 tells
        // the base class to request a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
