package app.storage;

import app.logging.Logger;
import app.model.BaseMarker;
import app.model.Region;
import app.model.Route;
import app.model.Stop;
import app.model.StopInfo;
import app.network.ApiUrls;
import app.network.JsonFetcher;
import app.network.ResponseParser;

import java.util.ArrayList;

/**
 * Wrappers over the network calls. Every method catches its errors and returns null or does
 * nothing, so callers must check for null.
 */
public class RouteApi {

    /**
     * Кэшированный список, загружается один раз.
     */
    public static ArrayList<String> transportTypes;

    /**
     * Список остановок.
     */
    public static ArrayList<Stop> cachedStops;

    /**
     * Запросить информации об остановках и прилетающем транспорте.
     *
     * @return Список остановок, с информацией о прилетающем транспорте.
     */
    public static ArrayList<StopInfo> fetchStopArrivals(Stop stop) {
        JsonFetcher fetcher = new JsonFetcher();
        try {
            // Returns null on any failure, including parse errors.
            return ResponseParser.parseArrivals(fetcher.fetchJson(ApiUrls.nearArrivalsUrl(stop)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Запросить список маршрутов.
     *
     * @return Список маршрутов или null при ошибке.
     */
    public static ArrayList<Route> fetchRoutes(String type) {
        JsonFetcher fetcher = new JsonFetcher();
        try {
            return ResponseParser.parseRoutes(fetcher.fetchJson(ApiUrls.routesUrl(type)));
        } catch (Exception e) {
            Logger.d( "Error getRouteList. Return NULL");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Узнать информацию о маршруте.
     */
    public static void fetchRouteInfo(Route route) {
        JsonFetcher fetcher = new JsonFetcher();
        try {
            // Fills the given route in place. On failure the route is not reset and no error is
            // reported.
            ResponseParser.parseRouteInfo(route, fetcher.fetchJson(ApiUrls.routeInfoUrl(route)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Получить список (после первой успешной загрузки берётся из кэша).
     *
     * @return Список или null при ошибке.
     */
    public static ArrayList<String> getTransportTypes() {
        // The cache is set only after a successful fetch, so a failure returns null and the next
        // call tries again.
        if (transportTypes == null) {
            JsonFetcher fetcher = new JsonFetcher();
            try {
                transportTypes = ResponseParser.parseTransportTypes(fetcher.fetchJson(ApiUrls.transportTypesUrl()));
            } catch (Exception e) {
                return null;
            }
        }

        return transportTypes;
    }

    /**
     * Получить список всех транспортов соответствующего маршрута.
     * @param route Запрашиваемый маршрут.
     * @return Список транспорта или null при ошибке.
     */
    public static ArrayList<BaseMarker> fetchRouteTrips(Route route) {
        JsonFetcher fetcher = new JsonFetcher();

        try {
            return ResponseParser.parseObjectsOnRoute(route, fetcher.fetchJson(ApiUrls.routeStateUrl(route)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    /**
     * Получить список всех транспортов соответствующего типа.
     * @param type Запрашиваемый тип.
     * @return Список транспорта или null при ошибке.
     */
    public static ArrayList<BaseMarker> fetchTypeTrips(String type) {
        JsonFetcher fetcher = new JsonFetcher();

        try {
            // The argument is used to build the per-type state URL.
            return ResponseParser.parseObjects(fetcher.fetchJson(ApiUrls.routeStateUrlForType(type)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    public static ArrayList<Region> fetchRegions() {
        JsonFetcher fetcher = new JsonFetcher();
        try {
            // Returns null on any failure.
            return ResponseParser.parseAreas(fetcher.fetchJson(ApiUrls.citiesUrl()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
