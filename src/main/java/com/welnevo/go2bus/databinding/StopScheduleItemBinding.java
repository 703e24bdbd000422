/*
 * Declares the binding for a stop schedule row: two public text views for time and label, plus
 * matching string variables. Instances come from bind on a view inflated from
 * R.layout.stop_schedule_item. setTime and setLabel then fill the row.
 */
package com.welnevo.go2bus.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.R;

public abstract class StopScheduleItemBinding extends ViewDataBinding {
    public final AppCompatTextView labelView;

    public final AppCompatTextView timeView;

    /**
     * Last value given to setTime; it may be null.
     */
    protected String time;

    /**
     * Last value given to setLabel; it may be null.
     */
    protected String label;

    /**
     * Order matters: timeView comes first and labelView second. Both have the same type, so
     * swapping them would go unnoticed.
     */
    protected StopScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView timeView, AppCompatTextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeView = timeView;
        this.labelView = labelView;
    }

    public abstract void setTime(String time);

    public abstract void setLabel(String label);

    @Deprecated
    public static StopScheduleItemBinding bind(View view, Object component) {
        // The cast only holds if the view came from R.layout.stop_schedule_item.
        return (StopScheduleItemBinding)bind(component, view, R.layout.stop_schedule_item);
    }

    public static StopScheduleItemBinding bind(View view) {
        // Uses the process-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
