/*
 * Declares the binding for one row of the station arrivals list, with NextComing and Wait
 * variables and no public view fields. inflate builds it from R.layout.station_info_list_item. The
 * row content is set through setNextComing and setWait.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.NextComing;
import com.welnevo.go2bus.data.Wait;

public abstract class StationInfoListItemBinding extends ViewDataBinding {
    /**
     * Arrival entry last passed to setNextComing; its route and direction feed the row's text.
     */
    protected NextComing nextComing;

    /**
     * Wait value last passed to setWait.
     */
    protected Wait wait;

    /**
     * No views are passed in, because the subclass keeps all row views in its own private fields.
     */
    protected StationInfoListItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setNextComing(NextComing nextComing);

    public abstract void setWait(Wait wait);

    public static StationInfoListItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StationInfoListItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<StationInfoListItemBinding>inflateInternal(inflater, R.layout.station_info_list_item, root, attachToRoot, component);
    }
}
