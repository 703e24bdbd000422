/*
 * Lists the favorite routes saved for the current city. onCreate opens the favorites store, and
 * onViewCreated finds the list, adds dividers and starts a background task that reads the routes
 * for CityPreferences.currentCity. Back on the main thread, the result is shown only while the
 * fragment still has a view. No city gives a toast; otherwise the list gets a layout manager and
 * an adapter that also receives the host MainActivity and the root layout.
 */
package app.agreement;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.adapter.FavoriteRoutesAdapter;
import app.model.Route;
import app.storage.CityPreferences;
import app.storage.FavoritesDbHelper;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;

import java.util.ArrayList;

public class FavoriteRoutesFragment extends Fragment {
	
	/**
	 * Created in onCreate, which runs before onViewCreated starts the task that queries it.
	 */
	private FavoritesDbHelper routeStore;
	private RecyclerView routeList;

	public static FavoriteRoutesFragment newInstance() {
		FavoriteRoutesFragment fragment = new FavoriteRoutesFragment();
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		routeStore = new FavoritesDbHelper(this.getContext());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_favorite_routes, container, false);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		routeList = (RecyclerView)view.findViewById(ViewIds.fragmentFavoriteRoutes_list_routes);
		DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		// The divider is added each time the view is created, before any data arrives.
		routeList.addItemDecoration(decoration);
		
		//Start loading favorite routes on a background thread
		new LoadRoutesTask().execute();
	}
	
	/**
	 * Loads the routes on a background thread.
	 */
	private class LoadRoutesTask extends AsyncTask<Void,Void,ArrayList<Route>> {
		@Override
		protected ArrayList<Route> doInBackground(Void... arg0) {
			// With no city there is nothing to query; the null result becomes the
			// city-not-selected toast on the main thread.
			if (CityPreferences.currentCity == null) {
				return null;
			}
			// An empty list, unlike null, still reaches the adapter and simply shows no rows.
			return routeStore.getFavoriteRoutes(CityPreferences.currentCity);
		}
		
		@Override
		protected void onPostExecute(ArrayList<Route> routes) {
			super.onPostExecute(routes);

			// All UI work is skipped when getView() is null, since the task can finish after the
			// fragment has lost it.
			if(FavoriteRoutesFragment.this.getView()!=null) {
				if (routes == null) {
					Toast.makeText(FavoriteRoutesFragment.this.getContext(),
							StringIds.error_city_not_select, Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// The layout manager is set only once data arrives, so until then the list lays
				// out nothing.
				routeList.setLayoutManager(new LinearLayoutManager(FavoriteRoutesFragment.this.getContext()));

				// The root layout is found through getView() and handed to the adapter together with the
				// routes.
				CoordinatorLayout coordLay = (CoordinatorLayout) FavoriteRoutesFragment.this.getView()
						.findViewById(ViewIds.fragmentFavoriteRoutes_root);

				routeList.setAdapter(new FavoriteRoutesAdapter((MainActivity)FavoriteRoutesFragment.this.getActivity(),routes, coordLay));
			}
		}
	}


}
