package com.welnevo.go2bus.routes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BaseViewModel

class RoutesViewModel : BaseViewModel() {
    // the route tapped in the list, until it is opened
    val selectedRoute = MutableLiveData<Route?>()

    val adapter = RoutesAdapter { selectedRoute.value = it }

    val favorites: LiveData<List<Route>>
        get() = Go2busRepo.favoriteRoutes

    val routes: LiveData<List<Route>>
        get() = Go2busRepo.routes

    fun clearRoute() {
        if (selectedRoute.value != null) selectedRoute.value = null
    }

    fun openRoute(route: Route) = Go2busRepo.setSelectedRoutes(route)
}
