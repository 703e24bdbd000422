/*
 * Loads the details of a list of routes in the background and passes the same list to a callback
 * on the UI thread. RouteApi.fetchRouteInfo fills each route in place, so the callback receives
 * the very objects it passed in.
 */
package app.task;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;

import app.map.RoutesCallback;
import app.model.Route;
import app.storage.RouteApi;

import java.util.ArrayList;

/**
 * Loads each route's info (cost, variants) and hands the routes to the callback for the map.
 */
public class MapRouteTask extends BaseLoadTask<ArrayList<Route>, Void, ArrayList<Route>> {
    private final RoutesCallback callback;

    /**
     * The activity serves as the context for the progress dialog.
     */
    public MapRouteTask(MainActivity activity, RoutesCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    protected ArrayList<Route> doInBackground(ArrayList<Route>... params) {
        // Only the first argument to execute is read; further lists are ignored.
        for (Route route : params[0]) {
            RouteApi.fetchRouteInfo(route);
        }
        return params[0];
    }

    @Override
    protected void onPostExecute(ArrayList<Route> routes) {
        super.onPostExecute(routes);
        // Runs on the UI thread after the dialog is dismissed, so the callback may update views.
        callback.onRoutesLoaded(routes);
    }
}
