/*
 * Hosts the favorites screen as tabs backed by a ViewPager whose pages come from a
 * RoutesStopsPagerAdapter on the child fragment manager. onViewCreated sets the title and links
 * the TabLayout to the pager. The options menu is rebuilt on each resume, so the shared action
 * menu shows this screen's items again.
 */
package app.agreement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.map.icon.LayoutAndMenuIds;
import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.RoutesStopsPagerAdapter;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class FavoritesFragment extends Fragment {


	public static FavoritesFragment newInstance() {
		FavoritesFragment fragment = new FavoritesFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_favorite, container, false);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(LayoutAndMenuIds.action_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
        // The shared menu is inflated first so updateActionMenuItems works on its full set of
        // items.
        MainActivity.updateActionMenuItems(menu, false, false, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//Sets the action bar title for this fragment
		((MainActivity)this.getActivity()).setActionBarTitleRes(StringIds.favorite);

		ViewPager viewPager = (ViewPager)view.findViewById(
													ViewIds.fragmentFavorites_viewPAger_conteiner);
		// The child fragment manager makes the tab pages belong to this fragment, so they are
		// destroyed along with it.
		viewPager.setAdapter(new RoutesStopsPagerAdapter(this.getChildFragmentManager(), this.getContext()));
		
		//Links the tabs to the pages of the ViewPager
		TabLayout tabs = (TabLayout)view.findViewById(ViewIds.fragmentFavorite_tabLayout_tabs);
		// setupWithViewPager takes the tab titles from the pager adapter and keeps the selected
		// tab and the current page in step both ways.
		tabs.setupWithViewPager(viewPager);
	}


    @Override
    public void onResume() {
        super.onResume();
        // Invalidating on resume makes onCreateOptionsMenu run again, so coming back to this
        // screen restores its menu items.
        invalidateMenu();
    }

    /**
     * Skipped when getActivity() is null, so it is harmless once the fragment has lost its host.
     */
    private void invalidateMenu()
    {
        if(this.getActivity() != null)
        {
            this.getActivity().invalidateOptionsMenu();
        }
    }
}
