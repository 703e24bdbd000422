/*
 * Shows the start, end and stop list of one variant of a route, with a menu action that opens the
 * route on the map. The route comes in through newInstance and is read back from the arguments in
 * onCreate, before onCreateView uses it. onCreateView either binds the selected variant at once or
 * starts RouteInfoLoadTask, which fills the same route object and binds afterwards. Tapping the
 * direction header opens DirectionSelectFragment with this fragment as target and request code 0.
 * Its result comes back through onActivityResult, which updates selectedIndex and rebinds. route
 * and selectedIndex are the state that all these paths share.
 */
package app.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.map.icon.LayoutAndMenuIds;
import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;
import app.adapter.StopListAdapter;
import app.logging.Logger;
import app.model.Route;
import app.model.RouteDetails;
import app.model.RouteSummary;
import app.storage.RouteApi;
import app.task.BaseLoadTask;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Shows the stops of one variant of a route. The variant is picked through
 * DirectionSelectFragment, and variants are loaded on demand when the route arrives without them.
 */
public class RouteInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the StopListAdapter set in onCreateView; bindSelectedStop casts the adapter back to
     * that type.
     */
    private RecyclerView stopList;
    private Route route;
    /**
     * Index into route.getVariants(). It changes only in onActivityResult and is not saved, so a
     * recreated fragment starts again at variant 0.
     */
    private int selectedIndex = 0;
    private TextView startText;
    private TextView stopText;

    /**
     * Invalidating the menu makes the activity call onCreateOptionsMenu again, which resets the
     * action bar title to this route.
     */
    private void refreshParent() {
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    private void bindSelectedStop() {
        // selectedIndex is checked against the variant count. With no variants or an index out of
        // range, nothing is rebound and the old texts and stops stay.
        if (route.getVariants() != null && route.getVariants().size() > selectedIndex) {
            RouteDetails variant = route.getVariants().get(selectedIndex);
            startText.setText(variant.getStartStopId());
            stopText.setText(variant.getEndStopId());
            StopListAdapter adapter = (StopListAdapter) stopList.getAdapter();
            adapter.setStops(variant.getStops());
        }
    }

    /**
     * The route is set directly on the field and also put into the arguments under "route", the
     * key onCreate reads.
     */
    public static RouteInfoFragment newInstance(Route route) {

        RouteInfoFragment fragment = new RouteInfoFragment();
        fragment.setRoute(route);
        // Kept in the arguments too, so a fragment that the system recreates gets its route back.
        Bundle args = new Bundle();
        args.putParcelable("route", route);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * route must already be set, by onCreate from the arguments or by setRoute; it is dereferenced
     * below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_info, container, false);

        startText = (TextView) view.findViewById(ViewIds.fragmentRouteInfo_tv_start);
        stopText = (TextView) view.findViewById(ViewIds.fragmentRouteInfo_tv_stop);
        ((LinearLayout) view.findViewById(ViewIds.fragmentRouteInfo_directionInfo)).setOnClickListener(this);

        //recycler init
        stopList = (RecyclerView) view.findViewById(ViewIds.fragmentRouteInfo_tv_stopList);
        stopList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the host as MainActivity, so this fragment only works inside that
        // activity.
        stopList.setAdapter(new StopListAdapter((MainActivity) getActivity()));

        // If the variants are already present they are bound at once. Otherwise RouteInfoLoadTask
        // fills the route and binds when it finishes.
        if (route.getVariants() != null && route.getVariants().size() > 0) {
            bindSelectedStop();
        } else {
            // The task shows a progress dialog on this context while fetchRouteInfo runs in the
            // background.
            new RouteInfoLoadTask(getContext()).execute();
        }

        return view;
    }

    /**
     * Receives the picker's choice, delivered because onClick set this fragment as its target.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one passed with this fragment in onClick. A result without an
        // "index" extra falls back to the first variant.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            selectedIndex = data.getIntExtra("index", 0);
            bindSelectedStop();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * The title comes from Route.toString, so a route named "007" is shown as "7".
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(LayoutAndMenuIds.action_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MainActivity.updateActionMenuItems(menu, false, false, true);
        ((MainActivity) getActivity()).setActionBarTitle(route.toString());
    }

    /**
     * When arguments are present, onCreate replaces whatever was set here with the route from the
     * arguments.
     */
    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * The map is opened as a new fragment on MainActivity's stack, and super's result is returned,
     * so the item is not reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.actionMenu_mi_goMap) {
            // The map is opened only while this fragment is the current one.
            if (((MainActivity) getActivity()).getCurrentFragment() instanceof RouteInfoFragment) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                mFirebaseAnalytics.logEvent("go2bus_show_route_on_map", null);

                ((MainActivity) getActivity()).addFragmentToStack(RouteMapFragment.newInstanceForRoute(route));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs before onCreateView, so route is restored before the view code reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("RouteInfoFragment.onCreate");
        if (getArguments() != null) {
            route = getArguments().getParcelable("route");
        }
        // Without this, onCreateOptionsMenu would never be called and no title or map action would
        // appear.
        setHasOptionsMenu(true);
    }


    /**
     * Refreshes the menu on each resume, so the title is this route's again after returning from
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshParent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ViewIds.fragmentRouteInfo_directionInfo:
                // The direction picker is not opened until variants have loaded.
                if (route.getVariants() == null)
                    return;
                //create directions
                ArrayList<RouteSummary> routes = new ArrayList<>(route.getVariants().size());
                for (RouteDetails variant : route.getVariants()) {
                    routes.add(new RouteSummary(variant));
                }
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                mFirebaseAnalytics.logEvent("go2bus_direction_choice_for_route", null);
                // The current selectedIndex is passed so the picker knows which variant is shown
                // now.
                DirectionSelectFragment fragment = DirectionSelectFragment.newInstance(routes, selectedIndex);
                // Request code 0 here is the value onActivityResult checks before it accepts a
                // result.
                fragment.setTargetFragment(this, 0);
                fragment.show(getParentFragmentManager(), null);
                break;
        }


    }

    /**
     * Runs fetchRouteInfo on the given route in the background. bindSelectedStop then reads the
     * variants from that same route object, so the call is relied on to fill them in.
     */
    private class RouteInfoLoadTask extends BaseLoadTask<Void, Void, Void> {


        /**
         * The context is used only for the progress dialog of BaseLoadTask.
         */
        RouteInfoLoadTask(Context context) {
            super(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and changes the shared route object, which the UI thread
            // reads only after onPostExecute.
            RouteApi.fetchRouteInfo(route);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // super dismisses the progress dialog before the stops are bound.
            super.onPostExecute(aVoid);
            // If the load left no variants, bindSelectedStop binds nothing and the screen stays
            // empty.
            bindSelectedStop();
        }
    }
}
