/*
 * Keeps the app's transit state in one singleton: the local database, the settings and billing
 * handles, and observable route, zone, favorite and selection state. initCityDataBase must run
 * first, because it sets the lateinit database and settings fields and starts loading the
 * database-backed LiveData. After that, each emission of the current city refreshes transport
 * types and zones from the server. Server callbacks write results into the database, into LiveData
 * or into Rx subjects, and network failures post true to serverError. Selection methods set
 * LiveData values directly, so they must run on the main thread; infoRouteState and
 * loadInfoNextComings block on the network.
 */
package com.welnevo.go2bus.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.welnevo.go2bus.BillingManager
import com.welnevo.go2bus.LogUtils
import com.welnevo.go2bus.ServerProtocolAPI
import com.welnevo.go2bus.data.FavoriteRoute
import com.welnevo.go2bus.data.NextComing
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.TransportType
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.data.Vehicle
import com.welnevo.go2bus.data.routeinfo.RouteDetails
import com.welnevo.go2bus.data.routeinfo.Zone
import com.welnevo.go2bus.database.GoToBusDatabase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashSet

object Go2busRepo {
    /**
     * Set by initCityDataBase; reading it earlier throws UninitializedPropertyAccessException.
     */
    @JvmStatic lateinit var settingsRepo: SettingsRepo
    private lateinit var goToBusDatabase: GoToBusDatabase

    lateinit var billingManager: BillingManager

    /**
     * Assigned with transportTypeForCityLiveData in initAllFieldsFromDb on a background coroutine,
     * so they are not readable until that coroutine has run.
     */
    lateinit var routes: LiveData<List<Route>>
    lateinit var transportTypeForCityLiveData: LiveData<List<TransportTypeForCity>>
    /**
     * This placeholder is replaced by the database LiveData in initAllFieldsFromDb.
     * initRouteIsFavorite runs after that, so its source is the replacement and not this empty
     * instance.
     */
    var favoriteRoutes: LiveData<List<Route>> = MutableLiveData()

    // route zone state
    val selectedZone = MutableLiveData<Zone>()
    val showOnlyFavoriteRoutes = MutableLiveData<Boolean>(false)
    // selected route + details
    val selectedRouteLiveData = MutableLiveData<Route?>()
    val selectedRouteDetailsLiveData = MutableLiveData<RouteDetails?>()

    /**
     * An Rx subject that hands the latest zone list to each new subscriber.
     */
    val zonesLiveData = BehaviorSubject.create<List<Zone>>()
    val routeIsFavorite = MediatorLiveData<Boolean>()
    /**
     * Holds the last value given to setNetworkState, and new subscribers get it first.
     */
    private val networkState = BehaviorSubject.create<Boolean>()

    /**
     * Only true is ever posted in this object, so clearing the flag is left to observers.
     */
    val serverError = MutableLiveData<Boolean>()

    // Other names of the members below, as their callers use them.
    @JvmField val Companion = this
    /**
     * Returns the subject itself, so a holder can also push values into it.
     */
    fun getNetworkState() = networkState
    fun selectRoute(route: Route) = setSelectedRoutes(route)
    fun loadSelectedZone(): LiveData<Zone> = selectedZone
    fun clearSelectedZone() = resetStation()

    fun initBillingManager(billingManager: BillingManager) {
        Go2busRepo.billingManager = billingManager
        // A connection is also restarted each time setNetworkState reports the network as
        // available.
        Go2busRepo.billingManager.startConnectionAsync()
    }

    fun initCityDataBase(goToBusDatabase: GoToBusDatabase) {
        Go2busRepo.goToBusDatabase = goToBusDatabase
        this.settingsRepo = SettingsRepo(goToBusDatabase)

        // The database fields are loaded on the background scope. The mediator sources are then
        // attached on Main, because MediatorLiveData.addSource must be called on the main thread
        // and needs the final favoriteRoutes instance.
        scope.launch {
            initAllFieldsFromDb()

            withContext(Dispatchers.Main) {
                initRouteIsFavorite()
            }
        }

        // Each emitted city starts a fresh transport-type and zone load; the subscription is kept
        // in compositeDisposable.
        compositeDisposable.add(settingsRepo.currentCityFlowable.subscribe {
                scope.launch {
                    updateCityInfoAsync().await()
                }
        })
    }

    private fun initAllFieldsFromDb() {
        transportTypeForCityLiveData = goToBusDatabase.settingsDao.observeAll()
        // Every stored transport type is wiped at each initialisation.
        goToBusDatabase.transportTypeDao.deleteAll()
        routes = goToBusDatabase.routeDao.getAll()
        favoriteRoutes = goToBusDatabase.favoriteRouteDao.getAll()
    }

