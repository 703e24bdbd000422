/*
 * Tests the old drawer UI's MainActivity, started through Robolectric as the launcher would start
 * it, against the local server. The static helpers hold the shared mechanics: saving a prior city
 * into the "pref" shared preferences, starting the activity, polling the looper, choosing drawer
 * items through onNavigationItemSelected, finding fragments, laying out lists and reading
 * analytics events from the log tag. reset clears the static city and the billing test hooks,
 * because both outlive a test, and most tests call saveCity before start to skip city selection.
 * Each test follows one screen: the agreement, the drawer, about, back presses, billing and ads,
 * routes, directions, timetables and favourites.
 */
package com.welnevo.oldversion.go2bus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import com.welnevo.go2bus.ScreenTestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.adapter.RouteListAdapter;
import app.agreement.AboutFragment;
import app.agreement.CitySelectFragment;
import app.agreement.DirectionSelectFragment;
import app.agreement.ComingSoonFragment;
import app.agreement.FaqFragment;
import app.agreement.FavoritesFragment;
import app.agreement.RouteGridFragment;
import app.agreement.RouteInfoFragment;
import app.agreement.RouteMapFragment;
import app.agreement.RoutesFragment;
import app.agreement.SubscriptionDialogFragment;
import app.agreement.UserAgreementFragment;
import app.map.icon.ViewIds;
import app.model.City;
import app.model.Route;
import app.model.Stop;
import app.storage.CityPreferences;
import app.storage.FavoritesDbHelper;

