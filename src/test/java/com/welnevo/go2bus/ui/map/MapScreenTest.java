/*
 * Exercises the main activity's map screen against the local transit server, with Kazan saved as
 * the current city before launch. The long test walks a single activity through the map's vehicles
 * and zones, a pause and reset of the view model's update loop, a point's dialog, the transport
 * filter, and the favourites, station and route sheets, including the order in which back closes
 * them. The second test drives MarkerManager from a background HandlerThread and shows that marker
 * changes wait for the main looper. vehicles and layerMarkers tell markers apart by tag and
 * vertical anchor, and MainActivityTest uses them too.
 */
package com.welnevo.go2bus.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welnevo.go2bus.MainActivity;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.LocationPoint;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.data.TransportType;
import com.welnevo.go2bus.data.TransportTypeForCity;
import com.welnevo.go2bus.data.Vehicle;
import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.ui.widget.FilterContainer;

import com.welnevo.go2bus.ScreenTestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;


/**
 * The new UI's map screen, started by the launcher against the local transit server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest extends ScreenTestServer {

    /**
     * The route is cleared and Kazan saved before the activity is built, so the map opens on Kazan
     * with nothing left selected by an earlier test.
     */
    private static MainActivity startInKazan() throws InterruptedException {
        Go2busRepo.INSTANCE.deselectRoute();
        inKazan();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getMap can return null at first, so it is polled until it is present.
     */
    private static GoogleMap map(MainActivity activity) throws InterruptedException {
        MapView mapView = activity.findViewById(R.id.map_mapView);
        waitFor("the map", () -> mapView.getMap() != null);
        return mapView.getMap();
    }

    /**
     * Collects the ids of markers tagged with a Vehicle. The TreeSet drops duplicates and sorts
     * the ids, so comparisons ignore marker order.
     */
    public static Set<String> vehicles(GoogleMap map) {
        Set<String> ids = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof Vehicle) {
                ids.add(((Vehicle) marker.getTag()).getId());
            }
        }
        return ids;
    }

    // the layers' points: zones are anchored at their centre, Montana's points at their foot
    public static List<Marker> layerMarkers(GoogleMap map, float anchorV) {
        // The anchor is compared exactly as a float, so callers must pass the same anchor values
        // the map code sets.
        return map.getMarkers().stream().filter(marker -> marker.getTag() == null && marker.getAnchorV() == anchorV)
                .collect(Collectors.toList());
    }

    /**
     * One launch for the map's jobs: the repository is process-wide, so a second launch in the
     * same process would not start from a fresh city.
     */
    @Test
    public void mapShowsTheCitysVehiclesAndZonesTheFilterChangesThemAndBackClosesInOrder() throws Exception {
        MainActivity activity = startInKazan();
        GoogleMap map = map(activity);
        FilterContainer filter = activity.findViewById(R.id.map_filter_container);
        // Four buttons, each tagged with a TransportTypeForCity, must be present before the layout
        // is checked.
        waitFor("the filter's buttons", () -> filter.getChildCount() == 4);
        // the buttons sit between the container's side margins
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.filter_button_margin_right);
        waitFor("the filter laid out", () -> filter.getChildAt(0).getWidth() > 0);
        // Both edges of the first button are checked against the same margin resource, so the
        // button spans the container minus that margin on each side.
        assertEquals(margin, filter.getChildAt(0).getLeft());
        assertEquals(filter.getWidth() - margin, filter.getChildAt(0).getRight());
        waitFor("the buses", () -> vehicles(map).size() == 4);
        assertEquals(Set.of("101", "102", "103", "104"), vehicles(map));
        waitFor("the zones", () -> layerMarkers(map, 0.5f).size() == 8);
        // 55.7963 is the latitude saved for Kazan, so the camera is centred on the current city.
        assertEquals(55.7963, map.getCameraPosition().target.latitude, 1e-6);

        // vehicle lists reach the markers on the main thread only, the one the map library allows:
        // with the update loop paused (and a list on its way landed), a reset's empty list waits
        // for the main looper
        MapViewModel viewModel = ViewModelProviders.of(activity).get(MapViewModel.class);
        // The first 500 ms sleep and idle let a list already posted before the pause land. After
        // the reset, 500 ms without idling must leave all four buses in place, and only waitFor's
        // idling clears them.
        viewModel.pause();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        viewModel.resetData();
        Thread.sleep(500);
        assertEquals(Set.of("101", "102", "103", "104"), vehicles(map));
        waitFor("the vehicles cleared", () -> vehicles(map).isEmpty());
        viewModel.resume();
        waitFor("the buses again", () -> vehicles(map).size() == 4);

        // Kazan's Montana point: a tap shows its address and working hours
        map.clickMarker(layerMarkers(map, 1f).get(0));
        ShadowLooper.idleMainLooper();
        AlertDialog montana = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Montana", ((TextView) montana.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Kazan, Bauman Street 44\nDaily 10:00-22:00", ((TextView) montana.findViewById(android.R.id.message)).getText().toString());
        montana.dismiss();

        // The trolleybus button is found through each child's TransportTypeForCity tag.
        View trolleybuses = null;
        for (int i = 0; i < filter.getChildCount(); i++) {
            TransportTypeForCity type = (TransportTypeForCity) filter.getChildAt(i).getTag();
            if (type.getTransportType() == TransportType.TROLLEYBUS) {
                trolleybuses = filter.getChildAt(i);
            }
        }

        // the filter hidden, a tap on its button with the finger moving a little still works
        filter.setIsHidden(true);
        // Hiding is stored through the settings repository, so the test waits until the saved
        // settings report the filter hidden before touching it.
        waitFor("the filter saved as hidden", () -> {
            Settings settings = Go2busRepo.INSTANCE.getSettingsRepo().getSettings().getValue();
            return settings != null && settings.getFilterIsHidden();
        });
        float x = trolleybuses.getX() + trolleybuses.getWidth() / 2f;
        float y = trolleybuses.getY() + trolleybuses.getHeight() / 2f;
        // A down, a 2-pixel move and an up at the button's centre are dispatched to the container,
        // so its own touch handling must still deliver the tap.
        filter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        filter.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 2, y, 0));
        filter.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 2, y, 0));
        // Trolleybuses 105 and 106 must appear while bus 101 stays, so the tap adds a type rather
        // than replacing the selection.
        waitFor("the trolleybuses", () -> vehicles(map).containsAll(Set.of("105", "106")));
        assertTrue(vehicles(map).contains("101"));

        LinearLayout mainList = activity.findViewById(R.id.map_btm_main_list);
        BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(mainList);
        NavController listNavigation = Navigation.findNavController(activity.findViewById(R.id.map_btm_viewpager_container));
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // The main list sheet starts hidden. The favourites tab must expand it and show the
        // favourite routes destination in the sheet's own NavController.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());
        navigation.setSelectedItemId(R.id.btm_nav_item_favorites);
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertEquals(R.id.favoriteRoutesFragment, listNavigation.getCurrentDestination().getId());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());

        // a tapped zone opens the station sheet with its arrivals; back closes it
        BottomSheetBehavior<View> station = BottomSheetBehavior.from(activity.findViewById(R.id.map_bottom_station_info));
        // The first zone marker is tapped, and its arrivals list must fill once the server's
        // answer arrives.
        map.clickMarker(layerMarkers(map, 0.5f).get(0));
        waitFor("the station sheet", () -> station.getState() == BottomSheetBehavior.STATE_EXPANDED);
        RecyclerView arrivals = activity.findViewById(R.id.map_bottom_station_info).findViewById(R.id.station_rv_list);
        waitFor("the zone's arrivals", () -> arrivals.getAdapter().getItemCount() > 0);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, station.getState());

        // the Routes tab lists the city's routes of the filter's types from the server; a tapped
        // route opens its sheet and draws its lines
        navigation.setSelectedItemId(R.id.btm_nav_item_routes);
        ShadowLooper.idleMainLooper();
        RecyclerView routes = activity.findViewById(R.id.map_btm_viewpager_container).findViewById(R.id.routes_rc_routeList);
        // Three routes are expected for the types selected in the filter. The list is laid out by
        // hand so that its second row exists to be clicked.
        waitFor("the bus and trolleybus routes", () -> routes.getAdapter().getItemCount() == 3);
        routes.measure(0, 0);
        routes.layout(0, 0, 1000, 1000);
        routes.getChildAt(1).performClick();
        Route chosen = viewModel.selectedRoute().getValue();
        BottomSheetBehavior<View> route = BottomSheetBehavior.from(activity.findViewById(R.id.map_bottom_routeInfo));
        waitFor("the route sheet", () -> route.getState() == BottomSheetBehavior.STATE_EXPANDED);
        TextView title = activity.findViewById(R.id.routeInfo_tv_title);
        // The title must end with the number sign and the chosen route's name, and at least one
        // polyline must be drawn.
        waitFor("its title and lines", () -> title.getText().toString().endsWith("№" + chosen.getName()) && !map.getPolylines().isEmpty());
        // Two backs are needed here: the first closes the route sheet and the second clears the
        // selected route.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(viewModel.selectedRoute().getValue());

        // a tapped vehicle selects its route and opens the route sheet, which hides the zones shown
        // at zoom 16; back closes the sheet, then clears the route, then leaves the app
        while (map.getCameraPosition().zoom < 16f) {
            activity.findViewById(R.id.map_btn_zoomPlus).performClick();
        }
        // At zoom 16 all eight zones must be back before a vehicle is tapped, so their
        // disappearance afterwards is due to the selected route.
        waitFor("the zones at zoom 16", () -> layerMarkers(map, 0.5f).size() == 8);
        Marker bus = map.getMarkers().stream().filter(marker -> marker.getTag() instanceof Vehicle).findFirst().get();
        map.clickMarker(bus);
        assertEquals(((Vehicle) bus.getTag()).getRoute(), viewModel.selectedRoute().getValue().getName());
        waitFor("the route's stops", () -> !viewModel.stops().getValue().isEmpty());
        waitFor("the route sheet", () -> route.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(layerMarkers(map, 0.5f).isEmpty());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, route.getState());
        assertEquals(((Vehicle) bus.getTag()).getRoute(), viewModel.selectedRoute().getValue().getName());
        // Back after the sheet closes clears the route but keeps the activity open; only the third
        // back finishes it.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(viewModel.selectedRoute().getValue());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a bus on route 5 with id 101, at the given latitude and a fixed longitude, with its
     * other fields empty, false or null.
     */
    private static Vehicle bus(double lat) {
        return new Vehicle(new LocationPoint(lat, 49.12, (short) 0), "101", "", "", "", "5", TransportType.BUS, "", false, false, false, null);
    }

    private static List<Double> latitudes(GoogleMap map) {
        return map.getMarkers().stream().map(marker -> marker.getPosition().latitude).collect(Collectors.toList());
    }

    /**
     * The older map's marker manager as its update loop calls it: the vehicle's marker is added,
     * moved and removed only when the main looper runs, the one thread the map library allows.
     */
    @Test
    public void olderMapsVehicleMarkersChangeOnTheMainThread() throws Exception {
        com.welnevo.go2bus.enums.MarkerManager markers = new com.welnevo.go2bus.enums.MarkerManager(RuntimeEnvironment.getApplication());
        GoogleMap map = new GoogleMap(null);
        markers.setGoogleMap(map);
        HandlerThread loop = new HandlerThread("update loop");
        loop.start();
        Handler handler = new Handler(loop.getLooper());
        // Three updates in turn: the bus is added at 55.79, moved to 55.80, and then removed by an
        // empty list.
        for (List<Vehicle> update : List.of(List.of(bus(55.79)), List.of(bus(55.80)), List.<Vehicle>of())) {
            List<Double> before = latitudes(map);
            AtomicBoolean done = new AtomicBoolean();
            // startUpdateMarker runs on the background thread. After 500 ms without idling the
            // latitudes must be unchanged, and they match the update only once waitFor has run the
            // main looper.
            handler.post(() -> {
                markers.startUpdateMarker(update);
                done.set(true);
            });
            Thread.sleep(500);
            assertEquals(before, latitudes(map));
            waitFor("the update", done::get);
            assertEquals(update.stream().map(bus -> bus.getPoint().getLat()).collect(Collectors.toList()), latitudes(map));
        }
        // Quitting the looper ends the background thread so that it does not outlive the test.
        loop.quit();
    }
}
