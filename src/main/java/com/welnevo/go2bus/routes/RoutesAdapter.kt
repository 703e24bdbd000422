package com.welnevo.go2bus.routes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.databinding.RouteListItemBinding
import com.welnevo.go2bus.repository.Go2busRepo

/**
 * The route grid; a tap on a route hands it to onClick.
 */
class RoutesAdapter(private val onClick: (Route) -> Unit) : RecyclerView.Adapter<RouteViewHolder>() {

    class Item(val route: Route, val isSelected: Boolean)

    private var items = listOf<Item>()

    fun setRoutes(routes: List<Route>) {
        items = routes.map { Item(it, it == Go2busRepo.selectedRouteLiveData.value) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RouteViewHolder(RouteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener { onClick(items[position].route) }
    }

    override fun getItemCount() = items.size
}
