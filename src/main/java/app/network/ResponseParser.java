/*
 * Turns the server's JSON responses into model objects: regions of cities, route directions with
 * stops and paths, vehicle markers, routes, arrivals, stop zones and transport types. Each method
 * reads one response shape and throws when a required key is missing, except where single bad
 * items are skipped. Coordinates arrive as two-element arrays in latitude, longitude order.
 * Vehicle positions instead come as separate "lat" and "lon" fields.
 */
package app.network;

import com.google.android.gms.maps.model.LatLng;

import app.model.BaseMarker;
import app.model.City;
import app.model.Region;
import app.model.Route;
import app.model.RouteDetails;
import app.model.RoutePath;
import app.model.Stop;
import app.model.StopInfo;
import app.model.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

	public static ArrayList<Region> parseAreas(JSONObject response) throws Exception {
		// Cities are indexed by key first, because each area lists only city keys, which the
		// second pass resolves against this map.
		HashMap<String, City> citiesMap = new HashMap<>();
		String cityName, cityKey;
		Double lat, lon;

		JSONObject citiesJson = response.getJSONObject("cities");
		Iterator<String> citiesIter = citiesJson.keys();
		while (citiesIter.hasNext()) {
			cityKey = citiesIter.next();
			JSONObject cityJson = citiesJson.getJSONObject(cityKey);
			cityName = cityJson.getString("name");
			lat = cityJson.getJSONArray("coords").getDouble(0);
			lon = cityJson.getJSONArray("coords").getDouble(1);

			citiesMap.put(cityKey, new City(cityName, cityKey, new LatLng(lat, lon)));
		}

		JSONObject areasJson = response.getJSONObject("areas");
		Iterator<String> areasIter = areasJson.keys();
		String areaName;
		ArrayList<City> cities;
		ArrayList<Region> regions = new ArrayList<>();
		while (areasIter.hasNext()) {
			areaName = areasIter.next();
			cities = new ArrayList<>();
			JSONArray citiesJsonArray = areasJson.getJSONArray(areaName);
			for (int i = 0; i < citiesJsonArray.length(); ++i) {
				// A key missing from "cities" adds a null entry to the region's list, since
				// HashMap.get returns null for it.
				cities.add(citiesMap.get(citiesJsonArray.getString(i)));
			}

			regions.add(new Region(areaName, cities));
		}

		return regions;
	}

	/**
	 * Fills the route in place. The cost is set only if present, and the variants are replaced
	 * with one RouteDetails per direction.
	 */
	public static void parseRouteInfo(Route currentRoute, JSONObject response) throws Exception {
		if (response.has("cost"))
			currentRoute.setCost(response.getString("cost"));

		// Failures inside one stop are caught, but a missing "directions", "stops" or "corridors"
		// array, or a missing direction field, throws out of the whole parse. The variants are
		// then left unchanged, though the cost may already be set.
		JSONArray directionsJsonArray = response.getJSONArray("directions");
		ArrayList<RouteDetails> detailsArrayList = new ArrayList<>(directionsJsonArray.length());
		JSONObject direction;
		String directionLetter, directionStartPoint, directionStopPoint;
		for (int i = 0; i < directionsJsonArray.length(); ++i) {
			direction = directionsJsonArray.getJSONObject(i);
			directionLetter = direction.getString("directionLetter");
			directionStartPoint = direction.getString("directionStart");
			directionStopPoint = direction.getString("directionStop");

			JSONArray stopsJsonArray = direction.getJSONArray("stops");
			ArrayList<Stop> stops = new ArrayList<>(stopsJsonArray.length());
			JSONObject stop;

			for (int j = 0; j < stopsJsonArray.length(); ++j) {
				stop = stopsJsonArray.getJSONObject(j);

				String id;
				Double lat, lon;
				String title;
				ArrayList<Timestamp> stopArrivals;
				try {
					// Only the first zone of each stop supplies its id and position.
					JSONObject zone = stop.getJSONArray("zones").getJSONObject(0);
					id = zone.getString("id");

					// A stop whose zone has no center is dropped silently, so the stops list can
					// be shorter than the JSON array.
					if (zone.has("center")) {
						lat = zone.getJSONArray("center").getDouble(0);
						lon = zone.getJSONArray("center").getDouble(1);

						title = stop.getString("name");
						JSONArray timestampJsonArray = stop.getJSONArray("comings");
						stopArrivals = new ArrayList<>(timestampJsonArray.length());
						for (int k = 0; k < timestampJsonArray.length(); ++k) {
							Timestamp timestamp = Timestamp.parse(timestampJsonArray.getString(k));
							stopArrivals.add(timestamp);
						}

						stops.add(new Stop(id, title, new LatLng(lat, lon), stopArrivals));
					}
				} catch (Exception error) {
					error.printStackTrace();
				}
			}

			JSONArray corridorsJsonArray = direction.getJSONArray("corridors");
			ArrayList<RoutePath> paths = new ArrayList<>(corridorsJsonArray.length());
			JSONObject corridor;

			for (int j = 0; j < corridorsJsonArray.length(); ++j) {
				corridor = corridorsJsonArray.getJSONObject(j);

				RoutePath currentRoutePath = null;

				// Corridors without points are skipped; for example points [[55.1, 37.2], [55.3,
				// 37.4]] give a path of two LatLng values in that order.
				if (corridor.has("points")) {
					JSONArray pointsJsonArray = corridor.getJSONArray("points");
					currentRoutePath = new RoutePath(pointsJsonArray.length());

					for (int k = 0; k < pointsJsonArray.length(); ++k) {
						double lat, lng;

						lat = pointsJsonArray.getJSONArray(k).getDouble(0);
						lng = pointsJsonArray.getJSONArray(k).getDouble(1);

						currentRoutePath.addPoint(new LatLng(lat, lng));
					}

					paths.add(currentRoutePath);
				}
			}

			detailsArrayList.add(new RouteDetails(directionLetter, directionStartPoint, directionStopPoint, stops, paths));
		}

		currentRoute.setVariants(detailsArrayList);
	}

	public static ArrayList<BaseMarker> parseObjectsOnRoute(Route currentRoute, JSONObject response) throws Exception {
		JSONArray objectsJsonArray = response.getJSONArray("objects");
		ArrayList<BaseMarker> objectsOnRouteArray = new ArrayList<>(objectsJsonArray.length());

		// Every marker here shares the caller's Route instance, unlike parseObjects, and one bad
		// object throws and discards the whole list.
		for (int i = 0; i < objectsJsonArray.length(); ++i) {
			JSONObject object = objectsJsonArray.getJSONObject(i);

			String id, course;
			String directionLetter;
			double lat, lon;
			boolean lf = false;

			// Positions are read with getString and then parsed, so both numeric and quoted values
			// are accepted; lf stays false when absent.
			lat = Double.parseDouble(object.getString("lat"));
			lon = Double.parseDouble(object.getString("lon"));
			if (object.has("lf"))
				lf = object.getBoolean("lf");

			id = object.getString("id");
			course = object.getString("course");
			directionLetter = object.getString("directionLetter");

			objectsOnRouteArray.add(new BaseMarker(id, currentRoute, directionLetter, course, new LatLng(lat, lon), lf));
		}

		return objectsOnRouteArray;
	}

	public static ArrayList<Route> parseRoutes(JSONObject response) throws Exception {
		JSONArray routesJsonArray = response.getJSONArray("routes");
		ArrayList<Route> routes = new ArrayList<>(routesJsonArray.length());
		JSONObject route;

		for (int i = 0; i < routesJsonArray.length(); ++i) {
			route = routesJsonArray.getJSONObject(i);
			// Each route needs "name", "vt" and "vs"; one missing field throws and no routes are
			// returned.
			routes.add(new Route(route.getString("name"), route.getString("vt"), route.getString("vs")));
		}

		return routes;
	}

	public static ArrayList<StopInfo> parseArrivals(JSONObject response) throws Exception {
		JSONArray arrivalsJsonArray = response.getJSONArray("comings");
		ArrayList<StopInfo> arrivals = new ArrayList<>(arrivalsJsonArray.length());
		JSONObject arrival;
		for (int i = 0; i < arrivalsJsonArray.length(); ++i) {
			// Unlike the other list parsers, an arrival missing any field is skipped silently
			// instead of failing the response.
			try {
				arrival = arrivalsJsonArray.getJSONObject(i);

				// "vt" goes in as the route and "name" as the number.
				String route = arrival.getString("vt");
				String number = arrival.getString("name");
				String time = arrival.getString("time");
				String stop = arrival.getString("stop");
				arrivals.add(new StopInfo(number, route, time, stop));
			} catch (Exception ignored) {
			}
		}

		return arrivals;
	}

	public static ArrayList<BaseMarker> parseObjects(JSONObject response) throws Exception {
		JSONArray objectsJsonArray = response.getJSONArray("objects");
		ArrayList<BaseMarker> objects = new ArrayList<>(objectsJsonArray.length());

		JSONObject object;
		for (int i = 0; i < objectsJsonArray.length(); ++i) {
			object = objectsJsonArray.getJSONObject(i);

			String id, course, route;
			String directionLetter;
			boolean lf = false;
			String vt;
			double lat, lon;

			lat = Double.parseDouble(object.getString("lat"));
			lon = Double.parseDouble(object.getString("lon"));
			if (object.has("lf"))
				lf = object.getBoolean("lf");

			id = object.getString("id");
			course = object.getString("course");
			route = object.getString("route");

			directionLetter = object.getString("directionLetter");

			vt = object.getString("vt");

			// Each marker gets its own Route built from "route" and "vt". Markers on the same
			// route do not share an instance.
			objects.add(new BaseMarker(id, new Route(route, vt), directionLetter, course, new LatLng(lat, lon), lf));
		}

		return objects;
	}

	public static ArrayList<Stop> parseRouteZones(JSONObject response) throws Exception {
		JSONArray routeZonesJsonArray = response.getJSONArray("routezones");
		ArrayList<Stop> stops = new ArrayList<>(routeZonesJsonArray.length());

		JSONObject routeZone;
		for (int i = 0; i < routeZonesJsonArray.length(); ++i) {
			Double lat, lon;

			routeZone = routeZonesJsonArray.getJSONObject(i);
			String id = routeZone.getString("id");

			// Four is only the initial capacity; any number of route types is accepted.
			ArrayList<String> types = new ArrayList<>(4);
			JSONArray routeTypesJsonArray = routeZone.getJSONArray("routetypes");
			for (int j = 0; j < routeTypesJsonArray.length(); j++) {
				types.add(routeTypesJsonArray.getString(j));
			}

			String nameInfo = routeZone.getString("name");

			// Zones without a center are dropped, but "id", "routetypes" and "name" are read
			// first. A zone missing any of them throws even when it would have been dropped.
			if (routeZone.has("center")) {
				lat = routeZone.getJSONArray("center").getDouble(0);
				lon = routeZone.getJSONArray("center").getDouble(1);
				stops.add(new Stop(id, types, nameInfo, new LatLng(lat,
						lon)));
			}
		}
		return stops;
	}

	public static ArrayList<String> parseTransportTypes(JSONObject response) throws Exception {
		// Entries keep the server's order and are read as strings.
		JSONArray typesJsonArray = response.getJSONArray("tranporttypes");
		ArrayList<String> types = new ArrayList<>(typesJsonArray.length());

		for (int i = 0; i < typesJsonArray.length(); i++) {
			types.add(typesJsonArray.getString(i));
		}

		return types;
	}
}
