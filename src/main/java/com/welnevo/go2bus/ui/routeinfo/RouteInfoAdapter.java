package com.welnevo.go2bus.ui.routeinfo;

import java.util.List;

public final class RouteInfoAdapter extends j.a.b.b<j.a.b.g.c<?>> {
    /**
     * The items go straight to the superclass constructor. This class adds nothing.
     */
    public RouteInfoAdapter(List<j.a.b.g.c<?>> items) {
        super(items);
    }
}
