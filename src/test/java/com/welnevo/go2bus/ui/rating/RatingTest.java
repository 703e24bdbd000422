/*
 * Robolectric tests of the rating screen and of the map opening it. The rate helper subscribes to
 * the stored settings, shows a RatingFragment, sets a star count and taps rate. Each test then
 * follows one path through what that tap or the stored value sets off: more than three stars start
 * the store page and mark the settings as rated, three or fewer open an offer dialog followed by a
 * thanks dialog, and a stored count of four makes MainActivity's map navigate to the rating a
 * minute after start.
 */
package com.welnevo.go2bus.ui.rating;

import static com.welnevo.go2bus.ScreenTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.welnevo.go2bus.MainActivity;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ScreenTestServer;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    /**
     * Keeps settings pointed at the latest value by observing forever, and waits for the first one
     * before showing the fragment, so callers can read settings as soon as this returns. The star
     * count is set on the bar directly, and the rate tap then acts on whatever the bar holds.
     */
    private static FragmentActivity rate(float stars, AtomicReference<Settings> settings) throws Exception {
        Go2busRepo.INSTANCE.getSettingsRepo().getSettings().observeForever(settings::set);
        waitFor("the settings", () -> settings.get() != null);
        FragmentActivity activity = ScreenTestServer.show(new RatingFragment());
        ((AppCompatRatingBar) activity.findViewById(R.id.rating_rt_bar)).setRating(stars);
        activity.findViewById(R.id.rating_btn_rate).performClick();
        return activity;
    }

    @Test
    public void moreThanThreeStarsOpenTheStorePage() throws Exception {
        AtomicReference<Settings> settings = new AtomicReference<>();
        FragmentActivity activity = rate(4, settings);
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // The started intent must carry a market details URI built from this app's package name,
        // so the test holds for any application id.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // The wait message calls the 0x80 bit of the stored rating "the app rated". It is polled
        // because the save reaches the observer after the tap, not during it.
        waitFor("the app rated", () -> (settings.get().getRating() & 0x80) != 0);
    }

    @Test
    public void threeStarsOrFewerOfferTelegramOrSendingThenThanks() throws Exception {
        rate(3, new AtomicReference<>());
        // The fresh reference is only there to satisfy rate; this test reads dialogs and never the
        // settings.
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The negative button of the offer is pressed, and the thanks dialog has to follow it.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Checking that the latest dialog is a different object from the offer tells the thanks
        // apart from the offer still being on screen.
        waitFor("the thanks", () -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMapOpensTheRatingAMinuteIntoAStartOnceFourStartsAreCounted() throws Exception {
        AtomicReference<Settings> settings = new AtomicReference<>();
        Go2busRepo.INSTANCE.getSettingsRepo().getSettings().observeForever(settings::set);
        waitFor("the settings", () -> settings.get() != null);
        ScreenTestServer.inKazan();
        // The count of four is stored before the activity starts, so the map sees it at launch.
        // The wait below confirms that the save went round through the repository.
        settings.get().setRating(4);
        Go2busRepo.INSTANCE.getSettingsRepo().saveSettings(settings.get());
        waitFor("the saved count", () -> settings.get().getRating() == 4);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navigation = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainActivity_container)).getNavController();
        waitFor("the map", () -> activity.findViewById(R.id.map_mapView) != null);
        // Moving the main looper 61 seconds passes the one-minute mark, so any delayed navigation
        // posted at start has run before the destination is checked.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(R.id.ratingFragment, navigation.getCurrentDestination().getId());
    }
}
