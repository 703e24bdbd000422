/*
 * Tests the station sheet for one zone. Selecting the zone in the repository makes
 * StationInfoFragment load its arrivals from the local server into StationInfoViewModel, and a
 * RecyclerView shows them. The test then swaps in a hand-built arrival through the same view model
 * LiveData, and closes the sheet to clear the repository's zone. A second test calls
 * ViewBindingAdapter.setWaitText directly to check how a wait is formatted.
 */
package com.welnevo.go2bus.ui.stationinfo;

import static com.welnevo.go2bus.ScreenTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ScreenTestServer;
import com.welnevo.go2bus.ViewBindingAdapter;
import com.welnevo.go2bus.data.LocationPoint;
import com.welnevo.go2bus.data.NextComing;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.data.SimpleVehicle;
import com.welnevo.go2bus.data.TransportType;
import com.welnevo.go2bus.data.Wait;
import com.welnevo.go2bus.data.routeinfo.SimpleDirection;
import com.welnevo.go2bus.data.routeinfo.Zone;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationInfoTest extends ScreenTestServer {
    @Test
    public void zoneShowsItsNameAndNextArrivalsFromTheServer() throws Exception {
        ScreenTestServer.inKazan();
        FragmentActivity activity = ScreenTestServer.show(new StationInfoFragment());
        // The fragment is shown before the zone is selected, so its observer sees the selection
        // arrive.
        Go2busRepo.INSTANCE.selectZone(new Zone("101", "Kremlin", new LocationPoint(55.7963, 49.128, (short) 0)));

        RecyclerView list = activity.findViewById(R.id.station_rv_list);
        waitFor("the arrivals", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("Kremlin", ((TextView) activity.findViewById(R.id.station_info_tv_name)).getText().toString());
        // The list is measured and laid out by hand because nothing draws it; without this it has
        // no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Child 2 of a row is the wait text, and it has to end in " min".
        assertTrue(((TextView) row.getChildAt(2)).getText().toString().endsWith(" min"));

        // another arrival with the same wait takes the first row: the row shows all of it
        StationInfoViewModel viewModel = ViewModelProviders.of(activity).get(StationInfoViewModel.class);
        NextComing first = viewModel.getComings().getValue().get(0);
        // The replacement keeps the first arrival's time and wait but changes the route, vehicle
        // and direction. The row must still rebind its direction text, which is child 1.
        viewModel.getComings().setValue(List.of(new NextComing(first.getTime(), first.getWait(),
                new Route("77", TransportType.TAXI), new SimpleVehicle("109"), new SimpleDirection("Ring Road"))));
        // With the item animator off, the old row isn't kept for an animation. A single child can
        // then only be the new arrival.
        list.setItemAnimator(null);
        waitFor("the other arrival", () -> {
            // Layout runs inside the poll because the adapter's update reaches the list only after
            // the looper idles.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            ViewGroup other = (ViewGroup) list.getChildAt(0);
            return list.getChildCount() == 1 && "Ring Road".equals(((TextView) other.getChildAt(1)).getText().toString());
        });

        // closing the sheet drops the zone
        ((StationInfoFragment) activity.getSupportFragmentManager().getFragments().get(0)).close();
        // Closing has to clear the selected zone at once, with no waiting.
        assertEquals(null, Go2busRepo.INSTANCE.getSelectedZone().getValue());
    }

    @Test
    public void waitShowsHoursOnlyWhenThereAreAny() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // An empty hours string leaves out the hours: "7" minutes shows "7 min". With "1" hour and
        // "5" minutes it shows "1 h 5 min".
        ViewBindingAdapter.setWaitText(view, new Wait("", "7"));
        assertEquals("7 min", view.getText().toString());
        ViewBindingAdapter.setWaitText(view, new Wait("1", "5"));
        assertEquals("1 h 5 min", view.getText().toString());
    }
}
