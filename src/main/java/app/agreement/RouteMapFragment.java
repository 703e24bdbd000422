/*
 * Shows transit vehicles, stops and selected routes on a Google map, and keeps vehicle positions
 * fresh with a background loop. Once the map is ready, onMapReady configures it and then either
 * draws the routes given by a factory method or loads stops, which are cached in
 * RouteApi.cachedStops. Most display changes go through a RouteStateTask, which reruns a RouteTask
 * built with this fragment about every 15 seconds; updateMarkers reconciles vehicleMarkers with
 * each new list and posts the map changes to the UI thread. The fields routes, routeTask and
 * restoreOnClose together decide the mode: a null routes field means browsing by transport type,
 * and a non-null one means selected routes are shown. Camera callbacks show the stops layer only
 * at zoom 15 or more and only while no route layer exists.
 */
package app.agreement;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnevo.go2bus.R;
import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import legacy.transit.app.core.AdUtils;
import app.map.icon.MapIcons;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.InfoWindowAdapter;
import app.logging.Logger;
import app.model.BaseMarker;
import app.model.RouteDetails;
import app.model.Route;
import app.model.RoutePath;
import app.model.Stop;
import app.network.ApiUrls;
import app.network.RequestManager;
import app.network.ResponseParser;
import app.map.ColorCycler;
import app.map.RouteInfoSheet;
import app.map.RoutesCallback;
import app.map.StopInfoSheet;
import app.map.VehicleMarker;
import app.storage.CityPreferences;
import app.storage.RouteApi;
import app.task.RouteListTask;
import app.task.RouteTypeTask;
import app.task.RouteTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;

import org.json.JSONObject;

/**
 * A single fragment serves as the map, camera, tab, marker, back-navigation and ad-state listener,
 * so each of those callbacks works on the shared fields declared below.
 */
public class RouteMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, TabLayout.OnTabSelectedListener, RoutesCallback, MainActivity.BackNavigable, MainActivity.AdsStateListener {

    /**
     * Static, so the last showAds or hideAds call carries over to every later instance;
     * onViewCreated reads it to choose between the two.
     */
    public static Boolean adsShown = false;
    public AdView adView, mapAdView;
    /**
     * stopRouteTask cancels and clears only while this is true. showRoutes and a vehicle marker
     * click set it false, so a later tab unselect leaves the route display running.
     * cancelRouteSelection and resetRouteSelection set it back to true.
     */
    private boolean restoreOnClose = true;

    /**
     * Changed only inside methods synchronized on this fragment: updateMarkers, clearMarkers, and
     * the lambda that refreshes icons.
     */
    private ArrayList<VehicleMarker> vehicleMarkers = new ArrayList<>();
    /**
     * Polylines from addRouteLine are kept so clearMarkers can remove each one and then empty the
     * list.
     */
    private ArrayList<com.google.android.gms.maps.model.Polyline> routeLines = new ArrayList<>();
    private GoogleMap googleMap;
    private TransportTypeFragment typeSelector;
    private RouteInfoSheet routePanel;
    private StopInfoSheet stopPanel;

    /**
     * The one running refresh loop. Every start path checks that it is null first, so a new loop
     * starts only after cancelRouteTask or stopRouteTask has cleared it.
     */
    private RouteStateTask routeTask;
    /**
     * The selected routes. onPrepareOptionsMenu, onTabSelected, canGoBack, onResume and onMapReady
     * branch on whether it is null.
     */
    private ArrayList<Route> routes;

    /**
     * Saved when the camera starts moving, then compared in onCameraIdle to detect a bearing
     * change.
     */
    private CameraPosition lastCameraPosition;

    /**
     * stopsLayer is built once and reused. routeLayer is set back to null by clearRouteLayer, so
     * drawRoute builds a fresh one.
     */
    private GeoJsonLayer stopsLayer, routeLayer;

    public RouteMapFragment() {
        setHasOptionsMenu(true);
    }

    public static RouteMapFragment newInstance() {
        return new RouteMapFragment();
    }

