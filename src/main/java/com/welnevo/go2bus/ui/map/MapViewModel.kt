package com.welnevo.go2bus.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.welnevo.go2bus.ServerProtocolAPI
import com.welnevo.go2bus.data.City
import com.welnevo.go2bus.data.ClipRouteDetails
import com.welnevo.go2bus.data.NextStopsInfo
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.data.Vehicle
import com.welnevo.go2bus.data.Zone
import com.welnevo.go2bus.data.routeinfo.Corridor
import com.welnevo.go2bus.data.routeinfo.Stop
import com.welnevo.go2bus.enums.CorridorsMapper
import com.welnevo.go2bus.enums.StopsMapper
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The map's state: the city, the vehicles of the selected types or route (asked from the server
 * every 10 s while the map is shown, and at once on refreshVehicles), the zones, the selection and
 * the favourite mode.
 */
class MapViewModel : BaseViewModel() {
    companion object {
        private const val UPDATE_PERIOD = 10000L
        private const val FAVORITE_MAX_COUNT = 5
    }

    private val vehicles = PublishSubject.create<List<Vehicle>>()
    private val refreshRequests = Channel<Unit>(Channel.CONFLATED)
    private var updateLoop: Job? = null
    private val disposables = CompositeDisposable()
    private val zones = MutableLiveData<List<Zone>>()
    private val selectedVehicle = MutableLiveData<Vehicle?>()
    private val favoriteRouteSelection = MutableLiveData<Pair<Route, Boolean>>()
    private val selectedFavoriteRoutes = mutableSetOf<Route>()
    private val favoriteMaxCountReached = PublishSubject.create<Unit>()
    private val clipRouteDetails = MutableLiveData<Pair<ClipRouteDetails, Boolean>>()
    private val nextStopsInfo = MutableLiveData<NextStopsInfo?>()
    private val corridors = Go2busRepo.selectedRouteDetailsLiveData.map(CorridorsMapper::apply)
    private val stops = Go2busRepo.selectedRouteDetailsLiveData.map { StopsMapper.apply(it).toSet() }
    private var currentCity: City? = null
    private var lastAdsDisabled: Boolean? = null

    init {
        disposables.add(Go2busRepo.zonesLiveData.subscribe { zones.postValue(it) })
    }

    fun currentCity() = currentCity

    fun selectCity(city: City) {
        currentCity = city
    }

    fun adsDisabled(): LiveData<Boolean> = disableAds

    fun lastAdsDisabled() = lastAdsDisabled

    fun setLastAdsDisabled(value: Boolean) {
        lastAdsDisabled = value
    }

    /** True while the network is there; delivered on the main thread. */
    fun connectivity(): Observable<Boolean> =
        Go2busRepo.getNetworkState().observeOn(AndroidSchedulers.mainThread())

    fun serverError(): LiveData<Boolean> = Go2busRepo.serverError

    fun zones(): LiveData<List<Zone>> = zones

    fun selectedZone(): LiveData<Zone?> = Go2busRepo.selectedZone.map { it }

    fun selectZone(zone: Zone) =
        Go2busRepo.selectZone(com.welnevo.go2bus.data.routeinfo.Zone(zone.id, zone.name, zone.location))

    fun selectedRoute(): LiveData<Route?> = Go2busRepo.selectedRouteLiveData

    fun transportTypes(): LiveData<List<TransportTypeForCity>> = Go2busRepo.transportTypeForCityLiveData

    fun selectedVehicle(): LiveData<Vehicle?> = selectedVehicle

    /** A vehicle tapped on the map: its route becomes the selected one, unless one already is. */
    fun selectVehicle(vehicle: Vehicle) {
        selectedVehicle.value = vehicle
        if (selectedRoute().value == null) {
            Go2busRepo.selectRoute(Route(vehicle.route, vehicle.type, currentCity?.id ?: 0))
        }
    }

    fun clearSelection() {
        selectedVehicle.value = null
        Go2busRepo.deselectRoute()
        Go2busRepo.clearSelectedZone()
    }

    /** After a change of city: the old city's vehicles go at once, and new ones are asked for. */
    fun resetData() {
        vehicles.onNext(emptyList())
        refreshVehicles()
    }

    fun favoriteMode(): LiveData<Boolean> = Go2busRepo.showOnlyFavoriteRoutes

    fun toggleFavoriteMode() = Go2busRepo.setShowOnlyFavoriteRoutes(favoriteMode().value != true)

    fun favoriteRoutes(): LiveData<List<Route>> = Go2busRepo.favoriteRoutes

    fun favoriteRouteSelection(): LiveData<Pair<Route, Boolean>> = favoriteRouteSelection

    fun favoriteMaxCountReached(): Observable<Unit> = favoriteMaxCountReached

    fun clipRouteDetails(): LiveData<Pair<ClipRouteDetails, Boolean>> = clipRouteDetails

    fun nextStopsInfo(): LiveData<NextStopsInfo?> = nextStopsInfo

    /** A favourite route's chip: selects or deselects the route, up to FAVORITE_MAX_COUNT of them. */
    fun toggleFavoriteRoute(route: Route) {
        val selected = !selectedFavoriteRoutes.contains(route)
        if (selected && selectedFavoriteRoutes.size >= FAVORITE_MAX_COUNT) {
            favoriteMaxCountReached.onNext(Unit)
            return
        }
        if (selected) selectedFavoriteRoutes.add(route) else selectedFavoriteRoutes.remove(route)
        favoriteRouteSelection.value = route to selected
        if (!selected) {
            clipRouteDetails.value = ClipRouteDetails(route, emptyList()) to false
            return
        }
        // a selected chip's route is drawn from its directions' corridors and stops
        val city = Go2busRepo.settingsRepo.getCurrentCity() ?: return
        ServerProtocolAPI.factory.create().getClipRouteDetails(route.type.type, route.name, city.key)
            .enqueue(object : Callback<ClipRouteDetails> {
                override fun onFailure(call: Call<ClipRouteDetails>, t: Throwable) = Go2busRepo.serverError.postValue(true)

                override fun onResponse(call: Call<ClipRouteDetails>, response: Response<ClipRouteDetails>) {
                    val details = response.body() ?: return
                    if (selectedFavoriteRoutes.contains(route)) clipRouteDetails.postValue(details to true)
                }
            })
    }

    /** Routes no longer among the favourites are no longer selected. */
    fun updateFavoriteRoutes(routes: List<Route>) {
        selectedFavoriteRoutes.retainAll(routes)
    }

    fun vehicles(): Observable<List<Vehicle>> = vehicles

    fun corridors(): LiveData<List<Corridor>> = corridors

    fun stops(): LiveData<Set<Stop>> = stops

    fun refreshVehicles() {
        refreshRequests.trySend(Unit)
    }

    fun resume() {
        if (updateLoop?.isActive == true) return
        updateLoop = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                vehicles.onNext(Go2busRepo.infoRouteState)
                withTimeoutOrNull(UPDATE_PERIOD) { refreshRequests.receive() }
            }
        }
    }

    fun pause() {
        updateLoop?.cancel()
    }

    fun release() {
        pause()
        disposables.clear()
    }
}
