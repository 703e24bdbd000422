/*
 * Feeds a ListView with route rows and highlights the routes the host fragment reports as
 * selected. The selection is read from host.getSelectedRoutes() on every getView, so a refresh is
 * enough to update the highlighting. setRoutes swaps the whole list and triggers that refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welnevo.go2bus.R;
import app.map.icon.MapIcons;
import app.map.icon.ViewIds;
import app.agreement.RoutesFragment;
import app.model.Route;

import java.util.ArrayList;

public class RouteListAdapter extends BaseAdapter {

    private ArrayList<Route> routes;
    private RoutesFragment host;

    public RouteListAdapter(RoutesFragment host) {
        // Starts empty, so getCount is 0 until setRoutes is called.
        this.routes = new ArrayList<>();
        this.host = host;
    }

    public void setRoutes(ArrayList<Route> routes) {
        this.routes = routes;
        // Makes the ListView re-run getView for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay tied to a route across setRoutes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates with no parent, so the layout's root layout params are not applied;
            // recycled convertViews skip inflation.
            view = inflater.inflate(R.layout.route_item_view, null);
        }

        TextView tvRoute = view.findViewById(ViewIds.routeItemView_tv_route);
        tvRoute.setText(routes.get(position).toString());

        Route route = routes.get(position);
        // The check uses contains, so it depends on Route equality as implemented there.
        if (host.getSelectedRoutes().contains(route)) {
            // Both background and text colour are set in each branch because a recycled view may
            // still show the other state.
            tvRoute.setBackground(MapIcons.getDrawable(host.getActivity(), R.drawable.route_item_select_backgound));
            tvRoute.setTextColor(ContextCompat.getColor(host.getActivity(), R.color.color_white));

        } else {
            tvRoute.setBackground(MapIcons.getDrawable(host.getActivity(), R.drawable.route_item_backgound));
            tvRoute.setTextColor(ContextCompat.getColor(host.getActivity(), R.color.color_black));
        }

        return view;
    }
}
