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

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ScreenTestServer;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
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
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        waitFor("the app rated", () -> (settings.get().getRating() & 0x80) != 0);
    }

    @Test
    public void threeStarsOrFewerOfferTelegramOrSendingThenThanks() throws Exception {
        rate(3, new AtomicReference<>());
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the thanks", () -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
