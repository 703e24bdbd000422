/*
 * Shows a route's stops as an ordered line. The first row gets a start icon labelled "A", the last
 * a stop icon labelled "B", and rows in between a middle icon with no label. Clicking a row logs
 * an analytics event and pushes a ComingSoonFragment for that stop onto the activity's back stack.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.oldversion.go2bus.Activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.welnevo.go2bus.R;
import app.map.icon.MapIcons;
import app.map.icon.ViewIds;
import app.agreement.ComingSoonFragment;
import app.model.Stop;

import java.util.ArrayList;

public class StopListAdapter extends RecyclerView.Adapter<StopListAdapter.StopViewHolder> implements View.OnClickListener {

    private MainActivity activity;
    private ArrayList<Stop> stops;

    public StopListAdapter(MainActivity activity) {
        // Empty until setStops supplies the list.
        this.stops = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public void onBindViewHolder(StopViewHolder holder, int position) {
        holder.itemView.setOnClickListener(this);
        // The tag is the Stop itself rather than its position, so onClick gets the bound stop with
        // no index lookup.
        holder.itemView.setTag(stops.get(position));

        holder.name.setText(stops.get(position).getName());

        // First is tested before last, so a one-stop list shows only "A"; with three stops, 0 is
        // "A", 2 is "B" and 1 is unlabeled.
        if (position == 0) {
            holder.icon.setImageDrawable(MapIcons.getDrawable(activity, R.drawable.ic_list_item_start));
            holder.label.setText("A");
        } else if (position == getItemCount() - 1) {
            holder.icon.setImageDrawable(MapIcons.getDrawable(activity, R.drawable.ic_list_item_stop));
            holder.label.setText("B");
        } else {
            holder.icon.setImageDrawable(MapIcons.getDrawable(activity, R.drawable.ic_list_item_middle));
            // The label is cleared because a recycled holder may still show "A" or "B".
            holder.label.setText("");
        }
    }

    @Override
    public StopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.stop_item_view, parent, false);
        return new StopViewHolder(v);
    }

    public void setStops(ArrayList<Stop> stopList) {
        // Stores the caller's list reference; a full refresh is needed so the old last row loses
        // its "B" when the size changes.
        this.stops = stopList;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Stop stop = (Stop) v.getTag();
        // Guards against a view whose tag holds no Stop.
        if (stop != null) {
            FirebaseAnalytics.getInstance(activity).logEvent("go2bus_select_stop_for_route", null);
            activity.addFragmentToStack(ComingSoonFragment.newInstance(stop));
        }
    }

    static class StopViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView icon;
        TextView label;

        StopViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ViewIds.stopItem_tv_name);
            icon = itemView.findViewById(ViewIds.stopItem_icon);
            label = itemView.findViewById(ViewIds.stopItem_tv_label);
        }
    }
}
