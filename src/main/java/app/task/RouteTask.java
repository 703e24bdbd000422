/*
 * Runs one poll of vehicles for the map. A subclass supplies fetch, and run hands its result
 * straight to RouteMapFragment.updateMarkers. The hand-off happens on whatever thread runs the
 * task, since run posts nothing to another thread.
 */
package app.task;

import app.agreement.RouteMapFragment;
import app.model.BaseMarker;

import java.util.ArrayList;

/**
 * One poll of the vehicles on the map: fetches them and hands them to the map (null on error).
 */
public abstract class RouteTask implements Runnable {
    private final RouteMapFragment host;

    RouteTask(RouteMapFragment host) {
        // Package-private, so only task classes in this package can subclass it.
        this.host = host;
    }

    protected abstract ArrayList<BaseMarker> fetch();

    @Override
    public void run() {
        // The result is passed on unchanged; null signals an error to updateMarkers.
        host.updateMarkers(fetch());
    }
}
