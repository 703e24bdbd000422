package app.agreement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;
import app.adapter.ComingAdapter;
import app.model.Stop;
import app.model.Timestamp;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Lists a stop's upcoming times grouped by key, with an action to show the stop on the map.
 */
public class ComingSoonFragment extends Fragment {

    /**
     * Also kept in the arguments, so a recreated fragment gets it back in onCreate. While it is
     * null there is no title and no list.
     */
    private Stop route;
    public ComingSoonFragment()
    {
    }

    /**
     * Groups the route's timestamps by getHour(), keeping each group's getMinute() values in the order route.getTimes()
     * yields them. Keys sort as strings, so "10" comes before "9". Returns null when no route is
     * set.
     */
    private SortedMap<String, ArrayList<String>> groupStops()
    {
        // If there is a route loaded
        if(route != null) {
            // Generate a TreeMap (sorted) of groups of times.
            SortedMap<String, ArrayList<String>> timeGroups = new TreeMap<String, ArrayList<String>>();
            for (Timestamp t : route.getTimes()) {
                // Add a new key-value pair
                if (!timeGroups.containsKey(t.getHour())) {
                    // The first timestamp with a new key creates its list; later ones append to
                    // it.
                    timeGroups.put(t.getHour(), new ArrayList<String>());
                }
                timeGroups.get(t.getHour()).add(t.getMinute());
            }
            return timeGroups;
        }
        return null;
    }

    public static ComingSoonFragment newInstance(Stop stop)
    {
        ComingSoonFragment fragment = new ComingSoonFragment();
        fragment.setRoute(stop);
        Bundle args = new Bundle();
        args.putParcelable("stop", stop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflates the layout of this fragment
        return inflater.inflate(R.layout.fragment_coming, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MainActivity.updateActionMenuItems(menu, false, false, true);

        // The title is set only when a route is present.
        if(route != null)
            ((MainActivity)(this.getActivity())).setActionBarTitle(route.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // If there's a route, set it up.
        if(route != null) {
            RecyclerView stopList = (RecyclerView) view
                    .findViewById(ViewIds.fragmentComing_list_coming);
            stopList.setLayoutManager(new LinearLayoutManager(ComingSoonFragment.this.getContext()));
            // groupStops cannot return null here because route was checked above.
            stopList.setAdapter(new ComingAdapter(groupStops()));
            stopList.addItemDecoration(
                    new DividerItemDecoration(getContext(),
                            DividerItemDecoration.VERTICAL));
        }
    }

    public void setRoute(Stop route)
    {
        this.route = route;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == ViewIds.actionMenu_mi_goMap)
        {
            Fragment currentFragment = ((MainActivity)getActivity()).getCurrentFragment();
            // Open the map only when MainActivity reports this fragment type as the current one;
            // otherwise the item falls through to super.
            if(currentFragment instanceof ComingSoonFragment) {
                FirebaseAnalytics.getInstance(getContext()).logEvent("go2bus_show_stop_on_map",
                                                        null);
                RouteMapFragment newFragment = RouteMapFragment.newInstanceForStop(route);
                ((MainActivity) getActivity()).addFragmentToStack(newFragment);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            route = getArguments().getParcelable("stop");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().invalidateOptionsMenu();
    }
}
