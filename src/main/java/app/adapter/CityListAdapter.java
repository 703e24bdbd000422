/*
 * Shows regions as expandable group rows, with each region's cities as child rows that carry a
 * radio button. The chosen city is not kept in the adapter but in the static
 * CityPreferences.currentCity. onChildClick writes the tapped City there and calls
 * notifyDataSetChanged, which makes the list run getChildView again, and its key comparison then
 * checks only the matching row. The groups list is held by reference, so edits to it show only
 * after the list is told to refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;
import app.storage.CityPreferences;
import app.model.City;
import app.model.Region;

import java.util.ArrayList;

public class CityListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private LayoutInflater inflater;
    private ArrayList<Region> groups;

    public CityListAdapter(Context context, ArrayList<Region> groups) {
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Отвечает за то, какие именно объекты должны
        // хранится в дочерних элементах.
        // В нашем случае просто используем исходный массив данных

        return groups.get(groupPosition).getCities().get(childPosition);
    }

    /**
     * The id is only the position inside its group, so children of different groups share ids;
     * hasStableIds returns false, so the list does not rely on them.
     */
    public long getChildId(int groupPosition, int childPosition) {
        // Идентификатор записи дочернего объекта в списке
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new one is inflated with attachToRoot false because
        // the list view attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_item, parent, false);
        }

        TextView nameText = (TextView) convertView.findViewById(ViewIds.cityItem_tv_name);
        RadioButton rb = (RadioButton) convertView.findViewById(ViewIds.cityItem_rb_select);

        nameText.setText(((City) getChild(groupPosition, childPosition)).getName());
        // Reset first: a recycled row may still show the check left from another city, and only
        // the match below may set it again.
        rb.setChecked(false);

        // With no city chosen, every radio stays unchecked. Matching is by key rather than by
        // object identity, so an equal-keyed City from another load still shows as selected.
        if (CityPreferences.currentCity != null) {
            if (((City) getChild(groupPosition, childPosition)).getKey().equals(CityPreferences.currentCity.getKey()))
                rb.setChecked(true);
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Количество дочерних элементов
        return groups.get(groupPosition).getCities().size();
    }

    public Object getGroup(int groupPosition) {
        // Элемент данных для заголовка в позиции groupPosition
        return groups.get(groupPosition);
    }

    public int getGroupCount() {

        return groups.size();
    }

    /**
     * Group ids are plain positions, so they shift whenever the groups list changes.
     */
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView groupText = (TextView) convertView.findViewById(android.R.id.text1);
        groupText.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    public boolean hasStableIds() {

        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Replaces any earlier choice in the shared static field; other screens reading
        // CityPreferences.currentCity see the new city at once.
        CityPreferences.currentCity = (City) groups.get(groupPosition).getCities().get(childPosition);
        // Rebinds every visible child so the previously checked row clears and the tapped one
        // checks.
        notifyDataSetChanged();
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
