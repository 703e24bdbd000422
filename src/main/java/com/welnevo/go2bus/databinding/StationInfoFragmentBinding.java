/*
 * Declares the handle for the station info screen: a container, a text view used for the station
 * name and a RecyclerView for stops, plus a StationInfoViewModel variable. inflate builds it from
 * R.layout.station_info_fragment, and setStationInfo connects the view model. The subclass then
 * keeps the text in step with the view model's data.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ui.stationinfo.StationInfoViewModel;
import com.google.android.material.textview.MaterialTextView;

public abstract class StationInfoFragmentBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final MaterialTextView emptyText;

    public final RecyclerView stopList;

    /**
     * View model last passed to setStationInfo; it may be null.
     */
    protected StationInfoViewModel stationInfo;

    /**
     * Arguments are matched by position. The subclass passes its bindings-array entries in exactly
     * this order.
     */
    protected StationInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView btnIcon, LinearLayout container, MaterialTextView emptyText,
        RecyclerView stopList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyText = emptyText;
        this.stopList = stopList;
    }

    public abstract void setStationInfo(StationInfoViewModel stationInfo);

    public static StationInfoFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StationInfoFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.station_info_fragment and casts the mapped binding to this type.
        return ViewDataBinding.<StationInfoFragmentBinding>inflateInternal(inflater, R.layout.station_info_fragment, root, attachToRoot, component);
    }
}
