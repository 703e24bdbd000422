package com.welnevo.go2bus.routes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnevo.go2bus.R
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.databinding.RoutesFragmentBinding
import com.welnevo.go2bus.repository.Go2busRepo

/**
 * The routes of the selected transport types; a tap opens the route (as FavoriteRoutesFragment
 * does for the favourites).
 */
class RoutesFragment : Fragment() {
    private lateinit var binding: RoutesFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RoutesFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(this)[RoutesViewModel::class.java]
        binding.setTitle(getString(R.string.routes))
        binding.setFavorite(false)
        binding.executePendingBindings()
        view.findViewById<RecyclerView>(R.id.routes_rc_routeList).apply {
            layoutManager = GridLayoutManager(context, 6)
            adapter = viewModel.adapter
        }
        // the server is asked for the city's routes of the filter's types, again on each change
        Go2busRepo.transportTypeForCityLiveData.observe(viewLifecycleOwner, Observer { Go2busRepo.updateRoutesForCity() })
        viewModel.routes.observe(viewLifecycleOwner, Observer<List<Route>> { viewModel.adapter.setRoutes(it) })
        viewModel.selectedRoute.observe(viewLifecycleOwner, Observer<Route?> {
            viewModel.clearRoute()
            it?.let { route -> viewModel.openRoute(route) }
        })
        binding.adView.visibility = View.GONE
    }

    companion object {
        fun newInstance() = RoutesFragment()
    }
}
