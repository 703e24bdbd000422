package com.welnevo.go2bus.ui.map

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.welnevo.go2bus.R
import com.welnevo.go2bus.bottomSheetBehavior
import com.welnevo.go2bus.hide
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The map's main list sheet: favourite routes or all routes, opened by the bottom navigation and
 * hidden when a route is chosen.
 */
class MainListManager(
    private val view: LinearLayout,
    fragment: MapFragment,
    mapViewModel: MapViewModel
) {
    private val behavior = view.bottomSheetBehavior()

    init {
        mapViewModel.selectedRoute().observe(fragment.viewLifecycleOwner, Observer { route ->
            if (route != null) hide()
        })
    }

    fun hide() = behavior.hide()

    /** Opens the list: the favourite routes when favorites is true, else all routes. */
    fun setRouteListVisibility(favorites: Boolean) {
        Navigation.findNavController(view.findViewById(R.id.map_btm_viewpager_container)).navigate(
            if (favorites) R.id.favoriteRoutesFragment else R.id.routesFragment,
            null,
            NavOptions.Builder().setPopUpTo(R.id.main_list_navigation, false).build()
        )
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
