/*
 * Shows a bottom navigation bar and turns each tapped menu item into a tab choice on a view model
 * shared with the hosting activity. The layout is inflated in onCreateView, the selection listener
 * is attached in onViewCreated, and the view model is fetched in onActivityCreated. The listener
 * reads the view model field only when an item is tapped, so the field must be set by then. Views
 * are found through a per-fragment id cache that onDestroyView empties, so a recreated view is
 * never served references from the old one.
 */
package com.welnevo.go2bus.ui.bottomnavigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ViewIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

public final class BottomNavigationFragment extends Fragment {

    /**
     * Scoped to the activity, so other components asking the same activity's provider for this
     * class get the same instance; stays null if no activity was attached.
     */
    private BottomNavigationViewModel bottomNavigationViewModel;
    // Cache of views looked up by id; emptied when the view is destroyed.
    private HashMap<Integer, View> findViewCache;

    static {
        new Companion();
    }

    /**
     * Empties the cache but keeps the map; a null map means no lookup has happened yet.
     */
    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bottom_navigation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BottomNavigationView) findCachedViewById(ViewIds.bottom_navigation))
                .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem item) {
                // No case selects MAP, and ids outside these cases change nothing, yet the
                // listener still returns true so the bar marks the tapped item as selected.
                switch (item.getItemId()) {
                    case R.id.btm_nav_item_find_routes:
                        bottomNavigationViewModel.selectTab(BottomNavigationTab.FIND_ROUTES);
                        break;
                    case R.id.btm_nav_item_favorites:
                        bottomNavigationViewModel.selectTab(BottomNavigationTab.FAVORITES);
                        break;
                    case R.id.btm_nav_item_filter:
                        bottomNavigationViewModel.selectTab(BottomNavigationTab.FILTER);
                        break;
                    case R.id.btm_nav_item_routes:
                        bottomNavigationViewModel.selectTab(BottomNavigationTab.ROUTES);
                        break;
                    case R.id.btm_nav_item_settings:
                        bottomNavigationViewModel.selectTab(BottomNavigationTab.SETTINGS);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity the field stays null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            bottomNavigationViewModel = ViewModelProviders.of(activity).get(BottomNavigationViewModel.class);
        }
    }

    /**
     * Creates the cache on first use, then returns the cached view for id or looks it up under the
     * root view and stores it. Returns null, caching nothing, while the fragment has no view. An
     * id not found is stored as null, which the next call treats as a miss and looks up again.
     */
    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ties cached views to the current view's lifetime, so the next view is searched afresh.
        clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {}
    }
}
