/*
 * Drives the new UI's settings screen inside MainActivity. The bottom navigation opens it, and
 * each control is then checked through the saved settings value, which is read fresh from the
 * repository's LiveData on every poll. The test covers the map type dialog, the traffic switch,
 * the switch to the old UI (a saved preference plus a started activity) and the disable-ads entry,
 * which opens the purchase list.
 */
package com.welnevo.go2bus.ui.settings;

import static com.welnevo.go2bus.ScreenTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welnevo.go2bus.MainActivity;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.storage.CityPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Can return null until the repository has loaded the settings, which is why the first wait
     * checks for null.
     */
    private static Settings settings() {
        return Go2busRepo.INSTANCE.getSettingsRepo().getSettings().getValue();
    }

    @Test
    public void mapTypeAndTrafficAreSavedTheSwitchOpensTheOldUiAndDisablingAdsOpensThePurchase() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.btm_nav_item_settings);
        // Runs the navigation posted by the item selection so that the settings fragment's views
        // exist.
        ShadowLooper.idleMainLooper();
        waitFor("the settings", () -> settings() != null && activity.findViewById(R.id.settings_typeContainer) != null);

        // the map type chosen in the dialog, shown by its name
        activity.findViewById(R.id.settings_typeContainer).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 1 has to save map type 2 and show the name "Satellite". The list
        // index and the stored type differ by one.
        dialog.getListView().performItemClick(null, 1, 1);
        waitFor("the satellite map", () -> settings().getMypType() == 2);
        waitFor("its name", () -> "Satellite".equals(((TextView) activity.findViewById(R.id.settings_tv_currentType)).getText().toString()));

        // The value is read before the tap, so the check works whichever way the switch started.
        boolean traffic = settings().getTraffic();
        activity.findViewById(R.id.settings_sw_traffic).performClick();
        waitFor("the traffic", () -> settings().getTraffic() != traffic);

        activity.findViewById(R.id.settings_tv_enable_old_version).performClick();
        // The old-version flag is written before the activity starts, and the started intent must
        // name the old UI's MainActivity.
        assertTrue(CityPreferences.isOldVersion(activity));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.welnevo.oldversion.go2bus.Activity.MainActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.settings_tv_disableAds).performClick();
        waitFor("the subscriptions", () -> activity.findViewById(R.id.purchase_rv_list) != null);
    }
}
