/*
 * Shows the routes for one query in a grid with pull-to-refresh, loading them off the main thread
 * through RouteApi.fetchRoutes and pushing each result into the grid's RouteListAdapter. Loaded
 * routes are cached in a field, so a recreated view reuses them instead of fetching again. The
 * mode and the selected-route list live in the parent RoutesFragment, which this grid reads and
 * changes on taps and long presses. That parent calls back through RouteListener so the grid can
 * redraw its highlights.
 */
package app.agreement;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.RouteListAdapter;
import app.logging.Logger;
import app.model.Route;
import app.storage.RouteApi;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Grid of routes for one query. A tap either opens the route or toggles its selection, depending
 * on the mode of the RoutesFragment looked up in onCreate().
 */
public class RouteGridFragment extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private String query;
    private GridView routeGrid;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Last load result, or routes given through setRoutes; null until a load finishes or when the
     * last load failed.
     */
    private ArrayList<Route> routes;
    /**
     * Stays null when the lookup in onCreate throws, since that exception is only logged.
     */
    private RoutesFragment routesFragment;

    /**
     * Rebuilding the options menu lets RoutesFragment.onCreateOptionsMenu show the items for its
     * current mode; skipped while detached.
     */
    private void refreshParent() {
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }


    /**
     * A null list leaves the adapter's previous routes in place, but the spinner is stopped either
     * way so a failed load does not leave it running.
     */
    private void showRoutes(ArrayList<Route> list) {
        if (list != null)
            ((RouteListAdapter) routeGrid.getAdapter()).setRoutes(list);
        swipeRefresh.setRefreshing(false);
    }

    public static RouteGridFragment newInstance(String query) {
        RouteGridFragment fragment = new RouteGridFragment();
        fragment.setQuery(query);
        return fragment;
    }

    public ArrayList<Route> getRoutes() {
        return routes;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_grid, container, false);
        routeGrid = (GridView) view.findViewById(ViewIds.fragmentRoutes_grid_routeList);
        routeGrid.setAdapter(new RouteListAdapter(routesFragment));
        routeGrid.setOnItemClickListener(this);
        routeGrid.setOnItemLongClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(ViewIds.fragmentRouteGrid_swipe_root);
        swipeRefresh.setOnRefreshListener(this);
        // The spinner is turned on before the branch below: cached routes turn it off at once
        // through showRoutes, and otherwise it stays on until RouteLoadTask finishes.
        swipeRefresh.setRefreshing(true);

        // Routes already loaded or set are shown without a new fetch.
        if (getRoutes() != null) {
            showRoutes(getRoutes());
        } else
            new RouteLoadTask(query).execute();


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setRoutes(ArrayList<Route> routes) {
        this.routes = routes;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Assumes the activity is a MainActivity whose current fragment is a RoutesFragment; a
            // failed cast or null is caught below.
            routesFragment = (RoutesFragment) ((MainActivity) getActivity()).getCurrentFragment();
            // The listener reads routeGrid when it is called, so it needs the view to exist;
            // RoutesFragment.canGoBack calls it after clearing the selection.
            routesFragment.addListener(new RouteListener() {
                @Override
                public void onRoutesChanged() {
                    ((RouteListAdapter) routeGrid.getAdapter()).notifyDataSetChanged();
                }
            });


        } catch (Exception e) {
            Logger.d("ERROR: " + e);
        }


    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void onRefresh() {
        // Fetches again with the same query; the spinner the SwipeRefreshLayout shows is stopped
        // in showRoutes.
        new RouteLoadTask(query).execute();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A mode other than these two makes a tap do nothing.
        switch (routesFragment.getMode()) {
            case RoutesFragment.MODE_BROWSE:
                if (routeGrid.getAdapter().getItem(position) == null)
                    return;

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                mFirebaseAnalytics.logEvent("go2bus_select_route_from_list", null);

                ((MainActivity) getActivity()).addFragmentToStack(RouteInfoFragment.newInstance((Route) routeGrid.getAdapter().getItem(position)));
                break;
            case RoutesFragment.MODE_CHOOSE_ROUTE_FOR_MAP:
                Route r = (Route) routeGrid.getAdapter().getItem(position);
                if (r == null)
                    return;

                // Toggles the route in the parent's shared list. Adding is capped at
                // MAX_ROUTE_SERVERLOAD_MAP_COUNT (10): with 10 selected, a tap on an unselected
                // route is ignored, while a tap on a selected one still removes it.
                if (routesFragment.getSelectedRoutes().contains(r))
                    routesFragment.getSelectedRoutes().remove(r);
                else if (routesFragment.getSelectedRoutes().size() < RoutesFragment.MAX_ROUTE_SERVERLOAD_MAP_COUNT)
                    routesFragment.getSelectedRoutes().add(r);
                ((RouteListAdapter) routeGrid.getAdapter()).notifyDataSetChanged();
                Logger.d("mSelectedRoute: " + routesFragment.getSelectedRoutes().size());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("onItemLongClick");
        // Switches the parent into selection mode without selecting the pressed route; returning
        // false does not mark the long press as consumed.
        routesFragment.setMode(RoutesFragment.MODE_CHOOSE_ROUTE_FOR_MAP);
        refreshParent();
        return false;
    }


    private class RouteLoadTask extends AsyncTask<Void, Void, ArrayList<Route>> {

        /**
         * Captured when the task is created, so a later setQuery does not change a load already
         * running.
         */
        private final String query;

        RouteLoadTask(String query) {
            this.query = query;
        }

        @Override
        protected ArrayList<Route> doInBackground(Void... params) {
            return RouteApi.fetchRoutes(query);
        }

        @Override
        protected void onPostExecute(ArrayList<Route> routes) {
            super.onPostExecute(routes);
            // Also stores a null result, so after a failed load the next onCreateView fetches
            // again instead of reusing stale routes.
            setRoutes(routes);
            if (routes != null) {
                showRoutes(routes);
            } else {
                // The context is null once the fragment is detached, and then the toast is
                // skipped.
                if (getContext() != null)
                    Toast.makeText(getContext(), StringIds.error_routes_not_load, Toast.LENGTH_SHORT).show();
                showRoutes(routes);
            }

        }
    }

    interface RouteListener {
        void onRoutesChanged();
    }
}
