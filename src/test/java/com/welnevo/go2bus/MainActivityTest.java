/*
 * Drives one cold launch of the main activity under Robolectric and follows it from the splash
 * dialog to the city choice and then to the map of the city tapped there. Every step polls through
 * the base class's waitFor, which idles the main looper between checks, because the repository and
 * the local server answer asynchronously. The same NavController, MapView and fragment managers
 * are used throughout, so the later checks depend on the map fragment keeping its view across the
 * city choice and the settings tab.
 */
package com.welnevo.go2bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.ui.map.MapScreenTest;
import com.welnevo.go2bus.ui.screensaver.SplashScreenFragment;
import com.welnevo.go2bus.ui.whatsnew.WhatsNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The first start of the new UI: splash, city choice, what's new and the map after the screens
 * shown in its place. One test: the database is fresh only once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTestServer {
    /**
     * Returns the first fragment of the given type among the manager's direct fragments, or null
     * when there is none. Child managers are not searched, which is why the what's-new checks pass
     * the map fragment's own child manager.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void firstStartPlaysTheSplashAndAChosenCityOpensItsMapWithWhatsNewOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        waitFor("the splash", () -> shown(manager, SplashScreenFragment.class) != null);
        // Robolectric leaves a dialog's window hidden; the animation plays once it shows
        shown(manager, SplashScreenFragment.class).getDialog().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Sixty idles of 50 ms advance the main looper's clock by three seconds in all. The splash
        // must have finished and dismissed itself within that time, or the next assertion fails.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNull(shown(manager, SplashScreenFragment.class));

        // no current city: the city choice, grouped by region
        NavController navigation = ((NavHostFragment) manager.getPrimaryNavigationFragment()).getNavController();
        waitFor("the city choice", () -> navigation.getCurrentDestination().getId() == R.id.selectCityFragment);
        RecyclerView cities = activity.findViewById(R.id.selectCity_list);
        waitFor("the cities", () -> cities.getAdapter() instanceof eu.davidea.flexibleadapter.FlexibleAdapter
                && cities.getAdapter().getItemCount() == 5);
        // The list is measured and laid out by hand in a 1000 by 3000 box so that its rows exist
        // as children and their tags can be read.
        cities.measure(0, 0);
        cities.layout(0, 0, 1000, 3000);
        View chelny = null;
        // Rows carry their City as the view tag. Children without a City tag fail the instanceof
        // check, and if more than one child matches, the last one wins.
        for (int i = 0; i < cities.getChildCount(); i++) {
            Object tag = cities.getChildAt(i).getTag();
            if (tag instanceof City && ((City) tag).getKey().equals("chelny")) {
                chelny = cities.getChildAt(i);
            }
        }
        chelny.performClick();

        // back on the map, in that city
        waitFor("the map", () -> navigation.getCurrentDestination().getId() == R.id.mapFragment);
        waitFor("the current city", () -> {
            City city = Go2busRepo.INSTANCE.getSettingsRepo().getCurrentCity();
            return city != null && city.getKey().equals("chelny");
        });
        MapView mapView = activity.findViewById(R.id.map_mapView);
        // The camera latitude must come within 1e-6 of 55.7436, the value expected for the chosen
        // city, which shows the camera has moved there.
        waitFor("the camera on the city", () -> mapView.getMap() != null
                && Math.abs(mapView.getMap().getCameraPosition().target.latitude - 55.7436) < 1e-6);

        // what's new, once: the app's version is saved
        Fragment map = manager.findFragmentById(R.id.mainActivity_container).getChildFragmentManager().getPrimaryNavigationFragment();
        // The what's-new dialog is looked up in the child manager of the map fragment, which is
        // the primary navigation fragment inside the activity's container.
        waitFor("what's new", () -> shown(map.getChildFragmentManager(), WhatsNewFragment.class) != null);
        // The settings LiveData can still be null before its first value arrives, hence the null
        // check before the version is compared.
        waitFor("the saved version", () -> {
            Settings saved = Go2busRepo.INSTANCE.getSettingsRepo().getSettings().getValue();
            return saved != null && saved.getVersion().equals("1.0");
        });
        shown(map.getChildFragmentManager(), WhatsNewFragment.class).requireView().findViewById(R.id.whatsNew_btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shown(map.getChildFragmentManager(), WhatsNewFragment.class));

        // the map kept its view under the city choice and keeps it under settings: the city's
        // stops (no Montana point outside Kazan), the main list and a stop's sheet after back
        waitFor("the stops", () -> MapScreenTest.layerMarkers(mapView.getMap(), 0.5f).size() == 7
                && MapScreenTest.layerMarkers(mapView.getMap(), 1f).isEmpty());
        // The settings view appearing, and later disappearing, is what tells the two destinations
        // apart.
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.btm_nav_item_settings);
        waitFor("the settings", () -> activity.findViewById(R.id.settings_typeContainer) != null);
        activity.onBackPressed();
        waitFor("the map again", () -> navigation.getCurrentDestination().getId() == R.id.mapFragment
                && activity.findViewById(R.id.settings_typeContainer) == null);
        // A single zoom-in tap is expected to bring the camera to exactly 16, with the same seven
        // stops still present.
        activity.findViewById(R.id.map_btn_zoomPlus).performClick();
        waitFor("the stops at zoom 16", () -> mapView.getMap().getCameraPosition().zoom == 16f
                && MapScreenTest.layerMarkers(mapView.getMap(), 0.5f).size() == 7);
        // A single idle is enough for the favourites tab to expand the main list sheet. Back then
        // hides the sheet before a stop marker is clicked through the map's own clickMarker.
        tabs.setSelectedItemId(R.id.btm_nav_item_favorites);
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.map_btm_main_list)).getState());
        activity.onBackPressed();
        mapView.getMap().clickMarker(MapScreenTest.layerMarkers(mapView.getMap(), 0.5f).get(0));
        BottomSheetBehavior<View> station = BottomSheetBehavior.from(activity.findViewById(R.id.map_bottom_station_info));
        waitFor("the station sheet", () -> station.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }
}
