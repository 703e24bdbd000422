/*
 * Drives the bottom sheet that shows one route on the map. setRoute resets the direction choice
 * and starts a background refresh. The refresh fetches route info, fills in the name, cost,
 * favourite box and direction list, and asks the host fragment to draw the route. Tapping a
 * direction stores its index and refreshes again, this time drawing that variant. Hiding the sheet
 * drops the route and tells the host to cancel the selection, while the favourite box reads and
 * writes the favorites store for the current city on background tasks.
 */
package app.map;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.welnevo.go2bus.R;

import app.map.icon.MapIcons;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.agreement.DirectionSelectFragment;
import app.agreement.RouteMapFragment;
import app.logging.Logger;
import app.model.Route;
import app.model.RouteDetails;
import app.model.RouteSummary;
import app.storage.CityPreferences;
import app.storage.FavoritesDbHelper;
import app.storage.RouteApi;

import java.util.ArrayList;

public class RouteInfoSheet extends BottomSheetBehavior.BottomSheetCallback implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RouteMapFragment host;
    private DirectionSelectFragment directionsView;
    private BottomSheetBehavior sheetBehavior;
    private FavoritesDbHelper favorites;

    public Route route;

    /**
     * -1 means no direction is chosen; setRoute puts it back to -1, and only onClick sets a real
     * index.
     */
    private int selectedIndex = -1;

    public RouteInfoSheet(RouteMapFragment host, View parent){
        this.host=host;
        this.sheetBehavior = BottomSheetBehavior.from((LinearLayout) parent.findViewById(ViewIds.bottomSheetRouteInfo_root));
        // collapseSheet sets the hidden state, so the sheet starts out of view. The callback is
        // registered only after this call.
        collapseSheet();

        sheetBehavior.addBottomSheetCallback(this);

        favorites = new FavoritesDbHelper(host.getContext());
    }

    /**
     * Reads the current city's favourite routes off the main thread, then sets the check box on
     * the main thread.
     */
    private void loadFavoriteState(){
        new AsyncTask<Void, Void, ArrayList<Route>>(){
            @Override
            protected ArrayList<Route> doInBackground(Void... voids) {
                return RouteInfoSheet.this.favorites.getFavoriteRoutes(CityPreferences.currentCity);
            }

            @Override
            protected void onPostExecute(ArrayList<Route> favoriteRoutes) {
                super.onPostExecute(favoriteRoutes);
                // The fragment may have been detached while the query ran; without an activity
                // there is no check box to update.
                if(host.getActivity() == null) return;
                CheckBox checkBox = RouteInfoSheet.this.host.getActivity().findViewById(ViewIds.bottomSheetRouteInfo_isFavorite);
                checkBox.setButtonDrawable(MapIcons.getDrawable(host.getContext(), R.drawable.check_box_style));
                // Detached while the box is set, so only a tap writes a favourite.
                checkBox.setOnCheckedChangeListener(null);

                // The match relies on Route.equals to find the current route among the stored
                // ones.
                if(favoriteRoutes.contains(route)){
                    checkBox.setChecked(true);
                } else checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener(RouteInfoSheet.this);
            }
        }.execute();
    }


    /**
     * Builds the route title from its type code: "b", "rt", "tr" and "tb" each pick a format
     * string that takes the route itself as its argument, and any other code gives an empty title.
     * If formatting throws, the error is logged and the method returns before any view is touched.
     */
    private void showRouteDetails(){
        String name;
        try {
            switch (route.getType()) {
                case "b":
                    name = host.getString(StringIds.bus_number_name, route);
                    break;
                case "rt":
                    name = host.getString(StringIds.taxi_number_name, route);
                    break;
                case "tr":
                    name = host.getString(StringIds.tram_number_name, route);
                    break;
                case "tb":
                    name = host.getString(StringIds.trolleybus_number_name, route);
                    break;
                default:
                    name = "";
                    break;
            }
        } catch (Exception e){Logger.d(e.toString()); return;}

        ((TextView) host.getActivity().findViewById(ViewIds.bottomSheetRouteInfo_tv_number)).setText(name);

        // With a null cost the cost text is not set, so it keeps whatever it showed before.
        if (route.getCost() != null) {
            ((TextView) host.getActivity().findViewById(ViewIds.bottomSheetRouteInfo_tv_cost)).setText(host.getString(StringIds.cost, route.getCost()));
        }

        loadFavoriteState();

        // The transaction is committed only when the route has variants. Without them the method
        // returns here, so the direction list and sheet state are left as they were.
        FragmentTransaction fragmentTransaction = host.getChildFragmentManager().beginTransaction();

        // Making list of summaries
        if (this.route.getVariants() == null) return;
        ArrayList<RouteSummary> summaries = new ArrayList<>(route.getVariants().size());
        for (RouteDetails rd : route.getVariants()){
            summaries.add(new RouteSummary(rd));
        }

        // The direction fragment is built once per route, because setRoute and hiding the sheet
        // both clear it. Later refreshes reuse it and only move the selection.
        if (directionsView == null) {
            directionsView = DirectionSelectFragment.newInstance(summaries, selectedIndex);
            directionsView.setListener(this);
        }
        directionsView.selectDirection(selectedIndex);
        fragmentTransaction.replace(ViewIds.bottomSheetRouteInfo_frame_directions, directionsView);
        // Allowing state loss lets the commit run from an async callback after the host's state
        // may already be saved.
        fragmentTransaction.commitAllowingStateLoss();
        // Collapsed shows the sheet in its peek position; the state callback then hides the type
        // selector's app bar.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Returns -1 until a direction has been tapped for the current route.
     */
    public int getSelectedIndex(){
        return selectedIndex;
    }



    /**
     * Calls RouteApi.fetchRouteInfo for the route in the background, then redraws the sheet and the
     * map. onPreExecute first calls host.cancelRouteTask.
     */
    private class RouteRefreshTask extends AsyncTask<Void, Void, Void>{
        /**
         * When true, the host draws only the variant at selectedIndex; when false, it draws the
         * whole route.
         */
        private final boolean showDirections;
        public RouteRefreshTask(boolean showDirections){
            this.showDirections = showDirections;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            RouteApi.fetchRouteInfo(route);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showRouteDetails();
            // selectedIndex is set by onClick before this task starts. If the route has no
            // variants after the fetch, nothing is drawn in this branch.
            if(showDirections) {
                if (route.getVariants() != null) {
                    host.showRouteAt(route, route.getVariants().get(selectedIndex).getName());
                }
            }else host.showRoute(route);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch, so the host's running route task is
            // cancelled before this refresh starts.
            host.cancelRouteTask();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState){
            case BottomSheetBehavior.STATE_COLLAPSED:
                // Collapsing hides the type selector's app bar while the route is shown.
                host.getTypeSelector().getAppBar().setVisibility(View.GONE);
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                // The null check makes cancelRouteSelection run once for each route, even if the
                // hidden state is reported again.
                if(route!=null) {
                    host.cancelRouteSelection();
                    route=null;
                }
                // Cleared so the next route builds a fresh direction list, not one holding the old
                // route's variants.
                directionsView=null;
                break;
        }
    }

    /**
     * A new route starts with no direction chosen. The refresh draws the full route, not a single
     * variant.
     */
    public void setRoute(Route route){
        this.route=route;
        selectedIndex = -1;
        directionsView = null;
        new RouteRefreshTask(false).execute();
    }

    /**
     * Hides the sheet rather than collapsing it. This reaches onStateChanged's hidden case, which
     * drops the route.
     */
    public void collapseSheet(){
        if(sheetBehavior != null)sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Writes the toggle off the main thread, for the route in the current city.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
        // The id check limits the store write to the favourite box.
        if(compoundButton.getId() == ViewIds.bottomSheetRouteInfo_isFavorite){
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... voids) {
                    if(checked) {
                        favorites.insertRoute(CityPreferences.currentCity, route);
                    } else {
                        favorites.deleteRoute(CityPreferences.currentCity, route);
                    }
                    return null;
                }
            }.execute();
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold an Integer index into the route's variants; any other
        // tag type throws ClassCastException here.
        selectedIndex = (Integer) view.getTag();
        directionsView.selectDirection(selectedIndex);
        FirebaseAnalytics.getInstance(host.getContext()).logEvent("go2bus_direction_choice_from_map", null);
        // The sheet is collapsed first, then the refresh runs with directions on, so the map shows
        // only the chosen variant.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        new RouteRefreshTask(true).execute();
    }
}
