/*
 * An end-to-end test that marks bus 5 as a favourite and follows that favourite through three
 * screens and then through the database. Tapping the route sheet's checkbox goes through the
 * rewarded-ad path and sets the repository's favourite flag. The favourites list then reselects
 * the route, and the map's favourite mode shows one chip, only that route's vehicles and, on a
 * chip tap, its lines. Last, a freshly created database reads the saved row back. The steps share
 * the repository singleton, so each step deselects the route first so that the next screen starts
 * from no selection.
 */
package com.welnevo.go2bus.ui.routeinfo;

import static com.welnevo.go2bus.ScreenTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.chip.ChipGroup;
import com.welnevo.go2bus.MainActivity;
import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ScreenTestServer;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.database.GoToBusDatabase;
import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.routes.FavoriteRoutesFragment;
import com.welnevo.go2bus.ui.map.MapScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A favourite set in the route sheet. Its own class: the repository's database opens once per
 * process, in the first test's data folder, and the restart reads that folder again.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRouteTest extends ScreenTestServer {
    @Test
    public void favouriteSetAfterTheRewardedAdShowsInTheListAndInFavouriteModeAndIsSaved() throws Exception {
        FragmentActivity activity = RouteInfoTest.showBus5();
        CheckBox favourite = activity.findViewById(R.id.routeInfo_cb_favorite);

        // ads on: the rewarded ad plays to its end and its reward saves the favourite
        favourite.performClick();
        // The favourite flag is set only once the ad's reward arrives, so the test polls for it
        // rather than checking right after the click.
        waitFor("the favourite", () -> Boolean.TRUE.equals(Go2busRepo.INSTANCE.getRouteIsFavorite().getValue()));
        assertTrue(favourite.isChecked());

        // the favourites list opens it
        Go2busRepo.INSTANCE.deselectRoute();
        // Deselecting first means the list tap below has to select bus 5 again. That rules out the
        // earlier selection passing the wait by itself.
        FragmentActivity list = ScreenTestServer.show(new FavoriteRoutesFragment());
        RecyclerView routes = list.findViewById(R.id.routes_rc_routeList);
        waitFor("the favourite in the list", () -> routes.getAdapter().getItemCount() == 1);
        // An unattached RecyclerView makes no child views until it is measured and laid out.
        // getChildAt(0) would be null without these two calls.
        routes.measure(0, 0);
        routes.layout(0, 0, 1000, 1000);
        routes.getChildAt(0).performClick();
        waitFor("the route to open", () -> RouteInfoTest.BUS_5.equals(Go2busRepo.INSTANCE.getSelectedRouteLiveData().getValue()));
        waitFor("its details", () -> Go2busRepo.INSTANCE.getSelectedRouteDetailsLiveData().getValue() != null);

        // the map's favourite mode: the favourite's chip and only its vehicles
        Go2busRepo.INSTANCE.deselectRoute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapView mapView = main.findViewById(R.id.map_mapView);
        ChipGroup chips = main.findViewById(R.id.map_favorite_chips_container);
        // Both the map being ready and exactly one chip are needed before the polyline check. With
        // no route selected, no lines are drawn yet.
        waitFor("the favourite's chip", () -> mapView.getMap() != null && chips.getChildCount() == 1);
        assertTrue(mapView.getMap().getPolylines().isEmpty());
        main.findViewById(R.id.map_btn_favorite).performClick();
        // Vehicles "101" and "102" are taken to be the favourite's only ones on the server. The
        // equality fails if any other vehicle is still shown.
        waitFor("only the favourite's vehicles", () -> Set.of("101", "102").equals(MapScreenTest.vehicles(mapView.getMap())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_favorite_chips_scroll).getVisibility());

        // its chip draws its two directions' lines; a second tap takes them away
        chips.getChildAt(0).performClick();
        // One chip tap toggles the favourite's lines: two polylines, one per direction, and a
        // second tap removes both.
        waitFor("the favourite's lines", () -> mapView.getMap().getPolylines().size() == 2);
        chips.getChildAt(0).performClick();
        waitFor("the lines gone", () -> mapView.getMap().getPolylines().isEmpty());

        // a restart reads it again from the database file
        AtomicReference<List<Route>> saved = new AtomicReference<>();
        // A new database handle is created from the activity context rather than taken from the
        // repository, so the list comes from what was written to the file.
        GoToBusDatabase.create(main).getFavoriteRouteDao().getAll().observeForever(saved::set);
        waitFor("the saved favourite", () -> List.of(RouteInfoTest.BUS_5).equals(saved.get()));
    }
}
