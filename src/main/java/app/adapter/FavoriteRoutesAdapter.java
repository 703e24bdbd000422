/*
 * Lists favourite routes, each with a checkbox, a name and a type icon. Tapping a row toggles its
 * position in selectedPositions. An indefinite Snackbar stays on screen while at least one
 * position is selected. Tapping the Snackbar logs an analytics event, gathers the selected Route
 * objects and starts MapRouteTask with this adapter as its RoutesCallback; onRoutesLoaded then
 * pushes a RouteMapFragment for the result onto the activity's stack. Selections are indexes into
 * the routes list passed to the constructor, so they stay valid only while that list keeps its
 * order.
 */
package app.adapter;

import android.os.Bundle;
import android.util.TypedValue;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.agreement.RouteMapFragment;
import app.agreement.TransportTypeFragment;
import app.map.RoutesCallback;
import app.model.Route;
import app.task.MapRouteTask;

import java.util.ArrayList;

public class FavoriteRoutesAdapter extends RecyclerView.Adapter<FavoriteRoutesAdapter.FavoriteViewHolder>
        implements View.OnClickListener, RoutesCallback {
    private final MainActivity activity;
    private ArrayList<Route> routes;
    /**
     * Holds positions in tap order; the constructor's capacity is only a sizing hint, and the list
     * starts empty.
     */
    private ArrayList<Integer> selectedPositions;
    private Snackbar snackbar;


    public FavoriteRoutesAdapter(MainActivity activity, ArrayList<Route> routes, View layout) {
        this.activity = activity;
        this.routes = routes;
        selectedPositions = new ArrayList<>(routes.size());
        // LENGTH_INDEFINITE keeps the bar up until onClick dismisses it when the last selection is
        // cleared.
        snackbar = Snackbar.make(layout, StringIds.show_in_map, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The routes follow tap order: tapping rows 2 and then 0 gives [routes[2],
                // routes[0]].
                ArrayList<Route> selectedRoutes = new ArrayList<>(selectedPositions.size());
                for (Integer i : selectedPositions) {
                    selectedRoutes.add(routes.get(i));
                }

                Bundle bundle = new Bundle();
                    bundle.putString("go2bus_selected_type", "route");
                    FirebaseAnalytics.getInstance(activity)
                            .logEvent("go2bus_click_on_map_from_favorite", bundle);

                // This adapter is passed as the RoutesCallback, so onRoutesLoaded is the method
                // that receives the loaded routes.
                new MapRouteTask(activity, FavoriteRoutesAdapter.this).execute(selectedRoutes);
            }
        });

        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
        // Looks up the Material library's own Snackbar message view so that its alignment, case,
        // size and color can be styled.
        TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setAllCaps(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
    }

    @Override
    public FavoriteRoutesAdapter.FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.favorite_routes_item, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);

        // Two tags are used: the keyed tag carries the CheckBox so onClick can flip it without the
        // holder, and the plain tag carries the position.
        holder.itemView.setTag(ViewIds.favoriteRoutesItem_cb_isChecked, holder.checkBox);
        holder.itemView.setTag(position);
        // Recycled rows keep their old check state, so it is restored from selectedPositions on
        // every bind.
        holder.checkBox.setChecked(selectedPositions.contains(position));
        holder.nameView.setText(routes.get(position).toString());
        holder.iconView.setImageDrawable(TransportTypeFragment.getTabIcon(activity,
                routes.get(position).getType()));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public void onClick(View view) {
        CheckBox cb = (CheckBox) view.getTag(ViewIds.favoriteRoutesItem_cb_isChecked);
        // The new state is the opposite of what the checkbox shows now.
        boolean isChecked = !cb.isChecked();
        if (isChecked) {
            selectedPositions.add((Integer) view.getTag());
        } else {
            // getTag() returns an Object, so remove(Object) runs and removes the value, not an
            // index: with [5], untapping row 5 removes the 5 rather than the element at index 5.
            selectedPositions.remove(view.getTag());
        }
        cb.setChecked(isChecked);

        // The bar is shown while any row is selected and dismissed when none is left.
        if (selectedPositions.size() > 0) {
            snackbar.show();
        } else {
            snackbar.dismiss();
        }
    }

    @Override
    public void onRoutesLoaded(ArrayList<Route> result) {
        // Pushes a map screen built from the loaded routes onto the activity's fragment stack.
        activity.addFragmentToStack(RouteMapFragment.newInstanceForRoutes(result));
    }

    static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CheckBox checkBox;
        ImageView iconView;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ViewIds.favoriteRoutesItem_tv_name);
            checkBox = (CheckBox) itemView.findViewById(ViewIds.favoriteRoutesItem_cb_isChecked);
            iconView = (ImageView) itemView.findViewById(ViewIds.favoriteRoutesItem_icon);
        }
    }
}
