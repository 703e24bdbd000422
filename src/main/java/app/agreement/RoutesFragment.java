/*
 * Hosts the routes screen: it embeds a paged TransportTypeFragment and owns the browse or
 * selection mode plus the selected-route list that the grid fragments read and change through
 * getters. The options menu is built from the mode. Its map item runs MapRouteTask on the
 * selection with this fragment as the RoutesCallback, and onRoutesLoaded pushes a
 * RouteMapFragment. In selection mode a back press returns to browse mode, clears the selection
 * and tells every registered grid to redraw.
 */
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

import app.map.icon.LayoutAndMenuIds;
import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.model.Route;
import app.map.RoutesCallback;
import app.task.MapRouteTask;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class RoutesFragment extends Fragment implements MainActivity.BackNavigable, RoutesCallback {

    /**
     * The cap is enforced by RouteGridFragment.onItemClick, not in this class.
     */
    static final byte MAX_ROUTE_SERVERLOAD_MAP_COUNT = 10;
    static final byte MODE_BROWSE = 0, MODE_CHOOSE_ROUTE_FOR_MAP = 1;
    /**
     * getSelectedRoutes hands out this same instance and the grids change it directly; canGoBack
     * clears it in place, so the reference they hold stays valid.
     */
    private ArrayList<Route> selectedRoutes = new ArrayList<>();
    /**
     * Grids add themselves in their onCreate; entries are only added here, and canGoBack calls
     * each of them.
     */
    private ArrayList<RouteGridFragment.RouteListener> listeners = new ArrayList<>();

    private byte mode = MODE_BROWSE;

    private void refreshParent() {
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    public static RoutesFragment newInstance() {
        return new RoutesFragment();
    }

    public byte getMode() {
        return mode;
    }

    public ArrayList<Route> getSelectedRoutes() {
        return selectedRoutes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_routes, container, false);
    }

    /**
     * Neither rebuilds the menu nor notifies listeners; the caller must do that, as
     * RouteGridFragment.onItemLongClick does with invalidateOptionsMenu.
     */
    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(LayoutAndMenuIds.action_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The two modes differ only in the third flag passed to updateActionMenuItems.
        if (mode == MODE_BROWSE)
            MainActivity.updateActionMenuItems(menu, false, false, false);
        else
            MainActivity.updateActionMenuItems(menu, false, false, true);
        ((MainActivity) getActivity()).setActionBarTitleRes(StringIds.routes);


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the type selector to this fragment's lifecycle, and
        // replace swaps out any selector already in the frame.
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        TransportTypeFragment typeSelector = TransportTypeFragment.newInstanceWithPager();
        transaction.replace(ViewIds.fragmentRoutes_frame_typeSelector, typeSelector);
        transaction.commit();
    }

    public void addListener(RouteGridFragment.RouteListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onRoutesLoaded(ArrayList<Route> toList) {
        ((MainActivity) getActivity()).addFragmentToStack(RouteMapFragment.newInstanceForRoutes(toList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.actionMenu_mi_goMap) {
            // The map action is ignored unless the activity's current fragment is a
            // RoutesFragment; the selection is passed as it is, even when empty.
            if (((MainActivity) getActivity()).getCurrentFragment() instanceof RoutesFragment) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                mFirebaseAnalytics.logEvent("go2bus_show_several_route_on_map", null);

                new MapRouteTask((MainActivity) getActivity(),
                        this).execute(selectedRoutes);


            }
        }
        // Delegates to super after handling the map item, so the value returned is the
        // superclass's.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean canGoBack() {
        //back from selection mode
        if (mode == MODE_CHOOSE_ROUTE_FOR_MAP) {
            // The mode and selection are reset before the listeners run, so the grids redraw
            // without highlights; false is returned only on this path.
            mode = MODE_BROWSE;
            selectedRoutes.clear();
            for (RouteGridFragment.RouteListener listener : listeners)
                listener.onRoutesChanged();
            refreshParent();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu on resume so it matches a mode that changed while the fragment was
        // away.
        refreshParent();
    }


}
