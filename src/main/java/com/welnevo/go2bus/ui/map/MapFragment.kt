/*
 * Shows the main map screen: vehicles, stop zones, route corridors, favourite routes, event
 * balloons and the montana points are drawn on a Google Maps MapView from activity-scoped view
 * models, alongside bottom sheets, transport filters, ads and error snackbars. onViewCreated first
 * wires the view models, the nested navigation, the progress animation and the map-independent
 * observers, then getMapAsync builds the layers, applies map settings and subscribes the observers
 * that need the map. Vehicle lists from an Rx stream are passed to a background HandlerThread and
 * then drawn by MarkerManager on the main thread. Views are looked up through findCachedView, a
 * per-view cache emptied in onDestroyView. Rx subscriptions share one CompositeDisposable, which
 * is cleared with the view and disposed in onDestroy.
 */
package com.welnevo.go2bus.ui.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.welnevo.go2bus.Backable
import com.welnevo.go2bus.R
import com.welnevo.go2bus.bottomSheetBehavior
import com.welnevo.go2bus.getAppVersion
import com.welnevo.go2bus.getColorCompat
import com.welnevo.go2bus.hide
import com.welnevo.go2bus.log
import com.welnevo.go2bus.logEvent
import com.welnevo.go2bus.show
import com.welnevo.go2bus.toLatLng
import com.welnevo.go2bus.toast
import com.welnevo.go2bus.data.ClipRouteDetails
import com.welnevo.go2bus.data.LocationPoint
import com.welnevo.go2bus.data.NextStopsInfo
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.Settings
import com.welnevo.go2bus.data.TransportType
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.data.Vehicle
import com.welnevo.go2bus.data.Zone
import com.welnevo.go2bus.data.montana.MontanaBalloon
import com.welnevo.go2bus.data.routeinfo.Corridor
import com.welnevo.go2bus.data.routeinfo.RouteDetails
import com.welnevo.go2bus.data.routeinfo.Stop
import com.welnevo.go2bus.navigation.ReplacementFragmentNavigator
import com.welnevo.go2bus.ui.BaseFragment
import com.welnevo.go2bus.ui.BottomInfoFragment
import com.welnevo.go2bus.ui.bottomnavigation.Screen
import com.welnevo.go2bus.ui.event.EventMapLayerManager
import com.welnevo.go2bus.ui.event.EventViewModel
import com.welnevo.go2bus.ui.routeinfo.RouteInfoViewModel
import com.welnevo.go2bus.ui.settings.SettingsViewModel
import com.welnevo.go2bus.ui.whatsnew.WhatsNewFragment
import com.welnevo.go2bus.ui.widget.FilterContainer
import com.welnevo.go2bus.ui.widget.SocialLink
import com.welnevo.go2bus.ui.widget.TintableCheckBox
import com.google.android.gms.ads.AdView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.NoSuchElementException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implements Backable so the host can offer the back press here first; onBackPressed returns true
 * only when it consumed the press by closing or clearing something.
 */
class MapFragment : BaseFragment(), Backable {
    companion object {
        /**
         * Last camera fallback in getMapAsync, used only when neither the start position nor the
         * current city gives a position.
         */
        private val defaultPosition = LatLng(55.344280, 86.104490)
        private const val MESSAGE_HANDLER_UPDATE_VEHICLE = 0
        /**
         * Each request code selects a different branch in onRequestPermissionsResult, so the
         * result can resume the action that asked for the permission.
         */
        private const val REQUEST_CODE_CHECK_LOCATION_FIRST = 11
        private const val REQUEST_CODE_CHECK_LOCATION_MY_LOCATION = 21
        private const val REQUEST_CODE_CHECK_LOCATION = 31
        /**
         * Delay in milliseconds (60 s) between deciding to ask for a rating and navigating to the
         * rating screen in showRating.
         */
        private const val RATING_TIMEOUT = 60000L
    }

    /**
     * First access must happen while the fragment is attached (context!!) and after
     * initViewModels, because reading the lateinit mapViewModel before that throws.
     */
    internal val markerManager by lazy {
        MarkerManager(
            context!!,
            mapViewModel
        )
    }
    /**
     * Bound to the view present at first access; initBottomMainList in onViewCreated makes that
     * first access, so view!! is non-null there.
     */
    private val mainListManager by lazy {
        MainListManager(
            view!!.findViewById(R.id.map_btm_main_list),
            this@MapFragment,
            mapViewModel
        )
    }
    /**
     * Indefinite, so it stays visible until the connectivity subscription dismisses it; its
     * default content is replaced by a custom layout.
     */
    private val connectivitySnackbar by lazy {
        Snackbar.make(view!!, R.string.connectivity_error, Snackbar.LENGTH_INDEFINITE).apply {
            setBackgroundTint(this@MapFragment.context!!.getColorCompat(R.color.errorColor))
            (this.view as Snackbar.SnackbarLayout).apply {  //настроить вид оповещения
                removeAllViews()
                val view =
                    LayoutInflater.from(this@MapFragment.context!!).inflate(R.layout.connectivity_error_snackbar, this, false)
                addView(view)
            }
        }
    }
    /**
     * The snackbar@ label lets the inner SnackbarLayout block hand the Snackbar itself, not its
     * layout, to the dismiss listener on the action text.
     */
    private val serverNotResponseSnackbar by lazy {
        Snackbar.make(view!!, R.string.server_response_error, Snackbar.LENGTH_INDEFINITE).apply snackbar@{
            (this.view as Snackbar.SnackbarLayout).apply {  //настроить вид оповещения
                removeAllViews()
                val view =
                    LayoutInflater.from(this@MapFragment.context!!).inflate(R.layout.server_error, this, false)
                view.findViewById<TextView>(R.id.server_error_tv_action).setOnClickListener(
                    SnackbarDismissListener(
                        this@snackbar
                    )
                )
                addView(view)
            }
        }
    }
    /**
     * With a SupervisorJob a failing child coroutine does not cancel the others; on the Main
     * dispatcher, loadCity results are applied on the UI thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Started in onViewCreated only while it is not alive, since a thread can be started once;
     * quit in onDestroy.
     */
    private val handlerThread = HandlerThread("update loop")
    /**
     * Created on the first vehicle emission; handlerThread must already be running, because a
     * HandlerThread only supplies its looper once started.
     */
    private val handler by lazy {
        // Vehicle lists arrive on "update loop" and are drawn on the main thread. Unknown message codes
        // return false so normal Handler dispatch still runs.
        Handler(handlerThread.looper, Handler.Callback { msg ->
            when (msg.what) {
                MESSAGE_HANDLER_UPDATE_VEHICLE -> {
                    val vehicles = msg.obj as List<Vehicle>
                    // If the fragment has no activity any more, the list is dropped and nothing is
                    // drawn.
                    activity?.runOnUiThread { markerManager.showVehicles(vehicles) }
                }
                else -> return@Callback false
            }
            return@Callback true
        })
    }

