/*
 * Lists regions and their cities so the user can choose one, and reports the choice when done is
 * pressed. onViewCreated starts a background task that fetches the regions. If the fragment still
 * has an activity, the task installs one adapter as both the list adapter and its child click
 * listener. Done does not read the list: it reads the static CityPreferences.currentCity, notifies
 * the listener if one is attached, and logs an analytics event with the city name.
 */
package app.agreement;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.map.icon.LayoutAndMenuIds;
import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.CityListAdapter;
import app.model.City;
import app.model.Region;
import app.storage.CityPreferences;
import app.storage.RouteApi;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * A fragment which shows all of the cities the user can select.
 */
public class CitySelectFragment extends Fragment {
	
	/**
	 * Set only when the host implements CitySelectListener, and cleared again in onDetach, so it may be
	 * null at any press of done.
	 */
	private CitySelectListener listener;
	private ExpandableListView cityList;
	
	public interface CitySelectListener {
		void onCitySelected(City city);
	}
	
	public CitySelectFragment() {
		// Set in the constructor so every instance, including one recreated through this
		// no-argument constructor, takes part in the options menu.
		setHasOptionsMenu(true);
	}
	
	public static CitySelectFragment newInstance() {
		CitySelectFragment fragment = new CitySelectFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_city_select, container, false);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof CitySelectListener) {
			listener = (CitySelectListener) context;
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The shared action menu is inflated first so updateActionMenuItems has items to adjust;
		// the title is set here too, which needs a MainActivity host.
		inflater.inflate(LayoutAndMenuIds.action_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
		MainActivity.updateActionMenuItems(menu,true,false,false);
		((MainActivity)(this.getActivity())).setActionBarTitleRes(StringIds.select_city);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//Setup UI elements
		cityList = (ExpandableListView)view.findViewById(ViewIds.fragmentCitySelect_list_cities);
		
		//Starts loading the cities
		new LoadCitiesTask().execute();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.actionMenu_mi_done) {
			//Triggers listener when the user presses "done" in the options menu
			City city =
					CityPreferences.currentCity;
			// With no city chosen, a toast is shown and false is returned, so neither the listener
			// nor the analytics event runs.
			if(city == null)
			{
				Toast.makeText(getContext(), StringIds.error_city_not_select, Toast.LENGTH_SHORT).show();
				return false;
			}
			// A missing listener only skips the callback; the analytics event below is still
			// logged.
			if (listener != null) {
				listener.onCitySelected(city);
			}
			
			Bundle parameters = new Bundle();
			// The event carries the chosen city's name under the key go2bus_city_name.
			parameters.putString("go2bus_city_name",
					CityPreferences.currentCity.getName());
			FirebaseAnalytics.getInstance(getContext()).logEvent(
					"go2bus_click_city_done", parameters);
		}
		// Every item, including done once a city is set, falls through to the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Loads all of the cities on a background thread.
	 */
	private class LoadCitiesTask extends AsyncTask<Void,Void,ArrayList<Region>> {
		@Override
		protected ArrayList<Region> doInBackground(Void... arg0) {
			// Runs off the main thread; a null result is what onPostExecute treats as a failed
			// load.
			return RouteApi.fetchRegions();
		}
		
		@Override
		protected void onPostExecute(ArrayList<Region> cityRegions) {
			super.onPostExecute(cityRegions);
			
			// The task can finish after the fragment has been detached, so both branches act only
			// while an activity is still there.
			if (cityRegions != null) {
				//Populates the list with cities if they are available
				if(CitySelectFragment.this.getActivity()!=null) {
					CityListAdapter cityAdapter
							= new CityListAdapter(CitySelectFragment.this.getActivity(), cityRegions);
					// The same adapter also serves as the child click listener, so taps on cities
					// are handled by it.
					cityList.setOnChildClickListener(cityAdapter);
					cityList.setAdapter(cityAdapter);
				}
			} else {
				// A failure is reported only while attached; a detached fragment drops the result
				// without any message.
				if(CitySelectFragment.this.getActivity()!=null) {
					//Displays an error message if they are not
					Toast.makeText(CitySelectFragment.this.getActivity(), getString(StringIds.error_city_not_load),
							Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}



	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
}
