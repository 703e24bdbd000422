/*
 * Declares the binding for a stop row: a public name text view and a Stop variable. Instances come
 * from bind on a view already inflated from R.layout.stop_item, not from inflating a new one.
 * setStop then supplies the data.
 */
package com.welnevo.go2bus.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.routeinfo.Stop;

public abstract class StopItemBinding extends ViewDataBinding {
    public final AppCompatTextView name;

    /**
     * Stop last passed to setStop; it may be null.
     */
    protected Stop stop;

    protected StopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView marker, AppCompatTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
    }

    public abstract void setStop(Stop stop);

    @Deprecated
    public static StopItemBinding bind(View view, Object component) {
        // The cast only holds if the view was inflated from R.layout.stop_item.
        return (StopItemBinding)bind(component, view, R.layout.stop_item);
    }

    public static StopItemBinding bind(View view) {
        // Uses the process-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
