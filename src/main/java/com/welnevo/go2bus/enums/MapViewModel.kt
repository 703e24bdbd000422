/*
 * Exposes map state taken from the shared repository and runs a polling loop that pushes the
 * repository's current vehicle list into vehiclesSubject. onResume launches the loop on the IO
 * dispatcher, and onPause cancels every child of viewModelScope, which ends it. stopUpdateLoop
 * cancels only the current wait job, so the loop goes on, and a cancelled 700 ms wait skips that
 * cycle's push.
 */
package com.welnevo.go2bus.enums

import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.welnevo.go2bus.LogUtils
import com.welnevo.go2bus.data.City
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.Vehicle
import com.welnevo.go2bus.data.routeinfo.Zone
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BaseViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MapViewModel : BaseViewModel() {

    val vehiclesSubject = PublishSubject.create<List<Vehicle>>()
    val vehicleTracks = Go2busRepo.selectedRouteDetailsLiveData.map(CorridorsMapper::apply)
    val directionStops = Go2busRepo.selectedRouteDetailsLiveData.map(StopsMapper::apply)
    val networkState = Go2busRepo.getNetworkState()
    val serverResponseError = Go2busRepo.serverError
    val showOnlyFavoriteRoutes = Go2busRepo.showOnlyFavoriteRoutes
    val favoriteRoutes = Go2busRepo.favoriteRoutes
    val selectedRoute = Go2busRepo.selectedRouteLiveData
    /**
     * BUFFER keeps every zone emission until subscribers request it.
     */
    val zones = Go2busRepo.zonesLiveData.toFlowable(BackpressureStrategy.BUFFER)

    var currentCity: City? = null

    private var delayJob: Job? = null
    private var beforeRequestDelayJob: Job? = null

    private fun createUpdateLoop() = viewModelScope.launch(Dispatchers.IO) {
        LogUtils.logObject("", "createUpdateLoop", null, "test")
        // Each cycle waits 700 ms before drawing, then waits out the rest of a 10 s period.
        while (isActive) {
            val now = System.currentTimeMillis()
            // Launching the wait as a child job lets stopUpdateLoop cancel it without ending the
            // loop.
            delayJob = launch { delay(700L) }
            delayJob?.join()
            if (delayJob?.isCancelled == false) {
                pushDataIntoView()
                beforeRequestDelayJob =
                    launch { delay(10000L - (System.currentTimeMillis() - now)) }
                beforeRequestDelayJob?.join()
            }
        }
    }

    private fun pushDataIntoView() {
        vehiclesSubject.onNext(Go2busRepo.infoRouteState)
    }

    private fun breakUpdateLoop() {
        // Also cancels any other coroutine in viewModelScope, but the scope itself stays usable,
        // so onResume can start a new loop.
        viewModelScope.coroutineContext.cancelChildren()
    }

    fun selectVehicleFromMap(vehicle: Vehicle) {
        // A vehicle tap picks its route only while no route is selected.
        if (selectedRoute.value != null) return
        Go2busRepo.selectRoute(Route(vehicle.route, vehicle.type))
    }

    fun selectZone(zone: Zone) {
        Go2busRepo.selectZone(zone)
    }

    fun stopUpdateLoop() {
        delayJob?.cancel()
        beforeRequestDelayJob?.cancel()
    }

    /** After a change of city: the old city's vehicles and route go, and the city is saved anew. */
    fun reset() {
        currentCity = null
        vehiclesSubject.onNext(emptyList())
        deselectRoute()
    }

    fun deselectRoute() {
        Go2busRepo.deselectRoute()
    }

    fun disableShowIsFavorite() {
        Go2busRepo.setShowOnlyFavoriteRoutes(false)
    }

    fun onDestroy() {
    }

    fun onPause() = breakUpdateLoop()


    fun onResume() {
        createUpdateLoop()
    }

    fun toggleShowOnlyFavorite() {
        stopUpdateLoop()
        // Expects the flag to hold a value already.
        Go2busRepo.setShowOnlyFavoriteRoutes(showOnlyFavoriteRoutes.value!!.not())
    }
}
