/*
 * Drives the bottom sheet for one stop and its upcoming arrivals. setStop fetches arrivals on a
 * background task. When they arrive, the task makes that stop current, shows its name and
 * favourite state, brings the sheet into view collapsed and fills the arrivals list. The favourite
 * box reads and writes the favorites store on background tasks. Hiding the sheet tells the
 * arrivals adapter to dismiss its snackbar.
 */
package app.map;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.welnevo.go2bus.R;

import app.map.icon.MapIcons;
import app.map.icon.ViewIds;
import app.adapter.ComingBusAdapter;
import app.agreement.RouteMapFragment;
import app.model.Stop;
import app.model.StopInfo;
import app.storage.CityPreferences;
import app.storage.FavoritesDbHelper;
import app.storage.RouteApi;

import java.util.ArrayList;

public class StopInfoSheet  implements CompoundButton.OnCheckedChangeListener {
    private RouteMapFragment host;
    private BottomSheetBehavior sheetBehavior;
    private Stop stop;
    private RecyclerView comingsList;
    private FavoritesDbHelper favorites;

    /**
     * The sheet starts hidden and stays so until the first stop's arrivals load.
     */
    public StopInfoSheet(RouteMapFragment host, View parent){
        this.host=host;
        favorites = new FavoritesDbHelper(this.host.getContext());
        CoordinatorLayout sheetRoot = (CoordinatorLayout) parent.findViewById(ViewIds.bottomSheetStopInfo_root);
        comingsList = (RecyclerView) parent.findViewById(ViewIds.bottomSheetStopInfo_rv_comings);
        sheetBehavior = BottomSheetBehavior.from(sheetRoot);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState){
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        host.getActivity().getResources().getDimensionPixelSize(R.dimen.tab_layout_height);
                        break;
                    // On hiding, the adapter that showStop set is told to dismiss its snackbar.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        host.getActivity().getResources().getDimensionPixelSize(R.dimen.tab_layout_height);
                        ((ComingBusAdapter)StopInfoSheet.this.comingsList.getAdapter()).dismissSnackbar();
                        break;
                }
            }
        });


    }

    /**
     * Runs on the main thread once arrivals have loaded, and returns early while host.getActivity() is null.
     * The layout manager and adapter are replaced on every call, so rows from the previous stop
     * never remain.
     */
    private void showStop(ArrayList<StopInfo> list){
        if(host.getActivity() == null) return;

        ((TextView)host.getActivity().findViewById(ViewIds.bottomSheetStopInfo_tv_name)).setText(stop.getName());
        // The favourite box is filled in the background and may update after the sheet has already
        // appeared.
        loadFavoriteState();
        // Collapsed brings the sheet into view from hidden in its peek position.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        comingsList.setLayoutManager(new LinearLayoutManager(host.getContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(host.getActivity(), DividerItemDecoration.VERTICAL);
        // The list is reused for every stop, so the divider is added only once
        if (comingsList.getItemDecorationCount() == 0) {
            comingsList.addItemDecoration(dividerItemDecoration);
        }
        // The adapter receives the host, the arrivals and the sheet's root view.
        comingsList.setAdapter(new ComingBusAdapter(host, list, host.getActivity().findViewById(ViewIds.bottomSheetStopInfo_root)));
    }

    /**
     * Reads the current city's favourite stops off the main thread, then sets the check box
     * without firing the listener.
     */
    private void loadFavoriteState(){
        new AsyncTask<Void, Void, ArrayList<Stop>>(){
            @Override
            protected ArrayList<Stop> doInBackground(Void... voids) {
                return StopInfoSheet.this.favorites.getFavoriteStops(CityPreferences.currentCity);
            }

            @Override
            protected void onPostExecute(ArrayList<Stop> favoriteStops) {
                super.onPostExecute(favoriteStops);
                // Returns when the fragment was detached while the query ran.
                if(host.getActivity() == null) return;
                CheckBox checkBox = StopInfoSheet.this.host.getActivity().findViewById(ViewIds.bottomSheetStopInfo_isFavorite);
                checkBox.setButtonDrawable(MapIcons.getDrawable(host.getContext(), R.drawable.check_box_style));
                // Detached while the box is set, so only a tap writes a favourite.
                checkBox.setOnCheckedChangeListener(null);
                // The match relies on Stop.equals.
                if(favoriteStops.contains(stop)){
                    checkBox.setChecked(true);
                } else checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener(StopInfoSheet.this);
            }
        }.execute();
    }

    /**
     * Despite its name, this sets the hidden state, which reaches the callback's snackbar
     * dismissal.
     */
    public void collapseSheet(){
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * The stop is not stored here. It becomes current only if its arrivals load, so until then the
     * sheet keeps showing the previous stop.
     */
    public void setStop(Stop stop){
        new ComingsLoadTask(stop).execute();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
        // Only the favourite box triggers a store write.
        if(compoundButton.getId() == ViewIds.bottomSheetStopInfo_isFavorite){
            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... voids) {
                    if(checked) {
                        favorites.insertStop(CityPreferences.currentCity, stop);
                    } else {
                        // Deleting takes only the stop, while inserting also passes the current
                        // city.
                        favorites.deleteStop(stop);
                    }
                    return null;
                }
            }.execute();
        }
    }

    private class ComingsLoadTask extends AsyncTask<Void, Void, ArrayList<StopInfo>>{
        // The stop becomes the sheet's stop only when its arrivals are shown.
        private final Stop requested;
        public ComingsLoadTask(Stop requested){this.requested = requested;}

        @Override
        protected ArrayList<StopInfo> doInBackground(Void... voids) {
            // Runs off the main thread. A null result is treated as a failed load in
            // onPostExecute.
            return RouteApi.fetchStopArrivals(requested);
        }

        @Override
        protected void onPostExecute(ArrayList<StopInfo> bussesComing) {
            super.onPostExecute(bussesComing);
            // On a null result nothing changes: the previous stop, its list and the sheet state
            // all stay.
            if(bussesComing==null){
                return;
            }
            // Set before showStop because showStop and loadFavoriteState both read the stop field.
            stop = requested;
            showStop(bussesComing);
        }

        /**
         * Does nothing before the fetch starts.
         */
        @Override
        protected void onPreExecute() {
        }
    }
}
