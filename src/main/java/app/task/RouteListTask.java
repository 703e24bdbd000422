/*
 * Fetches the vehicles on a set of routes for one poll, optionally keeping only one direction.
 * fetch asks RouteApi for each route's trips in turn and adds the trips whose label matches
 * directionLetter; a null letter keeps all of them. RouteTask.run passes the result to the map,
 * with null for a failed request.
 */
package app.task;

import app.agreement.RouteMapFragment;
import app.model.BaseMarker;
import app.model.Route;
import app.storage.RouteApi;

import java.util.ArrayList;

/**
 * Polls the vehicles of the given routes, only those going in one direction when a direction
 * letter is given.
 */
public class RouteListTask extends RouteTask {
    private final ArrayList<Route> routes;
    /**
     * Null means every direction; otherwise it is compared with each trip's label.
     */
    private final String directionLetter;

    public RouteListTask(RouteMapFragment host, ArrayList<Route> routes) {
        this(host, routes, null);
    }

    public RouteListTask(RouteMapFragment host, ArrayList<Route> routes, String directionLetter) {
        super(host);
        this.routes = routes;
        this.directionLetter = directionLetter;
    }

    @Override
    protected ArrayList<BaseMarker> fetch() {
        ArrayList<BaseMarker> markers = new ArrayList<>();
        // Routes are fetched one after another on the thread that runs the task, and the time adds
        // up across routes.
        for (Route route : routes) {
            ArrayList<BaseMarker> trips = RouteApi.fetchRouteTrips(route);
            if (trips == null) {
                // A failure on any route discards the trips already collected, so the map gets
                // null rather than a partial list.
                return null;
            }
            for (BaseMarker trip : trips) {
                if (directionLetter == null || directionLetter.equals(trip.getLabel())) {
                    markers.add(trip);
                }
            }
        }
        // An empty route list gives an empty list rather than null, so the map sees no vehicles
        // instead of an error.
        return markers;
    }
}
