/*
 * Declares a callback that receives a list of loaded routes.
 */
package app.map;

import app.model.Route;

import java.util.ArrayList;

public interface RoutesCallback {
    public void onRoutesLoaded(ArrayList<Route> result);
}
