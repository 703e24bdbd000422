/*
 * Shows upcoming buses as checkable rows and lets the user map the routes of the checked ones. A
 * row click flips its checkbox and adds or removes that row's position in selectedPositions. An
 * indefinite snackbar stays visible while at least one position is selected. Tapping the snackbar
 * turns the selected entries into Route objects and runs MapRouteTask for the host fragment.
 * Selection is kept in the adapter rather than in the views, so each bind restores a recycled
 * row's checkbox from selectedPositions.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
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

import com.welnevo.go2bus.R;

import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.agreement.RouteMapFragment;
import app.agreement.TransportTypeFragment;
import app.model.Route;
import app.model.StopInfo;
import app.task.MapRouteTask;

import java.util.ArrayList;

public class ComingBusAdapter extends RecyclerView.Adapter<ComingBusAdapter.ComingViewHolder> implements View.OnClickListener {

    private final RouteMapFragment host;
    private Snackbar snackbar;
    private ArrayList<StopInfo> comingBuses;
    /**
     * Indices into comingBuses, in the order the rows were checked; they stay meaningful only
     * while comingBuses keeps the same order and size.
     */
    private ArrayList<Integer> selectedPositions;

    public ComingBusAdapter(RouteMapFragment host, ArrayList<StopInfo> comingBuses, View parent) {
        this.comingBuses = comingBuses;
        this.host = host;

        this.selectedPositions = new ArrayList<>(comingBuses.size());

        // LENGTH_INDEFINITE keeps the snackbar up until onClick or dismissSnackbar dismisses it.
        this.snackbar = Snackbar.make(parent, StringIds.show_in_map, Snackbar.LENGTH_INDEFINITE);
        this.snackbar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's current route selection is cleared before the newly selected routes
                // are sent to be mapped.
                ComingBusAdapter.this.host.resetRouteSelection();

                // Routes follow selection order: checking row 3 and then row 1 yields the route
                // for index 3 first, then index 1.
                final ArrayList<Route> temp = new ArrayList<>(selectedPositions.size());
                for (Integer index : selectedPositions) {
                    temp.add(new Route(comingBuses.get(index).getRouteName(), comingBuses.get(index).getTransportType()));
                }

                // The host's activity is cast to MainActivity, so hosting this fragment in any
                // other activity throws ClassCastException here.
                new MapRouteTask((MainActivity) ComingBusAdapter.this.host.getActivity(), ComingBusAdapter.this.host)
                        .execute(temp);
            }
        });
        this.snackbar.getView().setBackgroundColor(
                ContextCompat.getColor(host.getContext(), R.color.colorAccent)
        );
        // The Material snackbar's own text view is looked up so its alignment, caps, size and
        // colour can be restyled.
        TextView textView = this.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setAllCaps(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(ContextCompat.getColor(host.getContext(), R.color.colorPrimary));
    }

    @Override
    public int getItemCount() {
        return comingBuses.size();
    }

    @Override
    public void onBindViewHolder(ComingViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        // the row keeps its checkbox so that a click on the row can toggle it
        holder.itemView.setTag(ViewIds.comingItemView_cb_isChecked, holder.checkBox);
        // The unkeyed tag holds a boxed Integer position, separate from the keyed checkbox tag;
        // onClick relies on both.
        holder.itemView.setTag(Integer.valueOf(position));

        // Text, icon and the checkbox (from the checked positions) are set on every bind.
        holder.checkBox.setChecked(selectedPositions.contains(position));
        holder.direction.setText(comingBuses.get(position).getDestination());
        holder.name.setText(comingBuses.get(position).toString());
        holder.time.setText(comingBuses.get(position).getTime());
        holder.icon.setImageDrawable(TransportTypeFragment.getTabIcon(host.getContext(), comingBuses.get(position).getTransportType()));
    }

    @Override
    public ComingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.coming_item_view, parent, false);
        return new ComingViewHolder(v);
    }


    static class ComingViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView direction;
        CheckBox checkBox;
        ImageView icon;

        ComingViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.comingItemView_name);
            time = itemView.findViewById(ViewIds.comingItemView_time);
            direction = itemView.findViewById(ViewIds.comingItemView_direction);
            checkBox = itemView.findViewById(ViewIds.comingItemView_cb_isChecked);
            icon = itemView.findViewById(ViewIds.comingItemView_icon);
        }
    }

    /**
     * Only hides the snackbar; selectedPositions is kept, so a later row click that leaves any
     * selection shows it again.
     */
    public void dismissSnackbar(){
        snackbar.dismiss();
    }

    @Override
    public void onClick(View v) {
        CheckBox isChecked = (CheckBox) v.getTag(ViewIds.comingItemView_cb_isChecked);
        // The new state is the inverse of the checkbox's current state, so the view's checkbox
        // decides add or remove.
        boolean selected = !isChecked.isChecked();
        if (selected) {
            selectedPositions.add((int) v.getTag());
        } else {
            // The tag is passed as an Object, so ArrayList.remove(Object) removes the value: with
            // [2, 5] and tag 5 this leaves [2], whereas an int 5 would be taken as an index.
            selectedPositions.remove(v.getTag());
        }
        isChecked.setChecked(selected);

        // Keeps the snackbar visible exactly while the selection is non-empty.
        if (selectedPositions.size() > 0) {
            snackbar.show();
        } else {
            snackbar.dismiss();
        }
    }
}
