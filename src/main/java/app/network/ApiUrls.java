/*
 * Builds GET URLs for the server's request endpoint, one public method per server function. Each
 * passes a function name and key/value pairs to buildUrl. buildUrl adds the JSON output flag and
 * the language from the static field, plus the current city's key when a city is selected.
 */
package app.network;

import app.model.Route;
import app.model.Stop;
import app.storage.CityPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {
    /**
     * Shared mutable state read by every URL built here and by the agreement dialog; a change
     * affects all URLs built afterwards.
     */
    public static String language = "en-US";

    /** The system property go2bus.server (e.g. http://127.0.0.1:8080/) points the app at another server. */
    private static String baseUrl() {
        // With no property set, the result ends in "req.php?", so buildUrl appends "func="
        // directly after the question mark.
        return String.format("%s?", System.getProperty("go2bus.server", "https://transit.example/") + "req.php");
    }

    public static String citiesUrl() {
        return buildUrl("getcities");
    }

    public static String routeInfoUrl(Route route) throws UnsupportedEncodingException {
        // The route name is URL-encoded here because buildQuery adds values without encoding them.
        return buildUrl("routeinfo", "route", URLEncoder.encode(route.getName(), "UTF-8"), "vt", route.getType(), "bydirections", "1");
    }

    public static String nearArrivalsUrl(Stop stop) {
        return buildUrl("routenearcomingswithoutdirection", "pointid", stop.getId(), "count", "7");
    }

    public static String routesUrl(String transport) {
        return buildUrl("routes", "vt", transport);
    }

    public static String routeZonesUrl() {
        return buildUrl("routezones");
    }

    public static String routeStateUrl(Route route)
            throws UnsupportedEncodingException {
        return buildUrl("routestate", "route", URLEncoder.encode(route.getName(), "UTF-8"), "vt", route.getType());
    }

    public static String routeStateUrlForType(String type) {
        // The key "route=" with an empty value makes buildQuery emit "&route=" and nothing after
        // it.
        return buildUrl("routestate", "route=", "", "vt", type);
    }

    public static String transportTypesUrl() {
        return buildUrl("transporttypes");
    }

    private static String buildUrl(String function, String... params) {
        // Without a current city the srv parameter is left out entirely.
        if (CityPreferences.currentCity != null) {
            return String.format("%sfunc=%s%s&out=json&srv=%s&lang=%s",
                    baseUrl(), function, buildQuery(params), CityPreferences.currentCity.getKey(),
                    language);
        } else {
            return String.format("%sfunc=%s%s&lang=%s&out=json",
                    baseUrl(), function, buildQuery(params), language);
        }
    }

    private static String buildQuery(String... params) {
        if (params == null | params.length == 0)
            return "";

        String result = "";
        // Parameters are read in key/value pairs. An odd trailing key is dropped, and an empty
        // value emits the key alone, so ("a", "1", "b", "") gives "&a=1&b".
        for (int i = 0; i < params.length - 1; i += 2) {
            result += "&" + params[i];
            if (!params[i + 1].equals(""))
                result += "=" + params[i + 1];
        }
        return result;
    }
}
