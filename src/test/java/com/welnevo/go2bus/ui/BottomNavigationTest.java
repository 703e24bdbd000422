/*
 * Checks that the bottom navigation items set the activity-scoped view model's current screen.
 * Favourites and routes each map to their Screen value, while settings sets it to null and instead
 * makes the settings fragment the current navigation destination.
 */
package com.welnevo.go2bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welnevo.go2bus.MainActivity;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationViewModel;
import com.welnevo.go2bus.ui.bottomnavigation.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import androidx.navigation.fragment.NavHostFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {
    @Test
    public void itemsSwitchTheScreenThatTheMapShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationViewModel viewModel = ViewModelProviders.of(activity).get(BottomNavigationViewModel.class);
        // The empty observer gives the LiveData an active observer while the items are selected.
        // Each value is then read right after its selection, with no idling.
        viewModel.currentScreen().observe(activity, screen -> { });
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);

        navigation.setSelectedItemId(R.id.btm_nav_item_favorites);
        assertEquals(Screen.FAVORITES, viewModel.currentScreen().getValue());
        navigation.setSelectedItemId(R.id.btm_nav_item_routes);
        assertEquals(Screen.ROUTES, viewModel.currentScreen().getValue());
        navigation.setSelectedItemId(R.id.btm_nav_item_settings);
        assertNull(viewModel.currentScreen().getValue());
        // Only the navigation to settings needs the main looper to run before the host's current
        // destination is read.
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertEquals(R.id.settingsFragment, host.getNavController().getCurrentDestination().getId());
    }
}