    /**
     * The stop travels in the arguments under the key "stop". onMapReady reads it after the map
     * exists, then zooms to it and opens its panel.
     */
    public static RouteMapFragment newInstanceForStop(Stop stop) {
        RouteMapFragment fragment = new RouteMapFragment();

        Bundle args = new Bundle();
        args.putParcelable("stop", stop);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Wraps one route in a list. When onMapReady sees exactly one route, it opens the route panel
     * instead of calling showRoutes.
     */
    public static RouteMapFragment newInstanceForRoute(Route route) {
        ArrayList<Route> routes = new ArrayList<>();
        routes.add(route);

        return newInstanceForRoutes(routes);
    }

    /**
     * Routes are only stored in the field here. Drawing waits for onMapReady.
     */
    public static RouteMapFragment newInstanceForRoutes(ArrayList<Route> routes) {
        RouteMapFragment fragment = new RouteMapFragment();
        fragment.setRoutes(routes);
        return fragment;
    }

    /**
     * Called once from onMapReady, after googleMap is set. Location permission is requested with
     * request code 0, the code that onRequestPermissionsResult checks for. Any exception from the
     * permission check is only logged, and setup continues.
     */
    private void setupMap() {
        googleMap.setTrafficEnabled(false);

        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            } else {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        0
                );
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setIndoorEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // The fallback of 48 is used as raw pixels if the dimension can't be read.
        int routeSelectorHeightPx = 48;
        try {
            routeSelectorHeightPx = getResources().getDimensionPixelSize(R.dimen.tab_layout_height);
        } catch (Exception e) {
        }

        // Отступ сверху под селектор типа транспорта
        googleMap.setPadding(0, routeSelectorHeightPx, 0, 256);

        googleMap.getUiSettings().setZoomControlsEnabled(true);

        googleMap.setOnMapClickListener(this);

        googleMap.setInfoWindowAdapter(new InfoWindowAdapter(getContext()));

        // If the style resource is missing, the map keeps its default style.
        try {
            googleMap.setMapStyle(
                    com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
        } catch (Resources.NotFoundException e) {
        }
    }

    /**
     * The selected tab's tag is the route type string. Nothing happens if no tab is selected or a
     * loop is already running; otherwise the map is cleared before the new loop starts.
     */
    private void startDefaultRouteTask() {
        TabLayout.Tab currentTab = this.typeSelector.getSelectedTab();
        if (currentTab != null) {
            String routeType = (String) currentTab.getTag();
            if (routeTask == null) {
                clearMarkers();
                routeTask = new RouteStateTask(routeType);
                new Thread(routeTask).start();
            }
        }
    }

    /**
     * Each stop's feature gets a centred icon and its name as the title, and is added to
     * stopsLayer. The layer itself is not put on the map here; onCameraMove does that at zoom 15
     * or more. One exception ends the loop, so stops after a failing one are not added.
     */
    private void drawStops(ArrayList<Stop> stops) {
        try {
            if (stopsLayer == null) {
                stopsLayer = new GeoJsonLayer(googleMap, R.raw.geo_json_layer, getContext());
            }

            for (Stop stop : stops) {
                GeoJsonFeature feature = stop.getFeature();
                GeoJsonPointStyle markerOptions = new GeoJsonPointStyle();
                markerOptions.setAnchor(0.5f, 0.5f);
                markerOptions.setIcon(BitmapDescriptorFactory.fromBitmap(MapIcons.getBitmap(getContext(), R.drawable.ic_stop_map)));
                markerOptions.setTitle(stop.getName());
                feature.setPointStyle(markerOptions);
                stopsLayer.addFeature(feature);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh ColorCycler is made on each call, so the first route always gets the cycler's first
     * color and the colors restart with every redraw. Both routes and routePanel must already be
     * set.
     */
    private void drawRoute() {

        ColorCycler colorCycler = new ColorCycler();

        try {
            if (routeLayer == null) {
                routeLayer = new GeoJsonLayer(googleMap, R.raw.geo_json_layer, getContext());
            }

            for (Route route : routes) {
                route.setColor(colorCycler.nextColor());

                if (route.getVariants() != null) {
                    for (RouteDetails details : route.getVariants()) {
                        // With a variant selected in the panel, only the variant with the same
                        // name is drawn. Example: selected index 1 with variants named A and B
                        // draws only B's markers and lines.
                        if (routePanel.getSelectedIndex() >= 0 && !details.getName().equals(route.getVariants().get(routePanel.getSelectedIndex()).getName())) {
                            continue;
                        }
                        details.addMarkers(getContext(), routeLayer, route.getColor());
                        for (RoutePath routePath : details.getPaths()) {
                            addRouteLine(routePath, route.getColor());
                        }
                    }
                }
            }

            // The route layer and the stops layer are switched with the same pair of calls that onCameraMove
            // uses, so the stops layer stays off while the route is shown.
            routeLayer.addLayerToMap();
            if (stopsLayer != null) {
                stopsLayer.removeLayerFromMap();
            }
        } catch (Exception e) {
            Logger.d("mStopsLayer EXCEPTION!!!");
        }
    }

    /**
     * color is a resource id, resolved through ContextCompat. The z-index of 100 draws the line
     * above overlays with a lower z-index.
     */
    private void addRouteLine(RoutePath path, int color) {
        com.google.android.gms.maps.model.PolylineOptions lineOptions = new com.google.android.gms.maps.model.PolylineOptions();
        lineOptions.addAll(path.getPoints());
        lineOptions.color(ContextCompat.getColor(getContext(), color));
        lineOptions.width(8f);
        lineOptions.endCap(new com.google.android.gms.maps.model.RoundCap());
        lineOptions.startCap(new com.google.android.gms.maps.model.RoundCap());
        lineOptions.jointType(com.google.android.gms.maps.model.JointType.ROUND);
        lineOptions.zIndex(100f);

        routeLines.add(googleMap.addPolyline(lineOptions));
    }

    /**
     * routeLayer is set to null even when it was already null, so the next drawRoute always builds
     * a new layer.
     */
    private void clearRouteLayer() {
        if (routeLayer != null) {
            routeLayer.removeLayerFromMap();
            // After the route layer is removed, the stops layer is turned back on only at the same
            // threshold of 15 that onCameraMove uses. Below it, onCameraMove leaves the stops layer off.
            if (stopsLayer != null && googleMap.getCameraPosition().zoom >= 15f) {
                stopsLayer.addLayerToMap();
            }
        }
        routeLayer = null;
    }

    /**
     * Synchronized on the same monitor as updateMarkers, so a marker update can't run halfway
     * through the clearing. vehicleMarkers is emptied, so the next non-null updateMarkers creates
     * every vehicle marker anew.
     */
    private synchronized void clearMarkers() {

        if (googleMap != null) {
            vehicleMarkers.clear();
            clearRouteLayer();
            googleMap.clear();

            for (com.google.android.gms.maps.model.Polyline line : routeLines) {
                line.remove();
            }
            routeLines.clear();
        }
    }

    /**
     * Invalidating the options menu makes onPrepareOptionsMenu run again with the current routes
     * value.
     */
    private void hideProgress() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Returns to type browsing. routes and restoreOnClose are reset before stopRouteTask so the
     * stop really cancels and clears. After that the current tab's loop starts, and the marker
     * listener detached in onMarkerClick is attached again.
     */
    public void cancelRouteSelection() {
        routes = null;
        restoreOnClose = true;
        stopRouteTask();
        startDefaultRouteTask();
        googleMap.setOnMarkerClickListener(this);
        hideProgress();
        routePanel.collapseSheet();
        typeSelector.getAppBar().setVisibility(View.VISIBLE);
        clearRouteLayer();
    }

    /**
     * Does the same as cancelRouteSelection, except that it starts no new loop, leaves the marker
     * click listener as it is, and clears routePanel.route.
     */
    public void resetRouteSelection() {
        routes = null;
        restoreOnClose = true;
        stopRouteTask();
        hideProgress();
        routePanel.route = null;
        routePanel.collapseSheet();
        typeSelector.getAppBar().setVisibility(View.VISIBLE);
        clearRouteLayer();
    }

    public StopInfoSheet getStopPanel() {
        return stopPanel;
    }

    public TransportTypeFragment getTypeSelector() {
        return typeSelector;
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    /**
     * The route layer wins whenever it exists; onMarkerClick looks up clicked features in this
     * layer.
     */
    public GeoJsonLayer getActiveLayer() {
        return routeLayer != null ? routeLayer : stopsLayer;
    }

    /**
     * googleMap stays null until getMapAsync delivers the map to onMapReady, which is why onResume
     * checks it.
     */
    protected void initMapFragment() {
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(ViewIds.fragmentMap_frame_map, mapFragment, null)
                .commit();
        mapFragment.getMapAsync(this);
    }

    /**
     * Cancels whatever restoreOnClose says, and keeps routes and markers. Cancelling only sets a
     * flag, so the loop thread ends within about a second.
     */
    public void cancelRouteTask() {
        if (routeTask != null) {
            routeTask.cancel();
            routeTask = null;
        }
    }

    /**
     * Does more than cancelRouteTask: it also drops routes, collapses the stop panel and clears
     * the map. All of it is skipped when restoreOnClose is false or no loop is running.
     */
    public void stopRouteTask() {
        if (routeTask != null && restoreOnClose) {
            routeTask.cancel();
            routeTask = null;
            routes = null;
            stopPanel.collapseSheet();
            clearMarkers();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission state is checked again directly instead of reading grantResults, and only
        // request code 0 is handled.
        if (requestCode == 0) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (getMap() != null) {
                    getMap().setMyLocationEnabled(true);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cast on the next line requires the host activity to be a MainActivity.
        inflater.inflate(R.menu.action_menu, menu);
        ((MainActivity) getActivity()).setActionBarTitleRes(StringIds.map);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map fragment and the type selector are added as child fragments into the layout's
        // containers.
        initMapFragment();

        // Селектор маршрута
        typeSelector = TransportTypeFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragmentMap_frame_typeSelector, typeSelector)
                .commit();

        typeSelector.setTabSelectedListener(this);

        // Both sheets are built from this fragment's view, so they exist before onMapReady or any
        // tab callback can use them.
        routePanel = new RouteInfoSheet(this, view);
        stopPanel = new StopInfoSheet(this, view);

        adView = view.findViewById(ViewIds.adView);
        mapAdView = view.findViewById(ViewIds.mapAdView);

        // The view ids are looked up just above, so showAds or hideAds can act on them at once.
        if (adsShown) {
            showAds();
        } else {
            hideAds();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setupMap();

        // Gives onCameraIdle a position to compare against before any camera move has started.
        lastCameraPosition = this.googleMap.getCameraPosition();

        try {
            // The camera moves to the stored city at zoom 12. A null pointer from the city lookup
            // is swallowed, leaving the camera where it was.
            if (CityPreferences.getCurrentCity(getContext()) != null) {
                this.googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                CityPreferences.getCurrentCity(getContext()).getLocation(), 12f
                        )
                );
            }
        } catch (NullPointerException e) {
            // No action
        }

        // Route mode hides the type selector's app bar, so tab changes aren't offered while routes
        // are shown.
        if (routes != null) {
            if (routes.size() == 1) {
                routePanel.setRoute(routes.get(0));
            } else {
                showRoutes(routes);
            }
            typeSelector.getAppBar().setVisibility(View.GONE);
        } else {
            try {
                // RouteApi.cachedStops is static, so only the first map load fetches stops. On a
                // failed request the cache stays null, and the next onMapReady tries again.
                if (RouteApi.cachedStops == null) {
                    JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, ApiUrls.routeZonesUrl(),
                            null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                RouteApi.cachedStops = ResponseParser.parseRouteZones(response);
                                drawStops(RouteApi.cachedStops);
                            } catch (Exception e) {
                                Logger.d(e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                    // The request runs asynchronously; drawStops is called from the response
                    // listener once the zones are parsed.
                    RequestManager.getInstance(getActivity()).addToRequestQueue(getContext(), jsonRequest);
                } else {
                    drawStops(RouteApi.cachedStops);
                }
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }

        // Если открыно из списка остановочнных пунктов
        if (getArguments() != null) {
            Stop stop = getArguments().getParcelable("stop");
            if (stop != null) {
                // A single point is zoomed to at level 15.
                zoomTo(stop.getLatLng());
                stopPanel.setStop(stop);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        stopPanel.collapseSheet();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Draws the route at once, then starts a list loop for it. The call is ignored while any loop
     * is running, and unlike showRoutes it leaves restoreOnClose unchanged.
     */
    public void showRoute(Route route) {
        if (routeTask == null) {
            clearMarkers();
            routes = new ArrayList<>(1);
            routes.add(route);
            drawRoute();
            hideProgress();
            routeTask = new RouteStateTask(routes);
            new Thread(routeTask).start();
        }
    }

    /**
     * Works the same as showRoute, but the location string is handed on to the RouteListTask.
     */
    public void showRouteAt(Route route, String location) {
        if (routeTask == null) {
            clearMarkers();
            routes = new ArrayList<>(1);
            routes.add(route);
            drawRoute();
            hideProgress();
            routeTask = new RouteStateTask(routes, location);
            new Thread(routeTask).start();
        }
    }

    /**
     * Delegates to showRoutes, which sets restoreOnClose to false even if a running loop makes it
     * skip the drawing.
     */
    @Override
    public void onRoutesLoaded(ArrayList<Route> routes) {
        showRoutes(routes);
    }

    /**
     * One point animates to zoom 15. Several points are fitted into bounds with 50 pixels of
     * padding. The point (0,0) counts as missing; for example A, (0,0), B gives bounds around A
     * and B only.
     */
    public void zoomTo(LatLng... points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean boundsUsed = false;
        if (points == null || points.length == 0) {
            return;
        } else if (points.length == 1) {
            if (points[0].equals(new LatLng(0.0, 0.0))) {
                return;
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points[0], 15f));
                return;
            }
        } else {
            boundsUsed = true;
            for (LatLng point : points) {
                if (point.equals(new LatLng(0.0, 0.0))) {
                    continue;
                } else {
                    builder.include(point);
                }
            }
        }
        if (boundsUsed) {
            LatLngBounds bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // A vehicle marker's tag is its VehicleMarker. Clicking one switches to that vehicle's
        // route and detaches this listener until cancelRouteSelection attaches it again.
        if (marker.getTag() instanceof VehicleMarker) {
            FirebaseAnalytics.getInstance(getContext()).logEvent("go2bus_select_route_from_map", null);
            BaseMarker clickedMarker = (VehicleMarker) marker.getTag();
            stopRouteTask();
            routes = new ArrayList<>(1);
            routes.add(clickedMarker.getRoute());
            routePanel.setRoute(clickedMarker.getRoute());
            googleMap.setOnMarkerClickListener(null);
            // Set after stopRouteTask so the stop still runs. Returning true ends handling for
            // vehicle markers, while features from the active layer return false.
            restoreOnClose = false;
            return true;
        } else if (getActiveLayer() != null) {
            Feature feature = getActiveLayer().getFeature(marker);
            // A stop panel is built from the feature's id, its name property and the marker
            // position. Returning false keeps the map's default marker handling.
            if (feature != null) {
                Logger.d("onMarkerClick -> " + feature.getProperty("name"));
                FirebaseAnalytics.getInstance(getContext()).logEvent("go2bus_select_stop_from_map", null);
                getStopPanel().setStop(new Stop(feature.getId(), feature.getProperty("name"), marker.getPosition()));
            }
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The second flag is true only while routes are shown.
        if (routes != null) {
            MainActivity.updateActionMenuItems(menu, false, true, false);
        } else {
            MainActivity.updateActionMenuItems(menu, false, false, false);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // In route mode a tab change starts nothing.
        if (routes == null) {
            startRouteTask((String) tab.getTag());
        }
    }

    private void startRouteTask(String routeType) {
        if (routeTask == null) {
            // The map is cleared before the activity check, so it is cleared even when the
            // fragment has no activity and the loop never starts.
            clearMarkers();
            if (getActivity() == null) {
                return;
            }
            hideProgress();
            routeTask = new RouteStateTask(routeType);
            new Thread(routeTask).start();
        }
    }

    /**
     * Stores the routes without drawing them; onMapReady or onResume draws them later.
     */
    public void setRoutes(ArrayList<Route> routes) {
        this.routes = routes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.actionMenu_mi_cancel) {
            // The cancel item acts only when this fragment is the activity's current one; either
            // way, super handles the item afterwards.
            if (((MainActivity) getActivity()).getCurrentFragment() instanceof RouteMapFragment) {
                cancelRouteSelection();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Разрешить обрабатывать onCreateOptionsMenu
        setHasOptionsMenu(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Logger.d("onTabUnselected: " + tab.getPosition());
        // Stops the previous tab's loop so that onTabSelected can start one for the new tab,
        // subject to restoreOnClose.
        stopRouteTask();
    }

    public void showRoutes(ArrayList<Route> routes) {
        // Set before the null check, so even a call that is skipped keeps the route display from
        // being cleared on a tab unselect.
        restoreOnClose = false;
        if (routeTask == null) {
            clearMarkers();
            this.routes = routes;
            drawRoute();
            hideProgress();
            routeTask = new RouteStateTask(routes);
            new Thread(routeTask).start();
        }
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Recorded for onCameraIdle's bearing comparison.
        lastCameraPosition = googleMap.getCameraPosition();
    }

    // Обновить BaseMarker'ы
    public synchronized void updateMarkers(final ArrayList<BaseMarker> newMarkers) {
        // The method is synchronized so two callers cannot interleave edits of vehicleMarkers. Only
        // the map calls are posted to the UI thread; the list itself is changed on the calling
        // thread. Markers are matched with contains and indexOf, so a VehicleMarker and a BaseMarker
        // match through equals.
        int countRemoveMarker = 0;
        int countAddMarker = 0;
        int countUpdateMarker = 0;
        // Example: with {A,B} stored and {B,C} arriving, A is removed, B is updated and C is
        // added, so the log shows a count of 2 before and 2 after, with one of each action.
        int countBeforeUpdate = vehicleMarkers.size();

        // Если новых данных нет, то убираем все маркеры
        if (newMarkers == null) {
            // A null list only redraws the existing markers' icons and keeps them in vehicleMarkers. The next
            // non-null update can then update them in place instead of recreating them, and every
            // kept marker is counted as updated.
            getActivity().runOnUiThread(() -> {
                synchronized (RouteMapFragment.this) {
                    for (VehicleMarker vehicleMarker : vehicleMarkers) {
                        vehicleMarker.refresh();
                    }
                }
            });
            // Counted on the calling thread; the refresh itself runs later on the UI thread.
            countUpdateMarker = vehicleMarkers.size();
        } else {
            // Если вышли из активити
            if (getActivity() == null) {
                // Leaving here skips both the reconciliation and the log line.
                return;
            }

            // Removal goes through the iterator, because deleting from vehicleMarkers inside the
            // for loop would throw ConcurrentModificationException.
            Iterator<VehicleMarker> iterator = vehicleMarkers.iterator();
            while (iterator.hasNext()) {
                VehicleMarker currentMarker = iterator.next();

                // Если маркер уже присутствует в новом списке, то обновляем
                if (newMarkers.contains(currentMarker)) {
                    // Получаем метку из нового списка BaseMarker'ов
                    BaseMarker newMarker = newMarkers.get(newMarkers.indexOf(currentMarker));
                    // Обновление сущетсвующего старого маркера
                    getActivity().runOnUiThread(() -> currentMarker.updateLocation(newMarker.getLabel(), newMarker.getAngle(), newMarker.getPosition()));
                    // Each matched entry is also removed from newMarkers, which changes the
                    // caller's list, so that only unmatched markers are left for the adding loop.
                    countUpdateMarker++;

                    // Удаляем из нового списка, чтобы в дальнейшем добавить оставшиеся метки
                    newMarkers.remove(currentMarker);

                } else {
                    // Если в старом списке есть маркер, которого нет в новом списке,
                    // убираем маркер и удаляем его из списка маркеров.
                    getActivity().runOnUiThread(currentMarker::removeMarker);
                    iterator.remove();
                    countRemoveMarker++;
                }
            }

            // Добавление новых маркеров на карту
            for (BaseMarker newMarker : newMarkers) {
                // This check also skips duplicates: a second equal entry in newMarkers matches a
                // marker that is already stored or was just added.
                if (!vehicleMarkers.contains(newMarker)) {
                    // Создание нового контроллера маркеров
                    VehicleMarker vehicleMarker = new VehicleMarker(
                            getContext(),
                            googleMap,
                            newMarker.getId(),
                            newMarker.getRoute(),
                            newMarker.getLabel() + "",
                            newMarker.getAngle() + "",
                            newMarker.getPosition(),
                            newMarker.isLowFloor());

                    // Добавление маркера
                    getActivity().runOnUiThread(vehicleMarker::addMarker);

                    // Добавление нового контроллера маркера в список активных маркеров
                    vehicleMarkers.add(vehicleMarker);
                    countAddMarker++;
                }
            }
        }

        Logger.d(
                "\ncountBeforeUpdate: " + countBeforeUpdate +
                        "\ncountAfterUpdate: " + vehicleMarkers.size() +
                        "\ncountRemoveMarker: " + countRemoveMarker +
                        "\ncountAddMarker: " + countAddMarker +
                        "\ncountUpdateMarker: " + countUpdateMarker);
    }

    @Override
    public boolean canGoBack() {
        // In type mode the activity may go back. In route mode, back leaves the route selection
        // and is consumed.
        if (routes == null) {
            return true;
        } else {
            cancelRouteSelection();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ad views are destroyed when the fragment is destroyed.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.mapAdView != null) {
            this.mapAdView.destroy();
        }
    }

    @Override
    public void onCameraIdle() {
        // When the camera's bearing changes, all route markers' icons are redrawn for it.
        if (lastCameraPosition.bearing != googleMap.getCameraPosition().bearing) {
            updateMarkers(null);
        }
        // Saved here as well, so the next idle compares against the position where this move
        // ended.
        lastCameraPosition = googleMap.getCameraPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels regardless of restoreOnClose and leaves routes and markers as they are, so onResume
        // can restart the same display.
        cancelRouteTask();

        // The ad views are paused together with the cancelled loop, and resumed again in onResume.
        if (this.adView != null) {
            this.adView.pause();
        }
        if (this.mapAdView != null) {
            this.mapAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the map usually isn't ready yet, so onMapReady does the first load.
        // On later resumes the loop cancelled in onPause restarts here.
        if (googleMap != null) {
            if (routes != null) {
                showRoutes(routes);
            } else {
                startDefaultRouteTask();
            }
        }

        if (this.adView != null) {
            this.adView.resume();
        }
        if (this.mapAdView != null) {
            this.mapAdView.resume();
        }
    }

    @Override
    public void onCameraMove() {
        // Example: zoom 14.9 takes the stops layer off the map, and zoom 15 puts it back, but only
        // while no route layer exists.
        if (googleMap.getCameraPosition().zoom >= 15f) {
            if (stopsLayer != null && routeLayer == null && !stopsLayer.isLayerOnMap()) {

                stopsLayer.addLayerToMap();
            }
        } else {
            if (stopsLayer != null && stopsLayer.isLayerOnMap()) {

                stopsLayer.removeLayerFromMap();
            }
        }
    }

    @Override
    public void hideAds() {
        // Both views must have been found in the layout. The static flag is cleared for future
        // instances too.
        this.mapAdView.setVisibility(View.GONE);
        this.adView.setVisibility(View.GONE);
        adsShown = false;
    }

    @Override
    public void showAds() {
        // Each ad view stays hidden until its listener reports a load.
        AdUtils.loadAd(this.adView);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        AdUtils.loadAd(this.mapAdView);
        this.mapAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mapAdView.setVisibility(View.VISIBLE);
            }
        });

        adsShown = true;
    }

    // Запускает задачу обновления каждые 15 секунд до отмены
    private class RouteStateTask implements Runnable {

        private RouteTask task;
        /**
         * Volatile, because cancel runs on the calling thread while the flag is read on the loop
         * thread.
         */
        private volatile boolean cancelled = false;

        RouteStateTask(String routeType) {
            // Builds a task for a transport type; the other two constructors build a list task for
            // given routes, with or without a location.
            this.task = new RouteTypeTask(RouteMapFragment.this, routeType);
        }

        RouteStateTask(ArrayList<Route> routes) {
            this.task = new RouteListTask(RouteMapFragment.this, routes);
        }

        RouteStateTask(ArrayList<Route> routes, String location) {
            this.task = new RouteListTask(RouteMapFragment.this, routes, location);
        }

        void cancel() {
            this.cancelled = true;
            Logger.d("RouteStateTask.cancel()");
        }

        @Override
        public void run() {
            Logger.d("RouteStateTask.run(): start");
            try {
                while (!cancelled) {
                    new Thread(task).start();
                    if (cancelled) {
                        break;
                    }
                    int delay = 15;
                    // The post-decrement gives 15 sleeps of one second when not cancelled: delay
                    // goes 15, 14 … 1 and the test fails at 0.
                    while ((delay--) > 0) {
                        TimeUnit.SECONDS.sleep(1);
                        if (cancelled) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An interrupted sleep lands here and ends the loop for good; the task is not
                // restarted.
                e.printStackTrace();
            }
            Logger.d("RouteStateTask.run(): finish");
        }
    }
}
