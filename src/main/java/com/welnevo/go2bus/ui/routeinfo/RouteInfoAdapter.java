/*
 * A FlexibleAdapter over the flexible items given at construction; it adds no behaviour of its
 * own.
 */
package com.welnevo.go2bus.ui.routeinfo;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public final class RouteInfoAdapter extends FlexibleAdapter<AbstractFlexibleItem<?>> {
    public RouteInfoAdapter(List<AbstractFlexibleItem<?>> items) {
        super(items);
    }
}
