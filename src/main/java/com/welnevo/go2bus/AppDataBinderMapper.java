/*
 * Creates view bindings for this app's layouts. A layout resource id is first turned into a local
 * index from 1 to 11. The root view's tag, which must read "layout/<name>_0", then picks the
 * generated binding class. Layouts this mapper does not know give null, and collectDependencies
 * lists one further mapper from the base adapters package.
 */
package com.welnevo.go2bus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.databinding.MainActivityBindingImpl;
import com.welnevo.go2bus.databinding.PurchaseFragmentBindingImpl;
import com.welnevo.go2bus.databinding.PurchaseListItemBindingImpl;
import com.welnevo.go2bus.databinding.RouteInfoFragmentBindingImpl;
import com.welnevo.go2bus.databinding.RouteListItemBindingImpl;
import com.welnevo.go2bus.databinding.RoutesFragmentBindingImpl;
import com.welnevo.go2bus.databinding.SettingsFragmentBindingImpl;
import com.welnevo.go2bus.databinding.StationInfoFragmentBindingImpl;
import com.welnevo.go2bus.databinding.StationInfoListItemBindingImpl;
import com.welnevo.go2bus.databinding.StopItemBindingImpl;
import com.welnevo.go2bus.databinding.StopScheduleItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local case index. SparseIntArray.get returns 0 for a key that
     * is not mapped, and the > 0 tests below treat that as an unknown layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        layoutIds.put(R.layout.main_activity, 1);
        layoutIds.put(R.layout.purchase_fragment, 2);
        layoutIds.put(R.layout.purchase_list_item, 3);
        layoutIds.put(R.layout.route_info_fragment, 4);
        layoutIds.put(R.layout.route_list_item, 5);
        layoutIds.put(R.layout.routes_fragment, 6);
        layoutIds.put(R.layout.settings_fragment, 7);
        layoutIds.put(R.layout.station_info_fragment, 8);
        layoutIds.put(R.layout.station_info_list_item, 9);
        layoutIds.put(R.layout.stop_item, 10);
        layoutIds.put(R.layout.stop_schedule_item, 11);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // An unknown layout gives null rather than an error; for example, an id missing from
        // layoutIds yields 0 and skips the switch.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag throws, because the tag is what ties the view
            // to that layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the _0 tag of each layout is accepted. Any other tag on a known layout
                    // throws IllegalArgumentException naming the layout and the tag received.
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/purchase_fragment_0".equals(tag)) {
                        return new PurchaseFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for purchase_fragment is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/purchase_list_item_0".equals(tag)) {
                        return new PurchaseListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for purchase_list_item is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/route_info_fragment_0".equals(tag)) {
                        return new RouteInfoFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for route_info_fragment is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/route_list_item_0".equals(tag)) {
                        return new RouteListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for route_list_item is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/routes_fragment_0".equals(tag)) {
                        return new RoutesFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for routes_fragment is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/settings_fragment_0".equals(tag)) {
                        return new SettingsFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/station_info_fragment_0".equals(tag)) {
                        return new StationInfoFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for station_info_fragment is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/station_info_list_item_0".equals(tag)) {
                        return new StationInfoListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for station_info_list_item is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/stop_item_0".equals(tag)) {
                        return new StopItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stop_item is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/stop_schedule_item_0".equals(tag)) {
                        return new StopScheduleItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stop_schedule_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array of root views gives null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. After that check the method returns null for
            // every layout, known or not.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every binding here is made from a known layout id, never from its tag alone.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The only dependency is the base adapters mapper from the data binding library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
