/*
 * Shows one row per key of a sorted map from an hour string to its minute strings. Rows follow the
 * map's key order, and each row shows the hour followed by ": " and then that hour's minutes
 * joined by spaces.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;

import java.util.ArrayList;
import java.util.SortedMap;

public class ComingAdapter extends RecyclerView.Adapter<ComingAdapter.ComingViewHolder> {
    private SortedMap<String, ArrayList<String>> hourMinutes;

    static class ComingViewHolder extends RecyclerView.ViewHolder {
        TextView hourView;
        TextView minutesView;

        ComingViewHolder(View itemView) {
            super(itemView);
            hourView = (TextView) itemView.findViewById(ViewIds.comingItem_tv_hour);
            minutesView = (TextView) itemView.findViewById(ViewIds.comingItem_tv_minuteList);
        }
    }

    public ComingAdapter(SortedMap<String, ArrayList<String>> hourMinutes) {
        this.hourMinutes = hourMinutes;
    }

    @Override
    public ComingAdapter.ComingViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.coming_item, parent, false);
        return new ComingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComingViewHolder holder, int position) {
        // Finding the key walks the key set from the start on every bind, so binding row n takes
        // n+1 steps. For example, with keys "07", "08", "09" and position 1, "07" is passed over
        // and the loop stops on "08".
        int i = 0;
        String hour = "";
        // The key at the given position, or the last key if the position is past the end
        for (String key : hourMinutes.keySet()) {
            hour = key;
            if (position == i++) {
                break;
            }
        }
        // With the hour "08", the label reads "08: ".
        holder.hourView.setText(hour + ": ");
        StringBuilder sb = new StringBuilder();
        ArrayList<String> m = hourMinutes.get(hour);
        // Each minute is followed by one space, so ["05","35"] gives "05 35 " with a trailing
        // space.
        for (String s : m) {
            sb.append(s).append(" ");
        }
        holder.minutesView.setText(sb.toString());
    }

    @Override
    public int getItemCount() {
        // One row per hour key; an empty map gives no rows, so onBindViewHolder is never called on
        // it.
        return hourMinutes.size();
    }
}