/** The drawer activity of the old UI, started as the launcher starts it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest extends ScreenTestServer {

    @Before
    public void reset() {
        // currentCity is a static that outlives an activity, so it is cleared or the next test
        // would start with the last test's city.
        CityPreferences.currentCity = null;
        // With no arguments, no purchases are owned, so every test starts in the ads-on state
        // unless it sets purchases itself.
        BillingClient.setOwnedPurchasesForTest();
        // No purchase flow result is set until a test sets one.
        BillingClient.setPurchaseFlowResultForTest(null);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves the city and the agreement as a past run of the app would have. */
    static void saveCity() {
        // commit writes at once, so the activity started next reads the city and the agreement.
        // Here isOld is true, so the old UI is the one chosen.
        context().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isOld", true).putBoolean("userAgreement", true)
                .putString("city_name", "Kazan").putString("city_key", "kazan")
                .putFloat("city_lat", 55.7963f).putFloat("city_lng", 49.1088f).commit();
    }

    /**
     * setup runs create, start and resume, so the returned activity already shows its first
     * fragment.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (background loads answer from the server). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with a 25 ms sleep each, about five seconds plus the idle time,
        // and idles the main looper between polls so that background results reach the UI.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // A condition still false after the last poll fails here rather than hanging the test.
        assertTrue(condition.getAsBoolean());
    }

    static boolean drawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(ViewIds.nav_view);
        // Calls the activity's menu handler directly, without a drawer tap. The boolean is whether
        // the activity accepted the item, and idling afterwards runs the fragment transaction it
        // started.
        boolean handled = activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        ShadowLooper.idleMainLooper();
        return handled;
    }

    /**
     * Searches only the activity's top-level fragments, so a dialog added as a child of another
     * fragment isn't found here. The overload taking a parent fragment covers that case.
     */
    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static boolean logged(String event) {
        // Analytics events are found through log messages under the FirebaseAnalytics tag. A
        // prefix match lets event parameters follow the name.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    @Test
    public void firstStartOpensCitySelectionUnderTheAgreementAndAgreeIsSaved() {
        MainActivity activity = start();
        assertTrue(activity.getCurrentFragment() instanceof CitySelectFragment);
        UserAgreementFragment agreement = shown(activity, UserAgreementFragment.class);
        // The agreement has to be non-cancelable so that the user can't dismiss it with back.
        assertFalse(agreement.isCancelable());

        agreement.getView().findViewById(ViewIds.btnAgree).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CityPreferences.hasUserAgreement(activity));
        assertNull(shown(activity, UserAgreementFragment.class));
        // Agreeing only closes the dialog and leaves the activity running, with city selection
        // still underneath.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCitySavedWithoutItsKeyComparesAndHashesByTheEmptyKey() {
        // Only city_name is saved, and the key is missing.
        context().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("city_name", "Kazan").commit();
        City city = CityPreferences.getCurrentCity(context());
        assertTrue(city.equals(new City("Kazan", "", null)));
        // The missing key is read as the empty string, and equality and the hash then follow the
        // key alone.
        assertEquals("".hashCode(), city.hashCode());
    }

    @Test
    public void cancellingTheAgreementClosesTheApp() {
        MainActivity activity = start();
        shown(activity, UserAgreementFragment.class).getView().findViewById(ViewIds.btnCancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the activity and saves no agreement.
        assertFalse(CityPreferences.hasUserAgreement(activity));
    }

    @Test
    public void savedCityStartsOnTheMapWithoutTheAgreement() {
        saveCity();
        MainActivity activity = start();
        assertTrue(activity.getCurrentFragment() instanceof RouteMapFragment);
        assertNull(shown(activity, UserAgreementFragment.class));
    }

    @Test
    public void drawerItemsAreRefusedUntilACityIsChosen() {
        MainActivity activity = start();
        assertFalse(drawerItem(activity, ViewIds.drawer_mi_routes));
        // The item is refused with a toast, and the screen stays on city selection.
        assertEquals("City not selected", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCurrentFragment() instanceof CitySelectFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogTheirEvents() {
        saveCity();
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(ViewIds.drawer_layout);

        // The drawer is opened without animation so that its open state is true right away.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(drawerItem(activity, ViewIds.drawer_mi_routes));
        assertTrue(activity.getCurrentFragment() instanceof RoutesFragment);
        assertTrue(logged("go2bus_click_routes_from_menu"));

        drawerItem(activity, ViewIds.drawer_mi_favorite);
        assertTrue(activity.getCurrentFragment() instanceof FavoritesFragment);
        assertTrue(logged("go2bus_click_favorites_from_menu"));
        drawerItem(activity, ViewIds.drawer_mi_selectCity);
        assertTrue(activity.getCurrentFragment() instanceof CitySelectFragment);
        assertTrue(logged("go2bus_click_select_city_from_menu"));
        drawerItem(activity, ViewIds.drawer_mi_map);
        assertTrue(activity.getCurrentFragment() instanceof RouteMapFragment);
        assertTrue(logged("go2bus_click_map_from_menu"));

        drawerItem(activity, ViewIds.drawer_mi_faq);
        ExpandableListView faq = activity.findViewById(ViewIds.fragmentFaq_faq);
        // The FAQ adapter must have three groups, and the first group has one child.
        assertEquals(3, faq.getExpandableListAdapter().getGroupCount());
        assertEquals(1, faq.getExpandableListAdapter().getChildrenCount(0));

        drawerItem(activity, ViewIds.drawer_mi_about);
        assertTrue(activity.getCurrentFragment() instanceof AboutFragment);
        assertTrue(logged("go2bus_click_about_menu"));
        activity.findViewById(ViewIds.fragmentAbout_userAgreement).performClick();
        ShadowLooper.idleMainLooper();
        // The agreement is opened from About as a child of that fragment, so the child-fragment
        // overload finds it.
        UserAgreementFragment agreement = shown(activity.getCurrentFragment(), UserAgreementFragment.class);
        // Opened from About, the agreement is read-only: its agree and cancel buttons are hidden.
        assertEquals(View.GONE, agreement.getView().findViewById(ViewIds.useragreement_buttons_container).getVisibility());
    }

    @Test
    public void aboutWritesToSupportAndOpensThePrivacyPolicy() {
        saveCity();
        MainActivity activity = start();
        drawerItem(activity, ViewIds.drawer_mi_about);
        activity.findViewById(ViewIds.fragmentAbout_sendMail).performClick();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The intent must be a SENDTO mailto to the support mailbox with a subject.
        assertTrue(mail.getData().toString().startsWith("mailto:support@localhost?subject="));
        assertTrue(logged("go2bus_click_feedback"));

        activity.findViewById(ViewIds.fragmentAbout_privacyPolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the path suffix of the policy link is checked, so the host can differ between
        // builds.
        assertTrue(policy.getData().toString().endsWith("/en/pages/privacypolicy"));

        // with no mail app installed the confirmed dialog just closes
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(ViewIds.fragmentAbout_sendMail).performClick();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the failure the screen stays on About, and the activity is still alive.
        assertTrue(activity.getCurrentFragment() instanceof AboutFragment);
    }

    /**
     * Same search as the activity overload, but over a fragment's child fragments.
     */
    static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void backClosesAnOpenDrawerElseExitsOnASecondPressWithinFiveSeconds() {
        saveCity();
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(ViewIds.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // A back press with the drawer open only closes it, and the exit toast isn't shown.
        activity.onBackPressed();
        assertEquals(0, ShadowToast.shownToastCount());
        drawer.closeDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Six seconds pass, more than the five-second window, so the press after this starts a new
        // window with another toast and no exit.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second press inside the new window finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidBillingSwitchesAdsOnAndAnOwnedSubscriptionOff() throws Exception {
        saveCity();
        MainActivity activity = start();
        NavigationView nav = activity.findViewById(ViewIds.nav_view);
        // The banner is the first child of the drawer's ad container.
        AdView banner = (AdView) ((FrameLayout) activity.findViewById(ViewIds.drawer_adView_container)).getChildAt(0);
        ShadowLooper.idleMainLooper();
        // With no owned purchase, a banner load is requested, the disable-ads item shows and
        // RouteMapFragment's static ads flag is set.
        assertTrue(banner.isLoadRequested());
        assertTrue(nav.getMenu().findItem(ViewIds.drawer_mi_disable_ads).isVisible());
        assertTrue(RouteMapFragment.adsShown);

        // A purchased, acknowledged subscription is owned, so the activity started next hides the
        // banner and the disable-ads item.
        BillingClient.setOwnedPurchasesForTest(new Purchase(
                "{\"productId\":\"subscription_1\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}", ""));
        // A new activity is started because the owned purchases are read at start. The old
        // references are looked up again from the new activity.
        activity = start();
        banner = (AdView) ((FrameLayout) activity.findViewById(ViewIds.drawer_adView_container)).getChildAt(0);
        nav = activity.findViewById(ViewIds.nav_view);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(nav.getMenu().findItem(ViewIds.drawer_mi_disable_ads).isVisible());
        assertFalse(RouteMapFragment.adsShown);

        // billing disconnects: ads and the item are back
        BillingClient.disconnectForTest();
        ShadowLooper.idleMainLooper();
        assertTrue(nav.getMenu().findItem(ViewIds.drawer_mi_disable_ads).isVisible());
        assertTrue(RouteMapFragment.adsShown);
    }

    @Test
    public void disableAdsListsTheSubscriptionsByPriceAndATapBuys() throws Exception {
        saveCity();
        MainActivity activity = start();
        ShadowLooper.idleMainLooper();
        assertTrue(drawerItem(activity, ViewIds.drawer_mi_disable_ads));
        SubscriptionDialogFragment dialog = shown(activity, SubscriptionDialogFragment.class);
        RecyclerView list = laidOut(dialog.getView().findViewById(ViewIds.subscriptionDialog_rv_list));
        // Three subscriptions, sorted by price: the first row is the cheapest, 99,00 ₽, and the
        // third row is 799,00 ₽.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("99,00 ₽", ((TextView) first.findViewById(ViewIds.subscription_tv_price)).getText().toString());
        assertEquals("799,00 ₽", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(ViewIds.subscription_tv_price)).getText().toString());

        // The purchase flow returns a purchased subscription without acknowledged set, and buying
        // it must still hide the disable-ads item.
        BillingClient.setPurchaseFlowResultForTest(new Purchase(
                "{\"productId\":\"subscription_1\",\"purchaseToken\":\"t2\",\"purchaseState\":1}", ""));
        first.findViewById(ViewIds.subscription_container).performClick();
        ShadowLooper.idleMainLooper();
        NavigationView nav = activity.findViewById(ViewIds.nav_view);
        assertFalse(nav.getMenu().findItem(ViewIds.drawer_mi_disable_ads).isVisible());
    }

    @Test
    public void newVersionDialogSavesTheChoice() {
        saveCity();
        MainActivity activity = start();
        drawerItem(activity, ViewIds.drawer_mi_new_version);
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the new-version dialog clears the old-version flag.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(CityPreferences.isOldVersion(activity));
    }

    @Test
    public void citySelectionFromTheServerSavesTheCityAndOpensTheMap() throws Exception {
        MainActivity activity = start();
        ExpandableListView cities = activity.findViewById(ViewIds.fragmentCitySelect_list_cities);
        // The adapter is set only after the region list comes back from the server, so the test
        // polls for it.
        waitFor(() -> cities.getExpandableListAdapter() != null);
        assertEquals("Tatarstan", ((app.model.Region) cities.getExpandableListAdapter().getGroup(0)).getName());

        // Pressing Done before choosing a city only shows the toast.
        shadowOf(activity).clickMenuItem(ViewIds.actionMenu_mi_done);
        assertEquals("City not selected", ShadowToast.getTextOfLatestToast());

        cities.expandGroup(0);
        ((ExpandableListView.OnChildClickListener) cities.getExpandableListAdapter()).onChildClick(cities, null, 0, 0, 0);
        shadowOf(activity).clickMenuItem(ViewIds.actionMenu_mi_done);
        ShadowLooper.idleMainLooper();
        // Done saves the chosen city's name to the preferences and opens the map.
        assertEquals("Kazan", context().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("city_name", null));
        assertTrue(activity.getCurrentFragment() instanceof RouteMapFragment);
        assertTrue(logged("go2bus_click_city_done"));
    }
    /**
     * A fixed 480 by 800 layout makes the visible rows, so findViewHolderForAdapterPosition finds
     * a holder for the first positions.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The first row of a list that a background load fills. */
    static View firstRow(MainActivity activity, int listId) throws InterruptedException {
        // The adapter is set only when the background load ends, so the test waits for it before
        // the layout.
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        return laidOut(list).findViewHolderForAdapterPosition(0).itemView;
    }

    static GridView routeGrid(MainActivity activity) throws InterruptedException {
        drawerItem(activity, ViewIds.drawer_mi_routes);
        // The grid is looked up again on every poll, because it appears only after the routes
        // fragment has loaded.
        waitFor(() -> {
            GridView grid = activity.findViewById(ViewIds.fragmentRoutes_grid_routeList);
            return grid != null && grid.getAdapter().getCount() > 0;
        });
        return activity.findViewById(ViewIds.fragmentRoutes_grid_routeList);
    }

    @Test
    public void aRouteOpensItsStopsTheHeaderItsDirectionsAndAStopItsTimetableByHour() throws Exception {
        saveCity();
        MainActivity activity = start();
        // Position 0 opens the first route returned by the server.
        routeGrid(activity).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof RouteInfoFragment);
        RecyclerView stops = activity.findViewById(ViewIds.fragmentRouteInfo_tv_stopList);
        waitFor(() -> stops.getAdapter().getItemCount() > 0);
        laidOut(stops);
        // The first stop is labelled "A" and the last "B", whatever the number of stops between
        // them.
        int last = stops.getAdapter().getItemCount() - 1;
        assertEquals("A", ((TextView) stops.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.stopItem_tv_label)).getText().toString());
        assertEquals("B", ((TextView) stops.findViewHolderForAdapterPosition(last).itemView.findViewById(ViewIds.stopItem_tv_label)).getText().toString());

        TextView start = activity.findViewById(ViewIds.fragmentRouteInfo_tv_start);
        String firstDirection = start.getText().toString();
        // Tapping the direction info opens DirectionSelectFragment, in which the current direction
        // is position 0 and is checked.
        activity.findViewById(ViewIds.fragmentRouteInfo_directionInfo).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView directions = laidOut(shown(activity, DirectionSelectFragment.class).getView()
                .findViewById(ViewIds.fragmentDirectionSelect_list_directions));
        assertTrue(((RadioButton) directions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(ViewIds.directionItem_isSelect)).isChecked());
        // Choosing position 1 switches the direction, so the start text must change.
        directions.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(firstDirection.equals(start.getText().toString()));

        // The stops list is laid out again because the direction change rebinds it.
        laidOut(stops).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof ComingSoonFragment);
        RecyclerView times = laidOut(activity.getCurrentFragment().getView().findViewById(ViewIds.fragmentComing_list_coming));
        View hour = times.findViewHolderForAdapterPosition(0).itemView;
        // Each timetable row is one hour: two digits and ": ", then minutes as two-digit numbers,
        // each followed by a space.
        assertTrue(((TextView) hour.findViewById(ViewIds.comingItem_tv_hour)).getText().toString().matches("\\d\\d: "));
        assertTrue(((TextView) hour.findViewById(ViewIds.comingItem_tv_minuteList)).getText().toString().matches("(\\d\\d )+"));

        shadowOf(activity).clickMenuItem(ViewIds.actionMenu_mi_goMap);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof RouteMapFragment);
    }

    @Test
    public void aFailedRouteLoadStopsTheSpinner() throws Exception {
        saveCity();
        MainActivity activity = start();
        // From this point the local server fails, so the routes load ends in an error.
        serverDown();
        drawerItem(activity, ViewIds.drawer_mi_routes);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        SwipeRefreshLayout spinner = activity.findViewById(ViewIds.fragmentRouteGrid_swipe_root);
        // The error has to turn the refresh spinner off; otherwise it would spin forever.
        waitFor(() -> !spinner.isRefreshing());
    }

    @Test
    public void longPressSelectsAtMostTenRoutesBackClearsThemPullRefreshesAndGoMapShowsThem() throws Exception {
        saveCity();
        MainActivity activity = start();
        GridView grid = routeGrid(activity);
        RoutesFragment routes = (RoutesFragment) activity.getCurrentFragment();
        Route first = (Route) grid.getAdapter().getItem(0);
        int loaded = grid.getAdapter().getCount();
        // A long press starts selection mode with route 0 selected.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ArrayList<Route> many = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            many.add(new Route(String.valueOf(i), "b"));
        }
        ((RouteListAdapter) grid.getAdapter()).setRoutes(many);
        for (int i = 0; i < 11; i++) {
            grid.performItemClick(null, i, i);
        }
        // Tapping all eleven leaves ten selected: the limit is ten, and a tap past it is refused.
        assertEquals(10, routes.getSelectedRoutes().size());
        grid.performItemClick(null, 0, 0);
        // Tapping a selected route deselects it, so ten becomes nine.
        assertEquals(9, routes.getSelectedRoutes().size());

        activity.onBackPressed();
        // Back with a selection only clears it: no exit toast, because the press isn't counted as
        // the first back press.
        assertTrue(routes.getSelectedRoutes().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());

        // A pull-to-refresh reloads from the server, so the count returns to what was first
        // loaded, which replaces the eleven fake routes.
        FragmentManager.<RouteGridFragment>findFragment(grid).onRefresh();
        waitFor(() -> grid.getAdapter().getCount() == loaded);

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // A loaded route is added to the selection directly, and goMap then shows it with the
        // several-routes event.
        routes.getSelectedRoutes().add(first);
        shadowOf(activity).clickMenuItem(ViewIds.actionMenu_mi_goMap);
        waitFor(() -> activity.getCurrentFragment() instanceof RouteMapFragment);
        assertTrue(logged("go2bus_show_several_route_on_map"));
    }

    @Test
    public void favouritesKeepRoutesAndStopsAcrossARestartAndShowThemOnTheMap() throws Exception {
        saveCity();
        City city = CityPreferences.getCurrentCity(context());
        // Favourites are written through the database helper before any activity runs, for the
        // saved city.
        FavoritesDbHelper db = new FavoritesDbHelper(context());
        db.insertRoute(city, new Route("5", "b"));
        db.insertRoute(city, new Route("3", "tb"));
        db.insertStop(city, new Stop("101", "Kremlin", new LatLng(55.7963, 49.128)));
        // A full create-to-destroy lifecycle runs first, so the activity started next reads the
        // favourites after a restart, as a fresh launch would.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        MainActivity activity = start();
        drawerItem(activity, ViewIds.drawer_mi_favorite);

        View row = firstRow(activity, ViewIds.fragmentFavoriteRoutes_list_routes);
        assertEquals("5", ((TextView) row.findViewById(ViewIds.favoriteRoutesItem_tv_name)).getText().toString());
        // Tapping the row ticks its checkbox and shows the "Show in map" snackbar.
        row.performClick();
        ShadowLooper.idleMainLooper();
        // the ticked row's view, bound to another row as a scrolled list recycles it, shows that row's box
        RecyclerView routes = activity.findViewById(ViewIds.fragmentFavoriteRoutes_list_routes);
        RecyclerView.ViewHolder holder = routes.findViewHolderForAdapterPosition(0);
        // Binding the ticked row's holder to position 1 must show that row's unticked box. Binding
        // it back to 0 restores the view.
        routes.getAdapter().bindViewHolder(holder, 1);
        assertFalse(((CheckBox) row.findViewById(ViewIds.favoriteRoutesItem_cb_isChecked)).isChecked());
        routes.getAdapter().bindViewHolder(holder, 0);
        TextView showInMap = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Show in map", showInMap.getText().toString());
        ((View) showInMap.getParent().getParent()).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof RouteMapFragment);

        drawerItem(activity, ViewIds.drawer_mi_favorite);
        // The favourite stops list is checked on a new visit to favourites. Tapping the stop also
        // opens the map.
        View stop = firstRow(activity, ViewIds.fragmentFavoriteStops_list);
        assertEquals("Kremlin", ((TextView) stop.findViewById(ViewIds.favoriteStopsItem_name)).getText().toString());
        stop.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof RouteMapFragment);
    }
}
