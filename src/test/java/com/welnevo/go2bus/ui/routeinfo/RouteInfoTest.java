/*
 * Tests the route information sheet against the local server for bus 5. The showBus5 helper, also
 * used by FavouriteRouteTest, shows the fragment before selecting the route so that the fragment's
 * observers get the selection. It returns once the start stop text appears. The test then checks
 * the header, the stop count, a stop expanding into its schedule, and a swap of direction.
 */
package com.welnevo.go2bus.ui.routeinfo;

import static com.welnevo.go2bus.ScreenTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ScreenTestServer;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.data.TransportType;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteInfoTest extends ScreenTestServer {
    /**
     * Bus 5 is the route that the shown server data describes: from Kremlin to Gorky Park, 30 ₽,
     * five stops.
     */
    static final Route BUS_5 = new Route("5", TransportType.BUS, 1);

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static FragmentActivity showBus5() throws InterruptedException {
        ScreenTestServer.inKazan();
        FragmentActivity activity = ScreenTestServer.show(new RouteInfoFragment());
        // Clearing any selection left by an earlier test ensures setSelectedRoutes produces a real
        // change.
        Go2busRepo.INSTANCE.deselectRoute();
        Go2busRepo.INSTANCE.setSelectedRoutes(BUS_5);
        waitFor("the route's details", () -> "Kremlin".equals(text(activity, R.id.routeInfo_tv_start)));
        return activity;
    }

    @Test
    public void routeShowsItsDirectionsStopsAndSchedules() throws Exception {
        FragmentActivity activity = showBus5();
        assertEquals("Gorky Park", text(activity, R.id.routeInfo_tv_end));
        assertEquals("30 ₽", text(activity, R.id.routeInfo_tv_cost));
        assertTrue(text(activity, R.id.routeInfo_tv_title).endsWith("№5"));
        RecyclerView stops = activity.findViewById(R.id.routeInfo_rv_stops);
        // The five items are the route's stops; a schedule inserted below a stop is what makes the
        // count grow past five.
        assertEquals(5, stops.getAdapter().getItemCount());

        // a stop opens its hourly schedule below it
        stops.measure(0, 0);
        // The tall layout gives room for every stop row so that child 0 exists and can be clicked.
        stops.layout(0, 0, 1000, 3000);
        stops.getChildAt(0).performClick();
        waitFor("the schedule", () -> stops.getAdapter().getItemCount() > 5);

        // the other direction
        activity.findViewById(R.id.routeInfo_directionContainer).performClick();
        waitFor("the other direction", () -> "Gorky Park".equals(text(activity, R.id.routeInfo_tv_start)));
        assertEquals("Kremlin", text(activity, R.id.routeInfo_tv_end));
    }
}
