/*
 * A RouteTask whose fetch step asks RouteApi for the trips of the one transport type that was
 * given, with the host fragment, when the task was built.
 */
package app.task;

import app.agreement.RouteMapFragment;
import app.model.BaseMarker;
import app.storage.RouteApi;

import java.util.ArrayList;

/**
 * Polls every vehicle of one transport type.
 */
public class RouteTypeTask extends RouteTask {
    private final String type;

    public RouteTypeTask(RouteMapFragment host, String type) {
        super(host);
        this.type = type;
    }

    @Override
    protected ArrayList<BaseMarker> fetch() {
        return RouteApi.fetchTypeTrips(type);
    }
}
