/*
 * Drives the old UI's MainActivity under Robolectric against a test transit server, with a saved
 * city and an accepted agreement. Each test waits on marker, polyline and text conditions that the
 * app reaches on its own threads. The helpers find vehicle markers by the VehicleMarker tag and
 * stop markers by title, and read views by id. One test replaces the AsyncTask executor with a
 * PausedExecutorService, so it decides when background results land and in which order.
 */
package app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.welnevo.oldversion.go2bus.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import com.welnevo.go2bus.ScreenTestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import app.map.VehicleMarker;
import app.map.icon.ViewIds;
import app.model.BaseMarker;
import app.model.Route;
import app.model.Stop;
import app.storage.CityPreferences;
import app.storage.FavoritesDbHelper;
import app.storage.RouteApi;
import app.task.MapRouteTask;

/** The old map on the map stand-in, against the local transit server (Kazan, stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class RouteMapFragmentTest extends ScreenTestServer {
    /**
     * Kept so that closeMap can take the same activity through its teardown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openMap() {
        Context context = RuntimeEnvironment.getApplication();
        // Written with commit, which is synchronous, before the activity is built, so MainActivity
        // reads the saved city and the old-UI and agreement flags at its first start.
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isOld", true).putBoolean("userAgreement", true)
                .putString("city_name", "Kazan").putString("city_key", "kazan")
                .putFloat("city_lat", 55.7963f).putFloat("city_lng", 49.1088f).commit();
        // These are static fields, so without the reset, the city, types and stops loaded by one
        // test would carry into the next.
        CityPreferences.currentCity = null;
        RouteApi.transportTypes = null;
        RouteApi.cachedStops = null;
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeMap() {
        // Ends every test with the activity fully destroyed, whatever the test left shown.
        controller.pause().stop().destroy();
    }

    @Test
    public void typeViewPollsTheSelectedTypesVehiclesAsRotatedMarkers() {
        // Vehicles come from background polls, so the test waits for the four of the first type
        // instead of asserting at once.
        waitFor(() -> vehicleIds().equals(ids("101", "102", "103", "104")));
        // The camera opens on the saved city's latitude at zoom 12.
        assertEquals(55.7963, map().getCameraPosition().target.latitude, 1e-4);
        assertEquals(12f, map().getCameraPosition().zoom, 0f);
        Marker bus = vehicle("101");
        assertEquals(23f, bus.getRotation(), 0f);
        assertTrue(bus.isFlat());
        assertEquals(new LatLng(55.80872, 49.13126), bus.getPosition());
        // The info window adapter returns a TextView whose text is the marker's snippet.
        assertEquals(bus.getSnippet(), ((TextView) map().getInfoWindowAdapter().getInfoWindow(bus)).getText().toString());

        // The third tab switches the type, and the markers turn into the two vehicles of that
        // type.
        TabLayout tabs = fragment().getTypeSelector().getView().findViewById(ViewIds.fragmentTransportTypeSelector_tabLayout);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(2).select();
        waitFor(() -> vehicleIds().equals(ids("107", "108")));

        // a poll moves the vehicles it finds again and removes the others
        ArrayList<BaseMarker> poll = new ArrayList<>();
        poll.add(new BaseMarker("107", new Route("1", "tr"), "B", "90", new LatLng(55.8, 49.1), false));
        // Only 107 is in this poll, so 108 must go and 107 take the new position and rotation 90.
        fragment().updateMarkers(poll);
        // Runs whatever updateMarkers left on the main looper before the markers are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(ids("107"), vehicleIds());
        assertEquals(90f, vehicle("107").getRotation(), 0f);
        assertEquals(new LatLng(55.8, 49.1), vehicle("107").getPosition());
    }

    @Test
    public void stopLayerFromZoom15AndTheStopSheetShowsTickedRoutes() {
        // Stops must be cached before the zoom, or the stop layer has nothing to draw.
        waitFor(() -> RouteApi.cachedStops != null && !vehicleIds().isEmpty());
        // At zoom 12 no stop marker is drawn; after the move to zoom 15 one is.
        assertEquals(null, stopMarker("Kremlin"));
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.7963, 49.128), 15f));
        ShadowLooper.idleMainLooper();
        Marker kremlin = stopMarker("Kremlin");
        assertNotNull(kremlin);

        map().clickMarker(kremlin);
        waitFor(() -> "Kremlin".equals(text(ViewIds.bottomSheetStopInfo_tv_name)));
        RecyclerView comings = activity.findViewById(ViewIds.bottomSheetStopInfo_rv_comings);
        assertTrue(comings.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null.
        comings.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        comings.layout(0, 0, 1000, 2000);
        View row = comings.findViewHolderForAdapterPosition(0).itemView;
        String route = ((TextView) row.findViewById(ViewIds.comingItemView_name)).getText().toString();
        // Ticks the first row's route; its text is kept to compare with the vehicles later.
        row.performClick();
        ShadowLooper.idleMainLooper();
        // the ticked row's view, bound to another row as a scrolled list recycles it, shows that row's box
        RecyclerView.ViewHolder holder = comings.findViewHolderForAdapterPosition(0);
        comings.getAdapter().bindViewHolder(holder, 1);
        assertFalse(((CheckBox) row.findViewById(ViewIds.comingItemView_cb_isChecked)).isChecked());
        comings.getAdapter().bindViewHolder(holder, 0);
        assertTrue(((CheckBox) row.findViewById(ViewIds.comingItemView_cb_isChecked)).isChecked());

        // The snackbar's action shows the ticked routes. The map must then show only vehicles
        // whose route prints as the ticked row's text.
        snackbar(activity.findViewById(ViewIds.bottomSheetStopInfo_root)).performClick();
        // The two polylines and at least one vehicle must appear before the route of every vehicle
        // is checked.
        waitFor(() -> map().getPolylines().size() == 2 && !vehicleIds().isEmpty());
        for (Marker vehicle : map().getMarkers()) {
            if (vehicle.getTag() instanceof VehicleMarker) {
                assertEquals(route, ((VehicleMarker) vehicle.getTag()).getRoute().toString());
            }
        }
    }

    @Test
    public void vehicleTapShowsTheRouteSheetAndADirectionUntilBack() {
        // Saved before any sheet opens, so the route sheet finds bus 5 already a favourite.
        FavoritesDbHelper favourites = new FavoritesDbHelper(activity);
        favourites.insertRoute(CityPreferences.currentCity, new Route("5", "b"));
        favourites.insertRoute(CityPreferences.currentCity, new Route("5", "tr"));
        waitFor(() -> vehicleIds().size() == 4);
        map().clickMarker(vehicle("101"));
        // The tap on bus 101 opens its route sheet, draws two polylines and narrows the vehicles
        // to 101 and 102 of that route.
        waitFor(() -> "Bus 5".equals(text(ViewIds.bottomSheetRouteInfo_tv_number)) && map().getPolylines().size() == 2
                && vehicleIds().equals(ids("101", "102")));
        assertEquals("Fare: 30", text(ViewIds.bottomSheetRouteInfo_tv_cost));
        assertNotNull(stopMarker("Kremlin"));
        // unticking the favourite removes bus 5 alone, not tram 5
        CheckBox favourite = activity.findViewById(ViewIds.bottomSheetRouteInfo_isFavorite);
        // The box is ticked only after the favourite lookup finishes, hence the wait before the
        // click.
        waitFor(favourite::isChecked);
        favourite.performClick();
        // Bus 5 and tram 5 differ only in type, so the remaining list proves that removal matches
        // on both number and type.
        waitFor(() -> !favourites.getFavoriteRoutes(CityPreferences.currentCity).contains(new Route("5", "b")));
        assertEquals(Arrays.asList(new Route("5", "tr")), favourites.getFavoriteRoutes(CityPreferences.currentCity));

        RecyclerView directions = activity.findViewById(ViewIds.fragmentDirectionSelect_list_directions);
        // Laid out for the same reason as the arrivals list, so that view holders exist.
        directions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        directions.layout(0, 0, 1000, 1000);
        assertEquals(2, directions.getAdapter().getItemCount());
        // Picking the second direction leaves one polyline and only the vehicle 102.
        directions.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> map().getPolylines().size() == 1 && vehicleIds().equals(ids("102")));
        assertEquals("Gorky Park", ((TextView) directions.findViewHolderForAdapterPosition(1).itemView
                .findViewById(ViewIds.directionItem_tv_start)).getText().toString());

        // Back returns to the type view: four vehicles, no polylines and the app bar shown again.
        activity.onBackPressed();
        waitFor(() -> vehicleIds().size() == 4);
        assertTrue(map().getPolylines().isEmpty());
        assertEquals(View.VISIBLE, fragment().getTypeSelector().getAppBar().getVisibility());
    }

    @Test
    public void stopSheetKeepsItsStopWhenArrivalsFailAndLoadsEndingAfterTheMapHasGoneAreDropped() {
        waitFor(() -> RouteApi.cachedStops != null && vehicle("101") != null);
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.7963, 49.128), 15f));
        ShadowLooper.idleMainLooper();
        // AsyncTasks now queue here and run only when the test calls runAll, so it controls when
        // each result arrives.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        map().clickMarker(stopMarker("Kremlin"));
        runTasks(tasks);
        assertEquals("Kremlin", text(ViewIds.bottomSheetStopInfo_tv_name));

        // another stop's arrivals fail: the sheet and its favourite box stay on Kremlin
        serverDown();
        map().clickMarker(stopMarker("Central Market"));
        runTasks(tasks);
        // Central Market's arrivals failed, so the sheet still names the stop that loaded last.
        assertEquals("Kremlin", text(ViewIds.bottomSheetStopInfo_tv_name));
        // With the sheet still on Kremlin, the favourite tap must store Kremlin and not the failed
        // stop.
        activity.findViewById(ViewIds.bottomSheetStopInfo_isFavorite).performClick();
        runTasks(tasks);
        assertEquals("Kremlin", new FavoritesDbHelper(activity).getFavoriteStops(CityPreferences.currentCity).get(0).getName());

        // the stop's and the route's favourite queries end after the user has left the map
        serverUp();
        map().clickMarker(stopMarker("Central Market"));
        map().clickMarker(vehicle("101"));
        // The stop's and the route's queued tasks run together; the route sheet, from the later
        // tap, is what stays shown.
        tasks.runAll();
        ShadowLooper.idleMainLooper();
        assertEquals("Bus 5", text(ViewIds.bottomSheetRouteInfo_tv_number));
        // The map is replaced before the remaining results run; they must not bring it back or
        // crash, so FaqFragment stays current.
        activity.showFragment(FaqFragment.newInstance());
        runTasks(tasks);
        assertTrue(activity.getCurrentFragment() instanceof FaqFragment);
    }

    @Test
    public void openedForAStopAndForRoutes() {
        Stop stop = new Stop("102", "Central Market", new LatLng(55.81186, 49.13369));
        activity.showFragment(RouteMapFragment.newInstanceForStop(stop));
        waitFor(() -> "Central Market".equals(text(ViewIds.bottomSheetStopInfo_tv_name)));
        // Opened for a stop, the map centres on that stop at zoom 15 and opens its sheet.
        assertEquals(stop.getLatLng(), fragment().getMap().getCameraPosition().target);
        assertEquals(15f, fragment().getMap().getCameraPosition().zoom, 0f);

        ArrayList<Route> routes = new ArrayList<>(Arrays.asList(new Route("5", "b"), new Route("3", "tb")));
        // MapRouteTask loads both routes and pushes a map built for them. The map then shows four
        // polylines and the vehicles of bus 5 and trolleybus 3, with the type selector's app bar
        // gone.
        new MapRouteTask(activity, loaded -> activity.addFragmentToStack(RouteMapFragment.newInstanceForRoutes(loaded)))
                .execute(routes);
        waitFor(() -> fragment().getMap() != null && map().getPolylines().size() == 4
                && vehicleIds().equals(ids("101", "102", "105", "106")));
        assertEquals(View.GONE, fragment().getTypeSelector().getAppBar().getVisibility());
    }

    private RouteMapFragment fragment() {
        // Throws ClassCastException if another fragment is current.
        return (RouteMapFragment) activity.getCurrentFragment();
    }

    /** Runs the app's background tasks and their results on the main thread until none is left. */
    private static void runTasks(PausedExecutorService tasks) {
        // Idles first so that work posted to the main thread can queue its tasks, and loops while
        // runAll ran any, since a result can start another task.
        do {
            ShadowLooper.idleMainLooper();
        } while (tasks.runAll() > 0);
    }

    private GoogleMap map() {
        return fragment().getMap();
    }

    /**
     * Null when no vehicle with that id is on the map.
     */
    private Marker vehicle(String id) {
        for (Marker marker : map().getMarkers()) {
            if (marker.getTag() instanceof VehicleMarker && ((VehicleMarker) marker.getTag()).getId().equals(id)) {
                return marker;
            }
        }
        return null;
    }

    private Marker stopMarker(String name) {
        for (Marker marker : map().getMarkers()) {
            // Any marker without a VehicleMarker tag counts as a stop.
            if (!(marker.getTag() instanceof VehicleMarker) && name.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    private TreeSet<String> vehicleIds() {
        // A TreeSet, so comparisons ignore order and duplicates; the set is empty while the map is
        // null, before it is ready.
        TreeSet<String> ids = new TreeSet<>();
        if (map() != null) {
            for (Marker marker : map().getMarkers()) {
                if (marker.getTag() instanceof VehicleMarker) {
                    ids.add(((VehicleMarker) marker.getTag()).getId());
                }
            }
        }
        return ids;
    }

    private static TreeSet<String> ids(String... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // Null rather than a throw when the view is not in the activity, so waitFor can keep
        // polling.
        return view == null ? null : view.getText().toString();
    }

    private static View snackbar(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no snackbar shown");
    }

    /** Runs the main looper until the condition holds (the app's tasks and polls run on their own threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 s. With the 50 ms sleep between rounds, that is about 400 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