    /**
     * Needs googleMap, so it is first touched only from code run after getMapAsync; zone features
     * are added later by the zones observer, and the centered anchor puts each icon's middle on
     * its point.
     */
    private val zonesLayer by lazy {
        GeoJsonLayer(googleMap, R.raw.geo_json_layer, context)
            .also {
                it.defaultPointStyle.apply {
                    this.setIcon(BitmapDescriptorFactory.fromBitmap(markerManager.zoneBitmap()))
                    this.setZIndex(1f)
                    this.setAnchor(0.5f, 0.5f)
                }
            }
    }

    /**
     * Anchor (0.5, 1.0) puts the bottom center of the icon on the point; the layer is shown only
     * for city id 1 by the city subscription.
     */
    private val montanaLayer by lazy {
        GeoJsonLayer(googleMap, R.raw.montana_json_layer, context)
            .also {
                it.defaultPointStyle.apply {
                    this.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            this@MapFragment.resources.getDrawable(
                                R.drawable.ic_map_montana,
                                null
                            ).toBitmap()
                        )
                    )
                    this.setZIndex(1f)
                    this.setAnchor(0.5f, 1.0f)
                }
            }
    }

    /**
     * Set by findStartCameraPosition inside the coroutine in onViewCreated; if that has not
     * finished when the map is ready, getMapAsync falls back to the city or defaultPosition.
     */
    private var startCameraPosition: CameraPosition? = null
    /**
     * Null until getMapAsync delivers the map, so map calls are mostly guarded with ?.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var mapViewModel: MapViewModel
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var routeInfoViewModel: RouteInfoViewModel
    private lateinit var eventViewModel: EventViewModel
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the corridors and stops of selected favourite routes; stop features carry "route" and
     * "type" properties so removeFeaturesByRoute can find them again.
     */
    private var favoriteRouteLayer: GeoJsonLayer? = null
    internal var eventLayerManager: EventMapLayerManager? = null
    private var mProgressLineAvd: AnimatedVectorDrawableCompat? = null
    /**
     * Maps a view id to its found view; a missing id stores null, which findCachedView treats as
     * not cached.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Forgets views of the destroyed view hierarchy so later lookups search the new one.
     */
    override fun resetViews() {
        viewCache?.clear()
    }

    /**
     * Jumps without animation to the current city at zoom 15; does nothing when no city is
     * selected or the map is not ready.
     */
    private fun centeringForCity() {
        if (mapViewModel.currentCity() != null) {
            googleMap?.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(
                            LatLng(
                                mapViewModel.currentCity()!!.lat,
                                mapViewModel.currentCity()!!.lng
                            )
                        )
                        .zoom(15f)
                        .build()
                )
            )
        }
    }

    private fun checkLocationPermission() =
        ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * The drawable is stopped and restarted on every vehicle emission, so the line animates once
     * per refresh.
     */
    private fun createAnimationProgress() {
        mProgressLineAvd = AnimatedVectorDrawableCompat.create(
            context!!,
            R.drawable.progress_line
        )
        (findCachedView(R.id.map_progressLine) as AppCompatImageView).apply {
            setImageDrawable(
                mProgressLineAvd
            )
        }

    }

    /**
     * Starts from the same raw GeoJSON as zonesLayer; lines drawn into it get width 10 and z-index
     * 1.
     */
    private fun createFavoriteGeoJsonLayer(): GeoJsonLayer =
        GeoJsonLayer(googleMap, R.raw.geo_json_layer, context).also {
            it.defaultPointStyle.setIcon(BitmapDescriptorFactory.fromBitmap(markerManager.zoneBitmap()))
            it.defaultPointStyle.setAnchor(0.5f, 0.5f)
            it.defaultLineStringStyle.apply {
                this.setWidth(10f)
                this.setZIndex(1f)
            }
        }


    /**
     * Called when ads become disabled: removes event markers and stops observing balloons, and a
     * null eventLayerManager makes the marker click handler skip the event check.
     */
    private fun disableEvents() {
        eventLayerManager?.clear()
        eventLayerManager = null
        eventViewModel.balloons().removeObservers(viewLifecycleOwner)
        eventViewModel.selectedBalloon().removeObservers(viewLifecycleOwner)
    }

    /**
     * Same target and zoom 15 as centeringForCity, but returned instead of applied, or null when
     * no city is selected.
     */
    private fun getCityPosition(): CameraPosition? {
        if (mapViewModel.currentCity() == null) {
            return null
        }
        return CameraPosition.Builder()
            .target(
                LatLng(
                    mapViewModel.currentCity()!!.lat,
                    mapViewModel.currentCity()!!.lng
                )
            )
            .zoom(15f)
            .build()
    }

    /**
     * Order of fallbacks: last known location from the best provider when permission is granted,
     * else the city position; a null location or any exception, such as a null provider name, also
     * falls back to the city, which may itself be null.
     */
    private fun findStartCameraPosition() {
        startCameraPosition = if (checkLocationPermission()) {
            try {
                val locationManager =
                    context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // With enabledOnly false the chosen provider may be disabled, in which case its
                // last location can be null.
                val bestProvider = locationManager.getBestProvider(Criteria(), false)
                val location = locationManager.getLastKnownLocation(bestProvider)
                if (location != null) {
                    CameraPosition.Builder()
                        .target(LatLng(location.latitude, location.longitude))
                        .zoom(15f)
                        .build()
                } else {
                    getCityPosition()
                }
            } catch (e: Exception) {
                getCityPosition()
            }
        } else {
            getCityPosition()
        }
    }

    private fun hideFavoriteLayer() {
        favoriteRouteLayer?.removeLayerFromMap()
    }

    internal fun hideZonesLayer() {
        zonesLayer.removeLayerFromMap()
    }

    /**
     * A feature matches only when both its "route" name and its "type" (turned back into a
     * TransportType) equal the route's; returns null when the favourite layer does not exist yet.
     */
    private fun findFeaturesByRoute(route: Route): List<GeoJsonFeature>? {
        val routeList = favoriteRouteLayer?.features?.filter {
            route.name == it.getProperty("route")
                    && route.type == TransportType.instance(it.getProperty("type"))
        }
        return routeList
    }

    /**
     * Each zone becomes a point feature whose id is zone.id; "city" is stored as text and read
     * back with toInt when the marker is clicked, and "route"/"type" are null for the plain zones
     * layer.
     */
    private fun addZonesInLayer(layer: GeoJsonLayer, list: List<Zone>, route: Route? = null) {
        list.forEach { zone ->
            val point = GeoJsonPoint(LatLng(zone.location.lat, zone.location.lng))
            val properties = hashMapOf(
                "name" to zone.name,
                "city" to zone.cityId.toString(),
                "route" to route?.name,
                "type" to route?.type?.type
            )
            layer.addFeature(GeoJsonFeature(point, zone.id, properties, null))
        }
    }

    /**
     * LatLng(0.0, 0.0) counts as a missing coordinate: a single one is ignored, and in the
     * multi-point case it is left out of the bounds; one point animates to the given zoom or 15,
     * several fit into bounds with 50 px padding.
     */
    private fun centeringMap(vararg coords: LatLng, zoom: Float? = null) {
        val pointBounds = LatLngBounds.builder()
        if (coords.isEmpty()) {
            return
        }
        if (coords.size == 1) {
            if (coords[0] == LatLng(0.0, 0.0)) {
                return
            }
            if (zoom != null) {
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(coords[0], zoom))
            } else {
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(coords[0], 15f)) ?: return
            }
        } else {
            coords.forEach {
                if (it != LatLng(0.0, 0.0)) {
                    pointBounds.include(it)
                }
            }
            val bounds = pointBounds.build()
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50)) ?: return
        }
    }

    /**
     * The main list sheet starts hidden.
     */
    private fun initBottomMainList() = mainListManager.hide()

    /**
     * Removes every corridor and stop feature tagged with this route from the favourite layer;
     * nothing happens when none match.
     */
    private fun removeFeaturesByRoute(route: Route) {
        findFeaturesByRoute(route)?.forEach {
            favoriteRouteLayer?.removeFeature(it)
        }
    }

    /**
     * Keeps a closer zoom and only zooms in when needed, e.g. at zoom 17 the camera stays at 17,
     * at zoom 12 it moves to 15.
     */
    private fun centeringZone(latLng: LatLng) {
        googleMap?.apply {
            if (cameraPosition
                    .zoom > 15f
            ) {
                centeringMap(latLng, zoom = cameraPosition.zoom)
            } else {
                centeringMap(latLng, zoom = 15f)
            }
        }

    }

    /**
     * Needs the views from onCreateView; each button reads googleMap when clicked, so presses
     * before the map is ready do nothing.
     */
    private fun initMapUi() {
        (findCachedView(R.id.map_btn_zoomPlus) as AppCompatImageButton).setOnClickListener {
            googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
        }
        (findCachedView(R.id.map_btn_zoomMinus) as AppCompatImageButton).setOnClickListener {
            googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
        }
        (findCachedView(R.id.map_btn_myLocation) as AppCompatImageButton).setOnClickListener {
            context?.logEvent("go2bus_click_on_map_my_location")
            // Uses the current zoom; without permission the request code makes the result handler
            // center at the then-current zoom.
            if (checkLocationPermission()) {
                googleMap?.cameraPosition?.let { cp ->
                    centeringMyLocation(cp.zoom)
                }
            } else {
                requestLocationPermission(REQUEST_CODE_CHECK_LOCATION_MY_LOCATION)
            }
        }
        (findCachedView(R.id.map_btn_traffic) as TintableCheckBox).setOnClickListener(
            View.OnClickListener
            {
                // Only the view model is changed; the settings observer later sets the map's
                // traffic flag and the box state.
                settingsViewModel.toggleTraffic()
            }
        )
        (findCachedView(R.id.map_btn_favorite) as TintableCheckBox).setOnClickListener {
            // When the favourites list is loaded, empty and the box is unchecked, only a hint is
            // shown; a null, not yet loaded list still toggles favourite mode.
            val routes = mapViewModel.favoriteRoutes().value
            if (routes != null && routes.isEmpty() && !(findCachedView(R.id.map_btn_favorite) as TintableCheckBox).isChecked) {
                context?.toast(R.string.need_add_favorite)
            } else mapViewModel.toggleFavoriteMode()
        }
    }

    /**
     * Gives the bottom sheet container its own NavHostController using this fragment's lifecycle
     * and view-model store, so the sheet's destinations live in childFragmentManager.
     */
    private fun initNavController() {
        // the main list's own controller, on its container (the sheet's fragments live in this fragment)
        Navigation.setViewNavController(view!!.findViewById(R.id.map_btm_viewpager_container),
            NavHostController(context!!).apply { setLifecycleOwner(viewLifecycleOwner); setViewModelStore(viewModelStore) })
        val navController = Navigation.findNavController(view!!.findViewById(R.id.map_btm_viewpager_container))
        // The "replacement_fragment" navigator is registered before setGraph, because destinations
        // in the graph that name it can only be built once it is known to the provider.
        navController.navigatorProvider.addNavigator(
            "replacement_fragment", ReplacementFragmentNavigator(
                context!!,
                childFragmentManager,
                R.id.map_btm_viewpager_container
            )
        )
        navController.setGraph(R.navigation.main_list_navigation)
    }

    /**
     * View models come from the activity, so state is shared with other fragments of the same
     * activity and survives view recreation; without an activity they stay unset.
     */
    private fun initViewModels() {
        activity?.let {
            mapViewModel = ViewModelProviders.of(it)[MapViewModel::class.java]
            settingsViewModel = ViewModelProviders.of(it)[SettingsViewModel::class.java]
            routeInfoViewModel =
                ViewModelProviders.of(it)[RouteInfoViewModel::class.java]
            eventViewModel = ViewModelProviders.of(it)[EventViewModel::class.java]
        }
    }

    private fun observeViewModels() {

        // Only the favourites and routes screens change the route list; other screens leave it as
        // is.
        bottomNavigationViewModel.currentScreen().observe(viewLifecycleOwner, Observer {
            it?.let { item ->
                when (item) {
                    Screen.FAVORITES -> mainListManager.setRouteListVisibility(true)
                    Screen.ROUTES -> mainListManager.setRouteListVisibility(false)
                    else -> return@Observer
                }
            }
        })
        // lastAdsDisabled lives in the view model, so a repeated value, such as the one LiveData
        // redelivers to a new view's observer, changes nothing; disabling ads also removes events.
        mapViewModel.adsDisabled().observe(viewLifecycleOwner, Observer<Boolean> {

            if (mapViewModel.lastAdsDisabled() == it) {
                return@Observer
            } else {
                it.log("MapFragment disable ads")
            }
            mapViewModel.setLastAdsDisabled(it)
            if (it) {
                hideAds()
                disableEvents()
            } else {
                showAds()
            }
        })
        // Every connectivity change refreshes vehicles; the indefinite snackbar is shown while
        // offline and dismissed on reconnect.
        compositeDisposable.add(
            mapViewModel.connectivity()
                .subscribe({ isConnected ->
                    mapViewModel.refreshVehicles()
                    if (isConnected) {
                        connectivitySnackbar.dismiss()
                    } else {
                        connectivitySnackbar.show()
                    }
                }))
        // A server error is shown only when the connectivity snackbar is not already visible; a
        // false value never hides it, only its own action does.
        mapViewModel.serverError().observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                if (!connectivitySnackbar.isShown) {
                    serverNotResponseSnackbar.show()
                }
            }
        })
    }

    /**
     * Every observer here may touch the map or its layers, so it is called only from the
     * getMapAsync callback.
     */
    private fun observeViewModelsForMap() {
        // With route details open, zones are hidden and the main list sheet collapses; closing
        // them brings zones back, subject to showZonesLayer's zoom and mode checks.
        routeInfoViewModel.routeDetails().observe(viewLifecycleOwner, Observer<RouteDetails?> {
            if (it == null) {
                showZonesLayer()
            } else {
                hideZonesLayer()
                (findCachedView(R.id.map_btm_main_list) as LinearLayout).bottomSheetBehavior().hide()
            }
        })
        // Each emission adds that list's zones to the zones layer.
        mapViewModel.zones().observe(viewLifecycleOwner, Observer<List<Zone>> {
            addZonesInLayer(zonesLayer, it)
        })
        // Centers on the chosen zone and hides the main list; a null selection does nothing.
        mapViewModel.selectedZone().observe(viewLifecycleOwner, Observer<Zone?> { zone ->
            zone?.let {
                centeringZone(it.location.toLatLng())
                (findCachedView(R.id.map_btm_main_list) as LinearLayout).bottomSheetBehavior().hide()
            }
        })

        // Clearing the route while in favourite mode restores the favourite chips and layer; any
        // other case hides them and closes the station info sheet if it is showing.
        mapViewModel.selectedRoute().observe(viewLifecycleOwner, Observer<Route?> { route ->
            if (route == null && mapViewModel.favoriteMode().value == true) {
                (findCachedView(R.id.map_favorite_chips_scroll) as HorizontalScrollView).visibility =
                    View.VISIBLE
                showFavoriteLayer()
            } else {
                hideFavoriteLayer()

                (findCachedView(R.id.map_favorite_chips_scroll) as HorizontalScrollView).visibility = View.GONE
                val fragment = childFragmentManager.findFragmentById(R.id.map_bottom_station_info)
                if (fragment is BottomInfoFragment) {
                    fragment.close()
                }
            }
        })
        // Vehicles are refreshed and filters rebuilt on every change; a toast warns only for a
        // non-empty list where no type is selected.
        mapViewModel.transportTypes().observe(viewLifecycleOwner, Observer<List<TransportTypeForCity>> {
            val items = it
            mapViewModel.refreshVehicles()
            (findCachedView(R.id.map_filter_container) as FilterContainer).updateFilters(items)
            if (items.isEmpty()) {
                return@Observer
            }
            if (items.none { item ->
                    item.isSelected
                }) {
                context?.toast(R.string.all_type_disable)
            }
        })
        // A chosen vehicle selects its route on the markers; a null value just refreshes vehicles.
        mapViewModel.selectedVehicle().observe(viewLifecycleOwner, Observer<Vehicle?> {
            it?.let { vehicle ->
                markerManager.selectRoute(Route(vehicle.route, vehicle.type))
            }
            mapViewModel.refreshVehicles()
        })
        // Entering favourite mode hides the filters and, with no route selected, swaps zones for
        // the favourite layer and chips; leaving does the reverse.
        mapViewModel.favoriteMode().observe(viewLifecycleOwner, Observer<Boolean> {
            markerManager.setFavoriteMode(it)
            (findCachedView(R.id.map_btn_favorite) as TintableCheckBox).apply {
                isChecked = it
            }
            if (it) {
                (findCachedView(R.id.map_filter_container) as FilterContainer).visibility = View.GONE
                if (mapViewModel.selectedRoute().value == null) {
                    showFavoriteLayer()
                    hideZonesLayer()
                    context?.toast(R.string.show_only_favorite)

                    (findCachedView(R.id.map_favorite_chips_scroll) as HorizontalScrollView).visibility =
                        View.VISIBLE
                }
            } else {
                (findCachedView(R.id.map_favorite_chips_scroll) as HorizontalScrollView).visibility = View.GONE
                (findCachedView(R.id.map_filter_container) as FilterContainer).visibility = View.VISIBLE
                hideFavoriteLayer()
                showZonesLayer()
            }
            mapViewModel.refreshVehicles()
        })
        // Syncs chips with the list without rebuilding them: e.g. chips A and B with list B and C
        // remove A, keep B and add C; matching relies on Route equality with the chip tags.
        mapViewModel.favoriteRoutes().observe(viewLifecycleOwner, Observer<List<Route>> { items ->
            val localItems = ArrayList(items)
            val favoriteRoutes = findCachedView(R.id.map_favorite_chips_container) as ChipGroup
            favoriteRoutes.children.toList().forEach {
                if (localItems.contains(it.tag as Route)) {
                    localItems.remove(it.tag as Route)
                } else {
                    markerManager.FavoriteRouteFactory().apply {
                        this.removeChip(it as Chip)
                    }
                }
            }
            localItems.forEach {
                (findCachedView(R.id.map_favorite_chips_container) as ChipGroup)
                    .addView(
                        markerManager.FavoriteRouteFactory().createChip(
                            it
                        ) { route ->
                            mapViewModel.toggleFavoriteRoute(route)
                        }
                    )
            }
            mapViewModel.updateFavoriteRoutes(items)
        })
        // first throws NoSuchElementException when no chip has this route, which is caught so only
        // the refresh runs.
        mapViewModel.favoriteRouteSelection().observe(viewLifecycleOwner, Observer<Pair<Route, Boolean>> {
            try {
                val chip =
                    (findCachedView(R.id.map_favorite_chips_container) as ChipGroup).children.first { view ->
                        view.tag == it.first
                    }
                chip.isSelected = it.second
            } catch (e: NoSuchElementException) {
                //нет чипа для маршрута
            }
            mapViewModel.refreshVehicles()
        })
        // true draws the route's corridors and stops (stops without a zone are skipped) into the
        // favourite layer; false removes that route's features.
        mapViewModel.clipRouteDetails().observe(viewLifecycleOwner, Observer<Pair<ClipRouteDetails, Boolean>> {
            if (it.second) {
                it.first.directions.forEach { direction ->
                    //отрисовать маршрут
                    direction.corridors.forEach { corridor ->
                        favoriteRouteLayer?.addFeature(
                            markerManager.FavoriteRouteFactory().createCorridorFeature(
                                corridor,
                                it.first.route
                            )
                        )
                    }
                    //отрисовать остановки
                    favoriteRouteLayer?.let { zonesLayer ->
                        addZonesInLayer(
                            zonesLayer,
                            direction.stops.map { it.zone }.filterNotNull(),
                            route = it.first.route
                        )
                    }
                }
            } else {
                removeFeaturesByRoute(it.first.route)
            }
        })
        // Shown on the main thread each time the limit is hit.
        compositeDisposable.add(
            mapViewModel.favoriteMaxCountReached()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    context!!.toast(R.string.favorite_max_count_warning)
                })
        // Null values leave the markers as they are.
        mapViewModel.nextStopsInfo().observe(viewLifecycleOwner, Observer<NextStopsInfo?> {
            it?.let { stopsInfo ->
                markerManager.showNextStops(stopsInfo)
            }
        })
        // An empty list triggers loading, and the loaded list arrives here again and is added as
        // points.
        eventViewModel.balloons().observe(viewLifecycleOwner, Observer<List<MontanaBalloon>> {
            if (it.isEmpty()) {
                eventViewModel.loadBalloons()
            } else {
                eventLayerManager?.addPoints(it)
            }
        })
    }

    /**
     * Uses the fused provider's last location asynchronously; a failed task or null location
     * centers on the city instead, and without permission a request with
     * REQUEST_CODE_CHECK_LOCATION is made.
     */
    private fun centeringMyLocation(zoomLvl: Float, withAnimation: Boolean = true) {
        if (checkLocationPermission()) {
            val locationClient = LocationServices.getFusedLocationProviderClient(context!!)
            locationClient.lastLocation.addOnCompleteListener {
                if (it.isSuccessful && it.result != null) {
                    val location = it.result!!
                    if (withAnimation) {
                        googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                ), zoomLvl
                            )
                        )
                    } else {
                        googleMap?.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                ), zoomLvl
                            )
                        )
                    }
                } else {
                    centeringForCity()
                }
            }
        } else {
            requestLocationPermission(REQUEST_CODE_CHECK_LOCATION)
        }
    }

    /**
     * True only when the value shifted right by 7 is zero and its low seven bits are at least 4: 5
     * gives true, 3 gives false, 133 (128 + 5) gives false.
     */
    private fun checkRatingNeedShow(ratingSetting: Int): Boolean =
        ratingSetting shr 7 == 0 && ratingSetting and 0x7F >= 4

    /**
     * Called once from getMapAsync after the start camera move.
     */
    private fun setMapSettings() {
        googleMap?.apply {
            this@MapFragment.context?.let { context ->
                try {
                    setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            context,
                            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                                R.raw.map_style_dark
                            } else {
                                R.raw.map_style
                            }
                        )
                    )
                } catch (e: Resources.NotFoundException) {
                }

            }
            // Without permission the my-location layer is turned on later by the
            // REQUEST_CODE_CHECK_LOCATION_FIRST result.
            if (!checkLocationPermission()) {
                requestLocationPermission(REQUEST_CODE_CHECK_LOCATION_FIRST)
            } else {
                isMyLocationEnabled = true
            }
            isBuildingsEnabled = true
            isIndoorEnabled = false
            uiSettings.apply {
                // The built-in my-location button is off; initMapUi wires a custom one instead.
                this.isMyLocationButtonEnabled = false
                this.isMapToolbarEnabled = false
                this.isCompassEnabled = false
                this.isTiltGesturesEnabled = true
            }
            setOnCameraIdleListener(
                ZoomStateListener(
                    this@apply,
                    this@MapFragment
                )
            )
            // Returning true consumes the click and skips the map's default of moving to the
            // marker and opening its info window; zone taps return false and keep that default.
            setOnMarkerClickListener { marker ->
                when (marker.tag) {
                    is Vehicle -> {
                        mapViewModel.selectVehicle(marker.tag as Vehicle)
                        return@setOnMarkerClickListener true
                    }
                    is Zone -> {
                        mapViewModel.selectZone(marker.tag as Zone)
                    }
                    // Untagged markers come from layers; they are checked as event, then zone or
                    // favourite stop, then montana point.
                    null -> {
                        eventLayerManager?.onMarkerClick(marker)
                            ?.let {
                                eventViewModel.selectBalloon(it.id.toInt())
                                return@setOnMarkerClickListener true
                            }
                        val zoneFeature = zonesLayer.getFeature(marker)
                            ?: favoriteRouteLayer?.getFeature(marker)

                        if (zoneFeature != null) {
                            // Rebuilds a Zone from the feature's id, coordinates and "name"/"city"
                            // properties so it goes through the same selection as tagged zones.
                            val point = zoneFeature.geometry as GeoJsonPoint
                            mapViewModel.selectZone(
                                Zone(
                                    name = zoneFeature.getProperty("name"),
                                    id = zoneFeature.id,
                                    location = LocationPoint(
                                        lat = point.coordinates.latitude,
                                        lng = point.coordinates.longitude
                                    ),
                                    cityId = zoneFeature.getProperty("city").toInt()
                                )
                            )
                        } else {
                            val montana = montanaLayer.getFeature(marker)
                            if (montana != null) {
                                val address = montana.getProperty("address")
                                val time = montana.getProperty("workingHours")
                                // Shows the point's address and working hours in a simple dialog.
                                AlertDialog.Builder(this@MapFragment.context!!, R.style.Dialog)
                                    .setTitle(R.string.montana_name)
                                    .setMessage("$address\n$time")
                                    .setPositiveButton(R.string.thanks, null)
                                    .create()
                                    .show()
                            }
                        }
                    }
                }
                return@setOnMarkerClickListener false
            }
            // Any tap on the map collapses the social link panel.
            setOnMapClickListener {
                (findCachedView(R.id.map_social_link) as SocialLink).collapse()
            }
            // Top padding keeps the map's UI and camera center below the top overlay.
            setPadding(
                0,
                this@MapFragment.context!!.resources.getDimension(R.dimen.map_top_padding).toInt(),
                0,
                0
            )
        }
    }

    /**
     * The answer comes back to onRequestPermissionsResult with the same request code.
     */
    private fun requestLocationPermission(requestCode: Int) {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
    }

    /**
     * Called from getMapAsync, so map fields can be set from settings right away.
     */
    private fun settingsChangeSubscribe() {
        settingsViewModel.settings().observe(viewLifecycleOwner, Observer<Settings> {
            it.log("change settings")
            //обновляем состояние стилей согласно настройкам
            googleMap?.isTrafficEnabled = it.traffic
            googleMap?.mapType = it.mypType
            (findCachedView(R.id.map_btn_traffic) as TintableCheckBox).apply {
                isChecked = it.traffic
            }
            // If showing the dialog throws IllegalStateException, the new version is not saved and
            // the dialog is tried again on the next settings emission.
            val version = getAppVersion()
            //Если версии отличаются показываем окно с последними изменениями
            if (it.version != version) {
                try {
                    val fragmentManager = childFragmentManager
                    WhatsNewFragment()
                        .apply {
                            this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
                            this.show(fragmentManager, null)
                        }
                    settingsViewModel.setVersion(version)
                } catch (e: IllegalStateException) {
                    e.log()
                }
            }
        })
        //проверка нужно ли оценить приложение
        settingsViewModel.settings().observe(viewLifecycleOwner, object : Observer<Settings> {
            override fun onChanged(setting: Settings) {
                if (checkRatingNeedShow(setting.rating)) {
                    showRating()
                } else {
                    settingsViewModel.increaseRating()
                }
                settingsViewModel.settings().removeObserver(this)
            }
        })
        //получаем данные о городе
        compositeDisposable.add(
            settingsViewModel.city()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { city ->
                    if (city != null && city.id == 1) {
                        // The montana layer is on the map only for city id 1.
                        montanaLayer.addLayerToMap()
                    } else {
                        montanaLayer.removeLayerFromMap()
                    }
                    // On a city change the city is selected before centeringForCity, which reads
                    // currentCity; selection and data are then cleared, and the city is selected
                    // again after the reset.
                    mapViewModel.let {
                        if (it.currentCity() != city) {
                            //если изменился город - центрируем карту на нём
                            it.selectCity(city)
                            centeringForCity()
                            it.clearSelection()
                            it.resetData()
                            it.selectCity(city)
                        }
                    }
                })

    }

    /**
     * Shown only when favourite mode is on and no single route is selected.
     */
    private fun showFavoriteLayer() {
        if (mapViewModel.selectedRoute().value == null && mapViewModel.favoriteMode().value == true) {
            favoriteRouteLayer?.addLayerToMap()
        }
    }

    /**
     * The delayed navigation runs only if the fragment is still added; with no view nothing is
     * scheduled.
     */
    private fun showRating() {
        view?.postDelayed({
            "show rating".log()
            if (isAdded) {
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_global_ratingFragment)
            }
        }, RATING_TIMEOUT)
    }

    /**
     * Requires the map; zones appear only at zoom 15 or more, no selected route and favourite mode
     * explicitly false, so at zoom 14.5 nothing is added.
     */
    internal fun showZonesLayer() {
        if (googleMap!!.cameraPosition.zoom >= 15f) {
            if (mapViewModel.selectedRoute().value == null && mapViewModel.favoriteMode().value == false) {
                zonesLayer.addLayerToMap()
            }
        }
    }

    /**
     * Called from getMapAsync, so the handler and markers always have a map to draw on.
     */
    private fun vehiclesChangeSubscribe() {
        compositeDisposable.add(
            mapViewModel.vehicles()
                .subscribe {
                    activity?.runOnUiThread {
                        // Restarting the animation on each emission marks every refresh.
                        mProgressLineAvd?.stop()
                        mProgressLineAvd?.start()
                    }
                    handler.sendMessage(
                        Message().apply {
                            what = MESSAGE_HANDLER_UPDATE_VEHICLE
                            obj = it
                        }
                    )
                })
        // Every change redraws all corridors; their points are collected and the camera fits them,
        // e.g. corridors of 3 and 4 points give 7 coordinates for the bounds.
        mapViewModel.corridors().observe(viewLifecycleOwner, Observer<List<Corridor>> { corridors ->
            markerManager.clearCorridors()
            if (corridors.isNotEmpty()) {
                //собираем все точки маршрутов, чтобы вписать их в карту
                var array = emptyArray<LatLng>()
                corridors.forEach { corridor ->
                    markerManager.drawCorridor(corridor, true)
                    array += corridor.points.map {
                        LatLng(
                            it.lat,
                            it.lng
                        )
                    }
                }
                //не масштабируем карту автоматически, если выбран транспорт
                if (mapViewModel.selectedVehicle().value == null) {
                    centeringMap(
                        *array
                    )
                }
            }
        })

        // Replaces the stop markers; stops without a zone are skipped, and an empty set just
        // clears them.
        mapViewModel.stops().observe(viewLifecycleOwner, Observer<Set<Stop>> {
            markerManager.clearStops()
            if (it.isNotEmpty()) {
                markerManager.showStops(it.map {
                    it.zone
                }.filterNotNull())
            }
        })
    }

    /**
     * The ad views are destroyed, not just hidden.
     */
    fun hideAds() {
        (findCachedView(R.id.map_ads) as AdView).apply {
            destroy()
            visibility = View.GONE
        }
        (findCachedView(R.id.map_btm_viewpager_adView) as AdView).apply {
            destroy()
            visibility = View.GONE
        }
    }

    /**
     * Resumes and shows both ad views.
     */
    fun showAds() {
        (findCachedView(R.id.map_ads) as AdView).apply {
            resume()
            show()
        }
        (findCachedView(R.id.map_btm_viewpager_adView) as AdView).apply {
            resume()
            show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.map_fragment, container, false)

    /**
     * Empty arrays, as when a request is interrupted, are ignored.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            when (requestCode) {
                REQUEST_CODE_CHECK_LOCATION_FIRST -> {
                    // The first request only turns on the my-location layer; a denial leaves the
                    // camera untouched.
                    if (!grantResults.any {
                            it != PackageManager.PERMISSION_GRANTED
                        }) {
                        googleMap?.isMyLocationEnabled = true
                    } else {
                        return
                    }
                }
                // Denied: center on the city. Granted: jump without animation at zoom 15 and
                // enable the my-location layer.
                REQUEST_CODE_CHECK_LOCATION -> {
                    if (!grantResults.all {
                            it == PackageManager.PERMISSION_GRANTED
                        }) {
                        centeringForCity()
                        return
                    } else {
                        centeringMyLocation(15f, false)
                        googleMap?.isMyLocationEnabled = true
                    }
                }
                // Denied: nothing. Granted: center on the user at the current zoom, as the
                // my-location button would.
                REQUEST_CODE_CHECK_LOCATION_MY_LOCATION -> {
                    if (!grantResults.all {
                            it == PackageManager.PERMISSION_GRANTED
                        }) {
                        return
                    } else {
                        centeringMyLocation(googleMap!!.cameraPosition.zoom)
                        googleMap?.isMyLocationEnabled = true
                    }
                }
            }
        }
    }

    /**
     * View models must come first, since the lazy managers and observers read them; map-dependent
     * setup waits for getMapAsync.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!handlerThread.isAlive) {
            handlerThread.start()
        }
        initViewModels()
        initNavController()
        createAnimationProgress()
        observeViewModels()

        // A null city leaves selection and start position unset, so getMapAsync uses
        // defaultPosition.
        scope.launch {
            //получаем данные о городе
            settingsViewModel.loadCity()?.let {
                mapViewModel.selectCity(it)
                findStartCameraPosition()
            }
        }

        // Restores the filter bar's hidden state from settings; errors go to ErrorLogger.
        compositeDisposable.add(
            settingsViewModel.settingsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    (findCachedView(R.id.map_filter_container) as FilterContainer)
                        .setIsHidden(settings.filterIsHidden)
                }, ErrorLogger))

        //получаем размеры дисплея
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        (findCachedView(R.id.map_filter_container) as FilterContainer)
            .filterClickListener = { filter ->
                bottomNavigationViewModel.onFilterClick(filter)
            }
        (findCachedView(R.id.map_filter_container) as FilterContainer)
            .filterIsHiddenListener = {
                settingsViewModel.setFilterHidden(it)
            }
        (findCachedView(R.id.map_mapView) as MapView).onCreate(savedInstanceState)
        (findCachedView(R.id.map_mapView) as MapView).getMapAsync {
            // Runs on the main thread once the map exists; markers, event layer and favourite
            // layer are attached before any observer can use them.
            googleMap = it
            //Маркеры
            markerManager.attachMap(it)
            eventLayerManager =
                EventMapLayerManager(
                    context!!,
                    googleMap!!
                )
            favoriteRouteLayer = createFavoriteGeoJsonLayer()
            // Camera order: last known location, then current city, then defaultPosition, all at
            // zoom 15.
            googleMap?.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    startCameraPosition ?: getCityPosition() ?: CameraPosition
                        .Builder()
                        .target(
                            defaultPosition
                        )
                        .zoom(15f)
                        .build()
                )
            )
            // Settings and observers come after the camera move and layer creation, because their
            // callbacks use both.
            setMapSettings()
            settingsChangeSubscribe()
            observeViewModelsForMap()
            vehiclesChangeSubscribe()
        }
        // These need only the views, so they run without waiting for the map.
        initBottomMainList()
        initMapUi()
    }

    /**
     * Returns null when there is no view; a miss is searched in the view tree and stored, and a
     * stored null is searched again next time.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var foundView = viewCache!![id]
        if (foundView == null) {
            val rootView = view ?: return null
            foundView = rootView.findViewById(id)
            viewCache!![id] = foundView
        }
        return foundView
    }

    /**
     * Each press undoes one level: the main list sheet, then station info, then route info, then
     * the selected route; false lets the host handle it.
     */
    override fun onBackPressed(): Boolean {
        //при нажатии свернуть все стартовое меню
        val bottomSheetMainList = findCachedView(R.id.map_btm_main_list) as LinearLayout
        val behaviorMainList = bottomSheetMainList.bottomSheetBehavior()
        if (behaviorMainList.state != BottomSheetBehavior.STATE_HIDDEN) {
            behaviorMainList.hide()
            return true
        }
        //закрываем дополнительную информацию
        var infoFragment = childFragmentManager.findFragmentById(R.id.map_bottom_station_info)
        if (infoFragment is BottomInfoFragment && infoFragment.onBackPressed()) {
            return true
        }
        infoFragment = childFragmentManager.findFragmentById(R.id.map_bottom_routeInfo)
        if (infoFragment is BottomInfoFragment && infoFragment.onBackPressed()) {
            return true
        }
        //убираем отрисовку маршрутов и остановок
        if (mapViewModel.selectedRoute().value != null) {
            mapViewModel.clearSelection()
            return true
        }
        return false
    }

    /**
     * Subscriptions are disposed, the view model and markers are released and the update thread's
     * looper is quit.
     */
    override fun onDestroy() {
        mapViewModel.release()
        compositeDisposable.dispose()
        markerManager.release()
        handlerThread.quit()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The map and ad views go with the view, so they are destroyed while it is still there, and
        // the view's subscriptions are ended; a recreated view makes its own.
        (findCachedView(R.id.map_mapView) as? MapView)?.onDestroy()
        (findCachedView(R.id.map_btm_viewpager_adView) as? AdView)?.destroy()
        (findCachedView(R.id.map_ads) as? AdView)?.destroy()
        compositeDisposable.clear()
        super.onDestroyView()
        resetViews()
    }

    /**
     * The MapView and ads are paused and vehicle updates and markers stop while the fragment is
     * not visible.
     */
    override fun onPause() {
        super.onPause()
        (findCachedView(R.id.map_mapView) as? MapView)?.onPause()
        (findCachedView(R.id.map_ads) as? AdView)?.pause()
        (findCachedView(R.id.map_btm_viewpager_adView) as? AdView)?.pause()
        mapViewModel.pause()
        mProgressLineAvd?.stop()
        markerManager.pause()
    }

    /**
     * Ads resume only when not disabled, since hideAds has destroyed them.
     */
    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.map_mapView) as? MapView)?.onResume()
        if (mapViewModel.adsDisabled().value != true) {
            (findCachedView(R.id.map_ads) as? AdView)?.resume()
            (findCachedView(R.id.map_btm_viewpager_adView) as? AdView)?.resume()
        }
        mapViewModel.resume()
        markerManager.resume()
    }

    /**
     * The MapView gets each lifecycle call forwarded by hand from this fragment.
     */
    override fun onStart() {
        super.onStart()
        (findCachedView(R.id.map_mapView) as? MapView)?.onStart()
    }

    /**
     * Lets the MapView free memory when the system asks.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        (findCachedView(R.id.map_mapView) as? MapView)?.onLowMemory()
    }

    /**
     * Matches onStart so the MapView stops with the fragment.
     */
    override fun onStop() {
        super.onStop()

        (findCachedView(R.id.map_mapView) as? MapView)?.onStop()
    }
}
