/*
 * Lists the favorite stops saved for the current city. A helper created in onCreate is queried on
 * a background thread for CityPreferences.currentCity, and the result fills the list on the main
 * thread. A missing city yields null, which shows a toast instead, and nothing is done once the
 * fragment has lost its activity.
 */
package app.agreement;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.FavoriteStopsAdapter;
import app.model.Stop;
import app.storage.CityPreferences;
import app.storage.FavoritesDbHelper;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;

import java.util.ArrayList;

public class FavoriteStopsFragment extends Fragment {
	
	/**
	 * Made in onCreate, before onViewCreated starts the task that reads from it.
	 */
	private FavoritesDbHelper stopStore;
	private RecyclerView stopList;

	
	public static FavoriteStopsFragment newInstance() {
		FavoriteStopsFragment fragment = new FavoriteStopsFragment();
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		stopStore = new FavoritesDbHelper(this.getContext());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_favorite_stops, container, false);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Found here but given a layout manager and adapter only after the stops have loaded.
		stopList = (RecyclerView)view.findViewById(ViewIds.fragmentFavoriteStops_list);
		
		//Starts loading the stops
		new LoadStopsTask().execute();
	}


	
	/**
	 * Loads the stops in the background
	 */
	private class LoadStopsTask extends AsyncTask<Void, Void, ArrayList<Stop>> {
		@Override
		protected ArrayList<Stop> doInBackground(Void... arg0) {
			// Checked on the background thread before querying; null is the signal that
			// onPostExecute turns into a toast.
			if (CityPreferences.currentCity == null) {
				return null;
			}
			return stopStore.getFavoriteStops(CityPreferences.currentCity);
		}
		
		@Override
		protected void onPostExecute(ArrayList<Stop> stops) {
			super.onPostExecute(stops);
			
			// The fragment may have been detached while loading
			if (FavoriteStopsFragment.this.getActivity() == null) {
				return;
			}
			
			// Null here means no city was set; an empty list still gets an adapter and shows no
			// rows.
			if (stops == null) {
				Toast.makeText(FavoriteStopsFragment.this.getContext(),
						StringIds.error_city_not_select, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			
			stopList.setLayoutManager(new LinearLayoutManager(FavoriteStopsFragment.this.getContext()));
			// The adapter gets the host cast to MainActivity, so this fragment needs that host.
			stopList.setAdapter(new FavoriteStopsAdapter((MainActivity) FavoriteStopsFragment.this.getActivity(),stops));
		}
	}
}
