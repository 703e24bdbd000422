/*
 * Lists the names of favourite stops. Clicking a row logs an analytics event and opens a
 * RouteMapFragment for that stop through the activity's showFragment. The row's position, stored
 * as its tag at bind time, ties the clicked view back to its entry in favoriteStops.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;
import app.agreement.RouteMapFragment;
import app.model.Stop;

import java.util.ArrayList;

public class FavoriteStopsAdapter extends RecyclerView.Adapter<FavoriteStopsAdapter.FavoriteViewHolder> implements View.OnClickListener {

    private final MainActivity activity;
    private ArrayList<Stop> favoriteStops;


    public FavoriteStopsAdapter(MainActivity activity, ArrayList<Stop> favoriteStops) {
        this.activity = activity;
        this.favoriteStops = favoriteStops;
    }

    @Override
    public int getItemCount() {
        return favoriteStops.size();
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        holder.title.setText(favoriteStops.get(position).getName());
        holder.itemView.setOnClickListener(this);
        // The tag is reset on every bind because recycled holders would otherwise carry an earlier
        // row's position.
        holder.itemView.setTag(position);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.favorite_stops_item, parent, false);
        return new FavoriteViewHolder(v);
    }


    static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.favoriteStopsItem_name);
        }
    }

    @Override
    public void onClick(View v) {
        // The index is valid only if favoriteStops has not changed since this row was bound.
        int index = (int) v.getTag();

        Bundle bundle = new Bundle();
        // The event parameter records that a stop, not a route, was selected.
        bundle.putString("go2bus_selected_type", "stop");
        FirebaseAnalytics.getInstance(activity).logEvent("go2bus_click_on_map_from_favorite", bundle);

        activity.showFragment(RouteMapFragment.newInstanceForStop(favoriteStops.get(index)));
    }
}
