/*
 * Shows a dialog without a title that lists route directions, with one marked as current.
 * newInstance stores the current index in the arguments and passes the list through setDirections,
 * which builds a first adapter. onCreate then rebuilds the adapter with that index once arguments
 * exist. onViewCreated hands over any click listener given earlier through setListener, and sets
 * the adapter only when both the list and the adapter are present.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;

import app.map.icon.ViewIds;
import app.adapter.DirectionAdapter;
import app.model.RouteSummary;

import java.util.ArrayList;

public class DirectionSelectFragment extends DialogFragment {

    /**
     * Held only in this field, not in the arguments; onViewCreated leaves the list without an
     * adapter while it is null.
     */
    private ArrayList<RouteSummary> directions;
    private DirectionAdapter adapter;
    /**
     * Position of the current direction, read from the arguments in onCreate and passed to the
     * rebuilt adapter.
     */
    private int index;
    /**
     * Handed to the adapter only in onViewCreated, so setListener must be called before the view
     * is created to have any effect.
     */
    private View.OnClickListener listener;

    public DirectionSelectFragment()
    {
    }

    public static DirectionSelectFragment newInstance(ArrayList<RouteSummary> directions, int currentDirection)
    {        DirectionSelectFragment fragment = new DirectionSelectFragment();
        Bundle arguments = new Bundle();
        // The key "index" must match the one read back in onCreate().
        arguments.putInt("index", currentDirection);
        fragment.setArguments(arguments);
        fragment.setDirections(directions);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflates the layout of this fragment
        return inflater.inflate(R.layout.fragment_direction_select, container, false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            this.index = getArguments().getInt("index");
            // Uses the directions already stored, so setDirections has to run before onCreate, as
            // newInstance does.
            adapter = new DirectionAdapter(this, directions, index);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(listener != null)
            adapter.setOnItemClickListener(listener);

        RecyclerView directionList = (RecyclerView)
            view.findViewById(ViewIds.fragmentDirectionSelect_list_directions);
        directionList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        directionList.addItemDecoration(
                new DividerItemDecoration(this.getContext(),DividerItemDecoration.VERTICAL));

        if(directions != null && adapter != null)
        {
            directionList.setAdapter(adapter);
        }
    }

    public void setDirections(ArrayList<RouteSummary> validDirections)
{
    directions = validDirections;
    // Built without an index; onCreate() may replace it, so listeners and selections made earlier can be
    // lost.
    adapter = new DirectionAdapter(this, directions);
}

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void selectDirection(int directionID)
    {
        // Does nothing until setDirections or onCreate has built an adapter.
        if(adapter != null)
        adapter.selectIndex(directionID);
    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Setting STYLE_NO_TITLE here, before the superclass builds the dialog, drops its title
        // bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE,0);
        return super.onCreateDialog(savedInstanceState);
    }
}
