/*
 * Checks the purchase screen with a BillingManager built on a bare activity. The test waits for
 * three subscriptions, adds the purchase fragment, lays its list out by hand, reads the row titles
 * and then taps the last row. The settings LiveData is observed forever from the start, so any
 * write after the tap lands in the AtomicReference, and the ads flag is read from there.
 */
package com.welnevo.go2bus.purchase;

import static com.welnevo.go2bus.ScreenTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.BillingManager;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Reads the first text of the first child group of a row, where the title is expected. A row
     * shaped differently makes one of the casts throw.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void subscriptionsSortedByPriceAndAPurchaseLeftUnpaidKeepsTheAds() throws Exception {
        AtomicReference<Settings> settings = new AtomicReference<>();
        Go2busRepo.INSTANCE.getSettingsRepo().getSettings().observeForever(settings::set);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Go2busRepo.INSTANCE.initBillingManager(new BillingManager(activity));
        waitFor("the subscriptions", () -> Go2busRepo.INSTANCE.getBillingManager().getSkuList().size() == 3);

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PurchaseFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.purchase_rv_list);
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring and layout happen inside the poll because rows are bound only once the adapter
        // has data. The wait ends when the third row's title is filled.
        waitFor("the rows", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            return list.getChildCount() == 3 && !title(list, 2).isEmpty();
        });
        assertEquals("No ads for 1 month", title(list, 0));
        assertEquals("No ads for 12 months", title(list, 2));

        // the billing stand-in answers unpaid
        list.getChildAt(2).performClick();
        waitFor("the settings", () -> settings.get() != null);
        assertFalse(settings.get().getDisableAds());
    }
}
