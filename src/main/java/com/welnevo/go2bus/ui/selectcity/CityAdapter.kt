package com.welnevo.go2bus.ui.selectcity

import android.view.View
import android.widget.TextView
import com.welnevo.go2bus.R
import com.welnevo.go2bus.data.City
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * The cities, each under the header of its region.
 */
class CityAdapter(items: List<CityItem>) : FlexibleAdapter<IFlexible<*>>(items)

/**
 * A city row; its view carries the city as tag for the click listener.
 */
class CityItem(header: RegionHeader, val city: City) :
    AbstractSectionableItem<CityItem.ViewHolder, RegionHeader>(header) {

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.select_city_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder.itemView as TextView).text = city.name
        holder.itemView.tag = city
    }

    override fun equals(other: Any?) = other is CityItem && other.city == city

    override fun hashCode() = city.hashCode()
}

/**
 * The header of a region; equal regions share one header.
 */
class RegionHeader(val region: String) : AbstractHeaderItem<RegionHeader.ViewHolder>() {

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true)

    override fun getLayoutRes() = R.layout.select_city_header

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) = ViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder.itemView as TextView).text = region
    }

    override fun equals(other: Any?) = other is RegionHeader && other.region == region

    override fun hashCode() = region.hashCode()
}
