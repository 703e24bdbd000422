/*
 * Lists route directions by their start and end stop ids, with each row's radio checked when its
 * position equals selectedIndex. A row click goes to the listener set through
 * setOnItemClickListener or, when none is set, to this adapter's onClick. That method records the
 * index and passes it as the Intent extra "index" to the dialog's target fragment, using request
 * code 0 and RESULT_OK, and then dismisses the dialog. selectIndex moves the check without sending
 * any result.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;

import app.map.icon.ViewIds;
import app.model.RouteSummary;

import java.util.ArrayList;

public class DirectionAdapter extends RecyclerView.Adapter<DirectionAdapter.DirectionViewHolder> implements View.OnClickListener {
    private androidx.fragment.app.DialogFragment host;
    private ArrayList<RouteSummary> directions;
    private View.OnClickListener itemClickListener;
    /**
     * -1 matches no position, since positions start at 0, so no radio is checked until a row is
     * chosen.
     */
    private int selectedIndex = -1;

    static class DirectionViewHolder extends RecyclerView.ViewHolder {
        TextView startView;
        TextView stopView;
        RadioButton selectRadio;

        DirectionViewHolder(View itemView) {
            super(itemView);
            startView = (TextView) itemView.findViewById(ViewIds.directionItem_tv_start);
            stopView = (TextView) itemView.findViewById(ViewIds.directionItem_tv_stop);
            selectRadio = (RadioButton) itemView.findViewById(ViewIds.directionItem_isSelect);
        }
    }

    public DirectionAdapter(androidx.fragment.app.DialogFragment host, ArrayList<RouteSummary> directions) {
        this.host = host;
        this.directions = directions;
    }

    /**
     * Preselects a row; an index outside 0..size-1 leaves every radio unchecked.
     */
    public DirectionAdapter(androidx.fragment.app.DialogFragment host, ArrayList<RouteSummary> directions, int selectedIndex) {
        this.host = host;
        this.directions = directions;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public DirectionAdapter.DirectionViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.direction_item, parent, false);
        return new DirectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DirectionViewHolder holder, int position) {
        holder.startView.setText(directions.get(position).getStartStopId());
        holder.stopView.setText(directions.get(position).getEndStopId());
        // The position is stored on the row so onClick can read it back; it is boxed to an Integer
        // here and unboxed by the cast in onClick.
        holder.itemView.setTag(position);
        // The listener is chosen at bind time, so setOnItemClickListener affects only rows bound
        // after the call.
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(itemClickListener);
        else
            holder.itemView.setOnClickListener(this);
        holder.selectRadio.setChecked(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return directions.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void selectIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        selectedIndex = (int) view.getTag();
        Intent result = new Intent();
        result.putExtra("index", selectedIndex);
        // The result is handed over by calling the target's onActivityResult directly. The host
        // must therefore have a target fragment set before a row is tapped.
        host.getTargetFragment().onActivityResult(0, Activity.RESULT_OK, result);
        // Dismissed only after the target has received the index, so the target sees the result
        // while the dialog still exists.
        host.dismiss();
    }

}