    private fun initRouteIsFavorite() {
        routeIsFavorite.addSource(favoriteRoutes) {
            // With no selected route the result is false, since the list never contains the
            // placeholder.
            val selectedRoute = selectedRouteLiveData.value ?: run { routeIsFavorite.value = false }
            routeIsFavorite.value = it.contains(selectedRoute)
        }
        // Reacting to both sources keeps the flag correct whether the selection changes or the
        // favorites list changes.
        routeIsFavorite.addSource(selectedRouteLiveData) {
            val route = it ?: run { routeIsFavorite.value = false }
            routeIsFavorite.value = favoriteRoutes.value?.contains(route) ?: false
        }
    }

    private fun getTransportTypeForCityAsync(){
        val currentCity = settingsRepo.getCurrentCity() ?: return
        ServerProtocolAPI.factory.create().getTransportType(currentCity.key).enqueue(object : Callback<List<String>> {
            override fun onFailure(call: Call<List<String>>, t: Throwable) {
                serverError.postValue(true)
            }

            override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                if(!response.isSuccessful) serverError.postValue(true)
                else {
                    val settings = ArrayList<TransportTypeForCity>()
                    (response.body() ?: return).forEach {
                        // Only the bus type starts selected. A body such as two bus strings and
                        // one tram string yields three rows, of which the two bus rows are
                        // selected.
                        settings.add(TransportTypeForCity(currentCity.id, TransportType.instance(it), TransportType.instance(it) == TransportType.BUS))
                    }
                    goToBusDatabase.settingsDao.insertAll(settings)
                }
            }
        })
    }

    private fun loadZonesAsync() {
        val currentCity = settingsRepo.getCurrentCity() ?: return
        ServerProtocolAPI.factory.create().getZones(currentCity.key).enqueue(object : Callback<List<Zone>> {
            override fun onFailure(call: Call<List<Zone>>, t: Throwable) {
                serverError.postValue(true)
            }

            override fun onResponse(call: Call<List<Zone>>, response: Response<List<Zone>>) {
                // An unsuccessful response has a null body, so the zones are left as they were and
                // no error is posted.
                response.body()?.let {
                    zonesLiveData.onNext(it)
                }
            }
        })
    }

    private val compositeDisposable = CompositeDisposable()
    private val job = Job()
    /**
     * Every background coroutine in this object runs on the Default dispatcher under one shared
     * Job.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    suspend fun addFavoriteRoute(route: Route) {
        goToBusDatabase.favoriteRouteDao.insert(FavoriteRoute(route))
    }

    suspend fun updateTransportTypeForCity(type: TransportTypeForCity) {
        goToBusDatabase.settingsDao.insert(type)
    }

    private fun updateCityInfoAsync(): Deferred<Unit> {
        // The two loaders only enqueue requests, so this Deferred completes before any response
        // arrives.
        return scope.async {
            LogUtils.logObject("updateCityInfoAsync")
            getTransportTypeForCityAsync()
            loadZonesAsync()
        }
    }

    fun loadInfoNextComings(zoneId: String): List<NextComing>? {
        val currentCity = settingsRepo.getCurrentCity()
        if (currentCity != null) {
            // execute blocks the calling thread, so callers must stay off the Android main thread.
            // An IOException from execute is not caught here.
            val response = ServerProtocolAPI.factory.create().getInfoNextComings(zoneId,currentCity.key).execute()
            if(!response.isSuccessful) {
                serverError.postValue(true)
                return null
            }
            return response.body()
        }
        return null
    }

    fun deselectRoute() {
        selectedRouteLiveData.value = null
        resetRouteDetails()
    }

    /**
     * Toggles the selection: choosing the route that is already selected clears both the route and
     * its details.
     */
    fun setSelectedRoutes(route: Route) {
        if (route == selectedRouteLiveData.value) {
            deselectRoute()
        } else {
            selectedRouteLiveData.value = route
            getRouteDetails(route)
        }
    }

    private fun getRouteDetails(
        route: Route,
        date: String = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
    ) {
        val currentCity = settingsRepo.getCurrentCity() ?: return
        ServerProtocolAPI.factory.create().getInfoRouteDetails(route.type.type, route.name, date, currentCity.key).enqueue(
            object : Callback<RouteDetails?> {
                override fun onFailure(call: Call<RouteDetails?>, t: Throwable) {
                    serverError.postValue(true)
                }

                override fun onResponse(call: Call<RouteDetails?>, response: Response<RouteDetails?>) {
                    (response.body() ?: return).route.cityId = currentCity.id
                    // set on the main thread, and only while the route is still the selected one
                    scope.launch(Dispatchers.Main) { if (route == selectedRouteLiveData.value) selectedRouteDetailsLiveData.value = response.body() }
                }
            }
        )
    }

    fun selectZone(zone: Zone) {
        selectedZone.value = zone
    }

    /**
     * Reporting true restarts billing and refetches city info, so data missed while offline gets
     * reloaded.
     */
    fun setNetworkState(value: Boolean) {
        networkState.onNext(value)

        LogUtils.logObject(value, "Network is available")

        if(value) {
            billingManager.startConnectionAsync()

            scope.launch {
                updateCityInfoAsync().await()
            }
        }
    }

    suspend fun deleteFavoriteRoute(route: Route) {
        goToBusDatabase.favoriteRouteDao.delete(FavoriteRoute(route))
    }

    fun setShowOnlyFavoriteRoutes(value: Boolean) {
        showOnlyFavoriteRoutes.value = value
    }

    private fun getCurrentRoutesNameForRouteState(): String {
        return selectedRouteLiveData.value?.name ?: ""
    }

    /**
     * Picks the type filter for the vehicle-state query: the selected route's type, then favorites
     * grouped by type, then the types selected in settings.
     */
    private fun getCurrentTypesForRouteState(): String? {
        val selectedRoute = selectedRouteLiveData.value
        if (selectedRoute != null) {
            return selectedRoute.type.type
        }
        return if (showOnlyFavoriteRoutes.value == true) {
            val typeToAvailableRouteTable = HashMap<TransportType, MutableList<Route>>()
            // This returns null from the whole method when favorites are not loaded yet, which
            // infoRouteState treats as nothing to query.
            val favorites = favoriteRoutes.value ?: return null
            favorites.forEach {
                typeToAvailableRouteTable.getOrPut(it.type) { mutableListOf() }
                    .add(it)
            }
            // Favorites of type T with names 5 and 7, plus type U with name 1, give
            // "T[route=5;7],U[route=1],". The groups follow HashMap order and the string keeps a
            // trailing comma.
            val typesWithRoutes = StringBuilder()
            typeToAvailableRouteTable.keys.forEach {
                typesWithRoutes.append(it.type)
                typesWithRoutes.append("[route=")
                val routes = typeToAvailableRouteTable[it]!!
                typesWithRoutes.append(routes.joinToString(";") { it.name })
                typesWithRoutes.append("],")
            }
            typesWithRoutes.toString()
        } else {
            typesToString()
        }
    }

    private fun typesToString(): String? {
        // Returns null before the settings LiveData has a value, and an empty string when no type
        // is selected.
        return transportTypeForCityLiveData.value?.asSequence()?.filter { it.isSelected }
                ?.joinToString(";") { it.transportType.type}
    }

    private fun resetRouteDetails() {
        selectedRouteDetailsLiveData.value = null
    }

    val infoRouteState: List<Vehicle> get() {
        val currentTypes = getCurrentTypesForRouteState()
        // An empty name is sent when no route is selected.
        val currentRouteName = getCurrentRoutesNameForRouteState()
        if (currentTypes.isNullOrEmpty()) {
            return emptyList()
        }
        try {
            val response =
                ServerProtocolAPI.factory.create().getInfoRouteState(currentTypes, currentRouteName, settingsRepo.getCurrentCity()?.key ?: return emptyList()).execute()
            if (!response.isSuccessful) {
                serverError.postValue(true)
                return emptyList()
            }
            // A null body throws here, and the catch below turns that into an empty list.
            return response.body()!!.states

        } catch (e: Exception) {
            return emptyList()
        }
    }

    fun updateRoutesForCity() {
        val currentCity = settingsRepo.getCurrentCity() ?: return
        // Nothing is requested until at least one transport type is selected.
        val currentTypes = typesToString().takeIf { !it.isNullOrEmpty() } ?: return
        ServerProtocolAPI.factory.create().getRoutes(currentTypes, currentCity.key).enqueue(object : Callback<List<Route>> {
            override fun onFailure(call: Call<List<Route>>, t: Throwable) {
                serverError.postValue(true)
            }

            override fun onResponse(call: Call<List<Route>>, response: Response<List<Route>?>) {
                (response.body() ?: return).also { routes ->
                    val oldRoutes = goToBusDatabase.routeDao.getAllSync()
                    // Only types present in the reply are considered, so stored routes of other
                    // types are kept.
                    val allTypes = routes.mapTo(LinkedHashSet()) { it.type }
                    val newRoutes = routes.onEach {
                        it.cityId = currentCity.id
                    }

                    fun isOldRouteLiveInApi(it: Route) = allTypes.contains(it.type)

                    // Stale routes are those of a returned type that are not in the new list,
                    // using Route equality. For example, stored bus 1, bus 2 and tram 3 with a
                    // reply of bus 1 and bus 4 delete only bus 2.
                    val toDelete = oldRoutes.filter(::isOldRouteLiveInApi) - newRoutes

                    // New routes are inserted before stale ones are removed.
                    goToBusDatabase.routeDao.insert(newRoutes)

                    if (toDelete.isNotEmpty()) {
                        try {
                            goToBusDatabase.routeDao.delete(toDelete.toMutableList())
                        } catch (e: Exception) {
                            // A failed delete is only logged, so the newly inserted routes stay in
                            // place.
                            LogUtils.logThrowable(e, "Error delete route from db")
                        }
                    }
                }
            }
        })
    }

    /**
     * Also reached through clearSelectedZone.
     */
    fun resetStation() {
        selectedZone.value = null
    }
}
