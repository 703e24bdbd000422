/*
 * Loads the transport types in the background through RouteApi and shows one icon tab for each. It
 * works in two modes, which must be chosen before the view is created. In the plain mode each tab
 * gets the type as its tag plus an icon. In pager mode a ViewPager with a TitledPagerAdapter is
 * added to the root CoordinatorLayout, and the tabs come from the adapter's titles through
 * setupWithViewPager; their text is then replaced by icons. After a load succeeds the first tab is
 * selected, and an optional tab listener is attached only if it is set before onCreateView.
 */
package app.agreement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import com.welnevo.go2bus.R;

import app.map.icon.MapIcons;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.TitledPagerAdapter;
import app.storage.RouteApi;
import app.task.BaseLoadTask;

import java.util.ArrayList;

public class TransportTypeFragment extends Fragment {

    private AppBarLayout appBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Read in onCreateView, addTab and onPostExecute, so it must be set before the view is
     * created, as newInstanceWithPager does.
     */
    private boolean showPager = false;

    /**
     * Requires tabLayout to be assigned already, which onCreateView does before calling this.
     */
    private View createViewPager() {
        viewPager = new ViewPager(getContext());
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        viewPager.setId(ViewIds.viewPager);
        // ScrollingViewBehavior keeps the pager laid out below the AppBarLayout inside the
        // CoordinatorLayout and lets it scroll with the bar.
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        viewPager.setLayoutParams(params);
        TitledPagerAdapter adapter = new TitledPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so in pager mode
        // tabs are never added directly.
        tabLayout.setupWithViewPager(viewPager);
        return viewPager;
    }

    public static TransportTypeFragment newInstance() {
        return new TransportTypeFragment();
    }

    public static TransportTypeFragment newInstanceWithPager() {
        TransportTypeFragment fragment = new TransportTypeFragment();
        fragment.setShowPager(true);
        return fragment;
    }

    /**
     * In pager mode, turns each titled tab into an icon tab. The title must be read before
     * tab.setText("") runs, because setTabIcon chooses the icon from it.
     */
    private void applyTabIcons() {
        // In pager mode the tab text holds the type title taken from the adapter; after this loop
        // it is empty and the icon carries the meaning.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            String title = null;
            if (tab != null) {
                title = tab.getText().toString();
                tab.setText("");
            }
            if (title != null)
                setTabIcon(tab, title);
        }
    }

    /**
     * Looks up the drawable for a type title through the same mapping the tabs use.
     */
    public static Drawable getTabIcon(Context context, String title) {
        int resId = getIconRes(context, title);
        return MapIcons.getDrawable(context, resId);
    }

    private void setTabIcon(TabLayout.Tab tab, String title) {

        // While detached the tab is left without an icon.
        if (getContext() == null)
            return;
        tab.setIcon(getIconRes(getContext(), title));
    }

    private void addTab(TabLayout tabLayout, String title) {
        // In pager mode the title only goes to the pager adapter. In the plain mode the tab's tag
        // keeps the title so that tab listeners can read the type.
        if (showPager) {
            ((TitledPagerAdapter) viewPager.getAdapter()).addTitle(title);
        } else {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(title);
            setTabIcon(tab, title);
            tabLayout.addTab(tab);
        }

    }

    public static int getIconRes(Context context, String title) {
        int resId;
        // Each known code gets its own icon, for example "tr" maps to the tram icon. Any other
        // title falls back to the bus icon, the same as "b".
        switch (title) {
            case "b":
                resId = R.drawable.ic_bus_old;
                break;
            case "tr":
                resId = R.drawable.ic_tram_old;
                break;
            case "rt":
                resId = R.drawable.ic_taxi_old;
                break;
            case "tb":
                resId = R.drawable.ic_trolleybus_old;
                break;
            default:
                resId = R.drawable.ic_bus_old;
        }
        return resId;
    }

    public AppBarLayout getAppBar() {
        return appBar;
    }

    public TabLayout.Tab getSelectedTab() {
        // Null before the view exists. getSelectedTabPosition returns -1 when no tab is selected,
        // and getTabAt then returns null.
        if (tabLayout == null) return null;
        return tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transport_type_selector, container, false);
        tabLayout = (TabLayout) view.findViewById(ViewIds.fragmentTransportTypeSelector_tabLayout);
        appBar = (AppBarLayout) view.findViewById(ViewIds.fragmentTransportType_appBar);
        if (showPager)
            ((CoordinatorLayout) view.findViewById(ViewIds.fragmentTransportType_root)).addView(createViewPager());
        // A listener set after this point is stored but never attached.
        if (tabSelectedListener != null)
            tabLayout.addOnTabSelectedListener(tabSelectedListener);


        // A new load starts on every view creation, so a recreated view gets its tabs again from a
        // fresh load.
        new TransportTypeLoadTask(getContext()).execute();
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setShowPager(boolean showPager) {
        this.showPager = showPager;
    }

    private class TransportTypeLoadTask extends BaseLoadTask<Void, Void, ArrayList<String>> {

        TransportTypeLoadTask(Context context) {
            super(context);
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            return RouteApi.getTransportTypes();
        }

        @Override
        protected void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            // Reads the static RouteApi.transportTypes rather than the task result s.
            ArrayList<String> types = RouteApi.transportTypes;
            if (types != null) {
                for (String type : types)
                    addTab(tabLayout, type);
                // Runs after all titles are added, so every tab the pager created is converted to
                // an icon.
                if (showPager)
                    applyTabIcons();
                // With an empty type list there is no tab 0 and nothing is selected.
                if (tabLayout.getTabAt(0) != null)
                    tabLayout.getTabAt(0).select();
            } else {
                // A failed load shows a toast only while the fragment is attached; no tabs are
                // added.
                if (getContext() != null)
                    Toast.makeText(getContext(), StringIds.error_transportType_not_load, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
