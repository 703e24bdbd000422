/*
 * Shows the transit map screen: a Google map with vehicle markers, route corridors, stops and zone
 * points, plus transport-type filter buttons, routes and favorites bottom sheets, ads and error
 * snackbars. onViewCreated wires the view models, filter buttons and sheets, then getMapAsync
 * hands over the map, and only then do the map-dependent subscriptions start. Vehicle lists from
 * the view model's subject restart the progress animation on the UI thread and are passed by
 * message to a background HandlerThread, where MarkerManager updates the markers. Rx subscriptions
 * share one CompositeDisposable that is cleared with the view, and the MapView and ad view are
 * driven by the fragment's lifecycle calls.
 */
package com.welnevo.go2bus.enums

import android.Manifest.permission.ACCESS_FINE_LOCATION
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Constraints
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.welnevo.go2bus.R
import com.welnevo.go2bus.Backable
import com.welnevo.go2bus.StateProvider
import com.welnevo.go2bus.logObject
import com.welnevo.go2bus.getColorMultiSdk
import com.welnevo.go2bus.getColorListStateMultiSdk
import com.welnevo.go2bus.hideView
import com.welnevo.go2bus.showView
import com.welnevo.go2bus.show
import com.welnevo.go2bus.getState
import com.welnevo.go2bus.data.LocationPoint
import com.welnevo.go2bus.data.TransportType
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.data.Vehicle
import com.welnevo.go2bus.data.routeinfo.Zone
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BaseFragment
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationTab
import com.welnevo.go2bus.ui.routeinfo.RouteInfoFragment
import com.welnevo.go2bus.ui.routeinfo.RouteInfoViewModel
import com.welnevo.go2bus.ui.settings.SettingsViewModel
import com.welnevo.go2bus.ui.widget.TintableCheckBox
import com.welnevo.go2bus.routes.FavoriteRoutesFragment
import com.welnevo.go2bus.routes.RoutesFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPoint
import com.google.maps.android.data.geojson.GeoJsonFeature
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Message code on the update-loop handler for a freshly received vehicle list; the message's obj
 * carries that List<Vehicle>.
 */
private const val HANDLE_VEHICLES_RECEIVED = 0

/**
 * Acts as a StateProvider that is ready once the map exists, and as a Backable whose onBackPressed
 * closes open panels one per press.
 */
class MapFragment : BaseFragment(), StateProvider, Backable {

    // The layout's views, looked up in the view; null once the view is gone.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T = view?.findViewById<T>(id) as T
    private val map_mapView get() = find<MapView>(R.id.map_mapView)
    private val map_ads get() = find<AdView>(R.id.map_ads)
    private val map_progressLine get() = find<ImageView>(R.id.map_progressLine)
    private val map_bottom_routes get() = find<View>(R.id.map_bottom_routes)
    private val map_bottom_favoriteRoutes get() = find<View>(R.id.map_bottom_favoriteRoutes)
    private val map_btn_favorite get() = find<TintableCheckBox>(R.id.map_btn_favorite)
    private val map_btn_traffic get() = find<TintableCheckBox>(R.id.map_btn_traffic)
    private val map_btn_zoomPlus get() = find<View>(R.id.map_btn_zoomPlus)
    private val map_btn_zoomMinus get() = find<View>(R.id.map_btn_zoomMinus)
    private val map_btn_myLocation get() = find<View>(R.id.map_btn_myLocation)
    private val map_filter_container get() = find<ConstraintLayout>(R.id.map_filter_container)

    /** The map is ready once getMapAsync has handed it on. */
    override fun isReady() = googleMap != null

    override fun resetViews() {}

    /**
     * Null until getMapAsync delivers the map; code that can run before that uses safe calls or
     * checks for null.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var mapViewModel: MapViewModel
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var routeInfoViewModel: RouteInfoViewModel
    /**
     * Built on first use from the fragment's context; it receives the map in the getMapAsync
     * callback and draws vehicles, corridors and stops.
     */
    private val markerManager by lazy { MarkerManager(context!!) }
    private val compositeDisposable = CompositeDisposable()
    /**
     * Filter buttons in creation order, which is also the bottom-to-top order used when they are
     * stacked; rebuilds happen inside synchronized blocks on this list.
     */
    private val mFilterBtnList = mutableListOf<TintableCheckBox>()

    /**
     * Indefinite snackbar shown while networkState reports no connection; its default content is
     * swapped for a custom error layout on an error-coloured background.
     */
    private val connectivitySnackbar by lazy {
        Snackbar.make(view!!, R.string.connectivity_error, Snackbar.LENGTH_INDEFINITE).setBackgroundTint(context!!.getColorMultiSdk(R.color.errorColor)).apply {
            with((view as Snackbar.SnackbarLayout)) {
                removeAllViews()
                addView(LayoutInflater.from(this@MapFragment.context!!).inflate(R.layout.connectivity_error_snackbar, this, false))
            }
        }
    }

    /**
     * Indefinite snackbar for server errors; the action text in its custom layout dismisses it
     * through SnackbarDismissListener.
     */
    private val serverNotResponseSnackbar by lazy {
        Snackbar.make(view!!, R.string.server_response_error, Snackbar.LENGTH_INDEFINITE).apply {
            with((view as Snackbar.SnackbarLayout)) {
                removeAllViews()
                val messageContainerView = LayoutInflater.from(this@MapFragment.context!!).inflate(R.layout.server_error, this, false)
                with(messageContainerView.findViewById<TextView>(R.id.server_error_tv_action)) {
                    setOnClickListener(SnackbarDismissListener(this@apply))
                }
                addView(messageContainerView)
            }
        }
    }

    /**
     * Thread whose looper runs the marker updates; it is started in onViewCreated if not yet alive
     * and quit in onDestroy.
     */
    private val handlerThread = HandlerThread("update loop")

    /**
     * Built on the first vehicle update, which comes after onViewCreated has started the thread,
     * so the looper exists by then. The callback returns true only for HANDLE_VEHICLES_RECEIVED,
     * whose list is passed to startUpdateMarker on the update thread.
     */
    private val handler by lazy {
        Handler(handlerThread.looper, Handler.Callback {
            when (it.what) {
                HANDLE_VEHICLES_RECEIVED -> {
                    markerManager.startUpdateMarker(it.obj as List<Vehicle>)
                    return@Callback true
                }
            }
            return@Callback false
        })
    }

    /**
     * Every assignment re-lays out the filter buttons, even when the value is unchanged, and the
     * new value is stored only after that layout call.
     */
    private var filterIsExpanded = false
        set(value) {
            if (value) showFilterButtons() else hideFilterButtons()
            field = value
        }

    /**
     * Built on first use from the map and the raw GeoJSON resource, so googleMap must be set
     * first; point features use the stop icon centred on their coordinate.
     */
    private val zonesLayer by lazy {
        GeoJsonLayer(googleMap, R.raw.geo_json_layer, context).apply {
            defaultPointStyle.icon = BitmapDescriptorFactory.fromBitmap(markerManager.stopIconTemplate)
            defaultPointStyle.setAnchor(0.5F, 0.5F)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.map_fragment, container, false)
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val isAllGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            1 -> {
                if (isAllGranted) {
                    googleMap?.isMyLocationEnabled = true
                }
            }
            2 -> {
                if (isAllGranted) {
                    centeringMyLocation()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view finds the thread already running, and start() on a live thread throws,
        // hence the check.
        if (!handlerThread.isAlive) handlerThread.start()
        // The view models must be set before the observers below read them.
        initViewModels()
        observeTransportTypes()
        createAnimationProgress()
        observeViewModels()
        // The saved city is read on the io scheduler; any error is dropped by ErrorIgnorer.
        compositeDisposable.add(settingsViewModel.getCitySingle().subscribeOn(Schedulers.io()).subscribe(Consumer { mapViewModel.currentCity = it }, ErrorIgnorer))
        // MapView needs onCreate before getMapAsync and before its other forwarded lifecycle
        // calls.
        map_mapView.onCreate(savedInstanceState)
        // Runs on the main thread once the map is ready; everything that needs googleMap is
        // started here rather than earlier.
        map_mapView.getMapAsync { googleMap ->
            this.googleMap = googleMap
            markerManager.googleMap = googleMap
            centeringForCity()
            setMapSettings()
            settingsChangeSubscribe()
            observeViewModelsForMap()
            vehiclesChangeSubscribe()
            // Returning true consumes the click, so the map does no default camera move or info
            // window; returning false keeps that default behaviour.
            this.googleMap!!.setOnMarkerClickListener {
                filterIsExpanded = false
                when (val tag = it.tag) {
                    is Vehicle -> {
                        mapViewModel.selectVehicleFromMap(tag)
                        true
                    }
                    is Zone -> {
                        mapViewModel.selectZone(tag)
                        false
                    }
                    else -> {
                        // Untagged markers are looked up as GeoJSON features of zonesLayer; the
                        // feature id, its "name" property and its point, as written by
                        // createZonesGeoJsonLayer, rebuild the Zone.
                        if (tag == null) {
                            zonesLayer.getFeature(it)?.also {
                                val location = (it.geometry as GeoJsonPoint).geometryObject
                                mapViewModel.selectZone(Zone(it.id, it.getProperty("name"), LocationPoint(location.latitude, location.longitude)))
                            }
                        }
                        false
                    }
                }
            }
        }
        // These run right after the async request, before the map is ready; the map buttons wired
        // in initMapUi use safe calls and do nothing until the map arrives.
        initRoutesFragment()
        initFavoriteRoutesFragment()
        initMapUi()
    }

    /**
     * Jumps without animation to the current city at zoom 12; does nothing until both the city and
     * the map are known.
     */
    private fun centeringForCity() {
        if (mapViewModel.currentCity != null && googleMap != null) {
            googleMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(LatLng(mapViewModel.currentCity!!.lat, mapViewModel.currentCity!!.lng), 12F)))
        }
    }

    @SuppressLint("MissingPermission")
    private fun centeringMyLocation() {
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With enabledOnly false a disabled provider can be chosen; when that provider has no last
        // fix, location is null and the camera stays where it is.
        val location = locationManager.getLastKnownLocation(locationManager.getBestProvider(Criteria(), false))
        centeringMap()
        if (location != null) {
            // A single point, so centeringMap animates to it at zoom 12.
            centeringMap(LatLng(location.latitude, location.longitude))
        }
    }

    private fun checkLocationPermission(): Boolean {
        val granted = ContextCompat.checkSelfPermission(context!!, ACCESS_FINE_LOCATION)
        return granted == PackageManager.PERMISSION_GRANTED
    }

    private var mProgressLineAvd: AnimatedVectorDrawableCompat? = null

    /**
     * The animated progress line is restarted on each vehicle update and stopped in onPause.
     */
    private fun createAnimationProgress() {
        mProgressLineAvd = AnimatedVectorDrawableCompat.create(context!!, R.drawable.progress_line)
        map_progressLine.setImageDrawable(mProgressLineAvd)
    }

    private fun toggleFavoriteRoutesSheet() {
        toggleBottomSheet(map_bottom_favoriteRoutes)
    }

    /**
     * Called once the map exists; map style, my-location layer, UI toggles and the camera and
     * click listeners are set here.
     */
    private fun setMapSettings() {
        googleMap?.apply {
            context?.let {
                try {
                    // The dark style is used only when the app forces night mode; any other mode,
                    // including following the system, gets the light style. A missing style
                    // resource leaves the map's default style.
                    val mapStyle = when (AppCompatDelegate.getDefaultNightMode()) {
                        AppCompatDelegate.MODE_NIGHT_YES -> R.raw.map_style_dark
                        else -> R.raw.map_style
                    }
                    setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(it, mapStyle)
                    )
                } catch (e: Resources.NotFoundException) {
                }
            }
            // Without the permission a request goes out with code 1, and
            // onRequestPermissionsResult enables the layer once granted.
            if (!checkLocationPermission()) {
                requestLocationPermission(1)
            } else {
                isMyLocationEnabled = true
            }
            isBuildingsEnabled = true
            isIndoorEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = true

            // Marker size follows the zoom level; zones are shown only when zoomed in
            setOnCameraIdleListener {
                // For example zoom 13 gives LARGE icons and hides zones; zoom 16 gives LARGE icons
                // and asks for zones, which showZonesLayer still withholds while a route is
                // selected.
                markerManager.iconSize = when {
                    cameraPosition.zoom >= 11F -> MarkerManager.IconSize.LARGE
                    else -> MarkerManager.IconSize.SMALL
                }

                when {
                    cameraPosition.zoom >= 15F -> showZonesLayer()
                    else -> hideZonesLayer()
                }
            }
            // Tapping empty map collapses the filter buttons.
            setOnMapClickListener { filterIsExpanded = false }
        }
    }

    private fun observeViewModels() {
        // Opening one bottom sheet hides the other and collapses the filters; FILTER flips the
        // filter buttons, and the remaining tabs only collapse them.
        bottomNavigationViewModel.tab.observe(viewLifecycleOwner, Observer {
            when (it) {
                BottomNavigationTab.ROUTES -> {
                    filterIsExpanded = false
                    hideView(map_bottom_favoriteRoutes)
                    toggleRoutesSheet()
                }
                BottomNavigationTab.FAVORITES -> {
                    filterIsExpanded = false
                    hideView(map_bottom_routes)
                    toggleFavoriteRoutesSheet()
                }
                BottomNavigationTab.FILTER -> {
                    toggleFilterState()
                }
                BottomNavigationTab.SETTINGS, BottomNavigationTab.FIND_ROUTES, BottomNavigationTab.MAP -> {
                    filterIsExpanded = false
                }
            }
        })
        // Once a route is picked both route lists close; a null route leaves them as they are.
        mapViewModel.selectedRoute.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                hideView(map_bottom_routes)
                hideView(map_bottom_favoriteRoutes)
            }
        })
        mapViewModel.showOnlyFavoriteRoutes.observe(viewLifecycleOwner, Observer {
            map_btn_favorite.isChecked = it
        })
        // True destroys and hides the ad view; false resumes and shows it.
        mapViewModel.disableAds.observe(viewLifecycleOwner, Observer {
            it.logObject("MapFragment disable ads")
            if (it) {
                hideAds()
            } else {
                showAds()
            }
        })
        // This Rx stream is not tied to viewLifecycleOwner. It is disposed in onDestroyView.
        compositeDisposable.add(mapViewModel.networkState.subscribe {
            if (it) {
                connectivitySnackbar.dismiss()
            } else {
                connectivitySnackbar.show()
            }
        })
        // The connectivity error wins: the server error snackbar appears only while the
        // connectivity snackbar is not shown, and a false value shows or hides nothing.
        mapViewModel.serverResponseError.observe(viewLifecycleOwner, Observer {
            it.logObject("serverResponseError")
            if (it) {
                if (!connectivitySnackbar.isShown) {
                    serverNotResponseSnackbar.show()
                    "serverNotResponseSnackbar".logObject("show")
                }
            }
        })
    }

    private fun observeViewModelsForMap() {
        // With no route details the zones may come back, still subject to the zoom and selection
        // checks in showZonesLayer; with details they are removed.
        routeInfoViewModel.selectedRouteDetails.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                showZonesLayer()
            } else {
                hideZonesLayer()
            }
        })
        // Zones are read on the computation scheduler and put into the map's layer on the main thread.
        compositeDisposable.add(mapViewModel.zones
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    createZonesGeoJsonLayer(it)
                })
    }

    private fun initMapUi() {
        map_btn_zoomPlus.setOnClickListener {
            googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
        }
        map_btn_zoomMinus.setOnClickListener {
            googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
        }
        map_btn_myLocation.setOnClickListener {
            if (checkLocationPermission()) {
                centeringMyLocation()
            } else requestLocationPermission(2)
        }
        map_btn_traffic.setOnClickListener {
            settingsViewModel.toggleTraffic()
        }
        map_btn_favorite.setOnClickListener {
            // When favorites are known to be empty and the filter is off, a hint is shown instead
            // of turning it on; if favorites are not loaded yet (null) or the filter is already
            // on, it is toggled.
            if (mapViewModel.favoriteRoutes.value?.isEmpty() == true &&
                    !map_btn_favorite.isChecked) {
                Toast.makeText(context!!, R.string.need_add_favorite, Toast.LENGTH_SHORT).show()
            } else {
                mapViewModel.toggleShowOnlyFavorite()
            }
        }
    }

    /**
     * A hidden sheet is shown; any other state, such as expanded, collapsed or dragging, hides it.
     */
    private fun toggleBottomSheet(view: View) {
        with(BottomSheetBehavior.from(view)) {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                showView(view)
            } else {
                hideView(view)
            }
        }
    }

    /**
     * Taken from the activity's ViewModel store, so fragments of the same activity share these
     * instances.
     */
    private fun initViewModels() {
        activity?.let { activity ->
            mapViewModel = ViewModelProviders.of(activity).get(MapViewModel::class.java)
            settingsViewModel = ViewModelProviders.of(activity).get(SettingsViewModel::class.java)
            routeInfoViewModel = ViewModelProviders.of(activity).get(RouteInfoViewModel::class.java)
        }
    }

    private fun observeTransportTypes() {
        // The first emission creates one button per transport type. Later emissions rebuild all
        // buttons when the list is empty or its first city id differs from the city id in the
        // first button's tag, then copy the selection states. For example buttons built for city 1
        // and a list for city 2 are rebuilt; an empty list removes every button and builds none.
        Go2busRepo.transportTypeForCityLiveData.observe(viewLifecycleOwner, Observer {
            if (mFilterBtnList.isEmpty()) {
                synchronized(mFilterBtnList) {
                    it.forEach { transport ->
                        createTransportTypeFilterButton(transport)
                    }
                }
                // Lays the new buttons out in the collapsed position.
                filterIsExpanded = false
            } else {
                synchronized(mFilterBtnList) {
                    val needReCreate = (it.isEmpty() || (mFilterBtnList.get(0).tag as TransportTypeForCity).cityId != it[0].cityId)
                    if (needReCreate) {
                        "ReCreate filterButton".logObject()
                        removeTransportTypeFilters()
                        it.forEach { transport ->
                            createTransportTypeFilterButton(transport)
                        }
                        filterIsExpanded = false
                    }
                    updateTransportTypeFilterButton(it)
                }
            }
        })
    }

    private fun initFavoriteRoutesFragment() {
        // The child fragment fills the favorites sheet's container, and the sheet starts hidden
        // until the FAVORITES tab toggles it.
        with(childFragmentManager.beginTransaction()) {
            replace(map_bottom_favoriteRoutes.id, FavoriteRoutesFragment())
            commit()
        }
        hideView(map_bottom_favoriteRoutes)
    }

    private fun initRoutesFragment() {
        // The child fragment fills the routes sheet's container, and the sheet starts hidden until
        // the ROUTES tab toggles it.
        with(childFragmentManager.beginTransaction()) {
            replace(map_bottom_routes.id, RoutesFragment.newInstance())
            commit()
        }
        hideView(map_bottom_routes)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Closes one thing per press in a fixed order: routes sheet, favorites sheet, whatever
     * RouteInfoFragment handles, then the filter buttons. Returns false only when none of these
     * was open, leaving the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (getState(map_bottom_routes) != BottomSheetBehavior.STATE_HIDDEN) {
            hideView(map_bottom_routes)
            return true
        }
        if (getState(map_bottom_favoriteRoutes) != BottomSheetBehavior.STATE_HIDDEN) {
            hideView(map_bottom_favoriteRoutes)
            return true
        }
        (childFragmentManager.findFragmentById(R.id.map_bottom_routeInfo) as? RouteInfoFragment)?.let {
            if (it.onBackPressed()) return true
        }
        if (filterIsExpanded) {
            filterIsExpanded = false
            "filter.hide".logObject()
            return true
        }
        return false
    }

    private fun toggleFilterState() {
        filterIsExpanded = !filterIsExpanded
    }

    private fun toggleRoutesSheet() {
        toggleBottomSheet(map_bottom_routes)
    }

    private fun settingsChangeSubscribe() {
        // Started once the map exists. A new city recentres the map, closes the filters and sheets
        // and resets the view model; an equal city is ignored, so a repeated value resets nothing.
        compositeDisposable.add(settingsViewModel.getCityStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    if (mapViewModel.currentCity == it) return@subscribe

                    mapViewModel.currentCity = it
                    centeringForCity()

                    hideFilterButtons()
                    hideView(map_bottom_routes)
                    hideView(map_bottom_favoriteRoutes)

                    mapViewModel.reset()
                    filterIsExpanded = false

                    // currentCity is assigned again after reset(), so the new city is the value
                    // left in place afterwards.
                    mapViewModel.currentCity = it
                })
        // Observed for the view's lifetime. Traffic and map type are applied to the map,
        // and the traffic button is kept in sync.
        settingsViewModel.getSettings().observe(viewLifecycleOwner, Observer {
            googleMap?.isTrafficEnabled = it.traffic
            googleMap?.mapType = it.mypType
            map_btn_traffic.isChecked = it.traffic
        })
    }


    /**
     * Stacks the buttons upward from the container's bottom. prevId 0 equals
     * ConstraintSet.PARENT_ID, so the first button's bottom goes to the parent's bottom, and each
     * later button's bottom goes to the previous button's top with the bottom margin. With buttons
     * A, B and C, A sits on the bottom edge, B above A and C above B.
     */
    private fun showFilterButtons() {
        var prevId = 0


        mFilterBtnList.forEach {
            // The top constraint is cleared first, so each button hangs only from its bottom
            // anchor.
            setConstraint(it.id, intArrayOf(ConstraintSet.TOP))
            setConstraint(it.id, ConstraintSet.BOTTOM, prevId, if (prevId == 0) ConstraintSet.BOTTOM else ConstraintSet.TOP, resources.getDimension(R.dimen.filter_button_margin_bottom).toInt())
            prevId = it.id
        }
    }

    /**
     * The request code tells onRequestPermissionsResult what to do once the permission is granted:
     * 1 enables the location layer, 2 centres on the user.
     */
    private fun requestLocationPermission(code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(ACCESS_FINE_LOCATION), code)
    }

    /**
     * The ad view is destroyed, not only paused, and removed from the layout; showAds later
     * resumes and reshows the same view.
     */
    fun hideAds() {
        map_ads.destroy()
        map_ads.visibility = View.GONE
    }

    fun showAds() {
        map_ads.resume()
        map_ads.show()
    }

    /**
     * Collapsed state: each button's bottom constraint is cleared and its top is tied to the
     * container's bottom with no margin, so all buttons sit together just below that edge.
     */
    private fun hideFilterButtons() {

        mFilterBtnList.forEach {
            setConstraint(it.id, intArrayOf(ConstraintSet.BOTTOM))
            setConstraint(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }
    }

    /**
     * Removes every button from the container and empties the list, so the next creation starts
     * with an empty stack.
     */
    private fun removeTransportTypeFilters() {
        mFilterBtnList.forEach {
            map_filter_container.removeView(it)
        }
        mFilterBtnList.clear()
    }

    /**
     * A button is matched when its tag equals the incoming entry; its check state and tag are then
     * taken from that entry, and entries with no matching button are skipped.
     */
    private fun updateTransportTypeFilterButton(transports: List<TransportTypeForCity>) {
        transports.forEach {
            mFilterBtnList.firstOrNull { btn -> btn.tag == it }?.let { btn ->
                btn.isChecked = it.isSelected
                btn.tag = it
            }
        }
    }

    /**
     * One point animates to it at zoom 12; several points are fitted into a bounds box with 50 px
     * padding. The point (0, 0) counts as no location, so a lone (0, 0) is ignored and it is left
     * out of bounds; no points at all does nothing.
     */
    private fun centeringMap(vararg coordinates: LatLng) {
        if (coordinates.isEmpty()) return
        when {
            coordinates.size == 1 -> {
                if (coordinates[0] == LatLng(0.0, 0.0)) return
                if (googleMap == null) return
                googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinates[0], 12F))
            }
            else -> {
                val builder = LatLngBounds.builder()
                coordinates.forEach {
                    if (it != LatLng(0.0, 0.0)) builder.include(it)
                }
                val bounds = builder.build()
                if (googleMap == null) return
                googleMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
            }
        }
    }

    /**
     * MapView and the ad view must receive the host's lifecycle calls, so each one is forwarded.
     */
    override fun onPause() {
        super.onPause()
        map_mapView?.onPause()
        map_ads?.pause()
        mapViewModel.onPause()
        mProgressLineAvd?.stop()
        markerManager.onPause()
    }

    /**
     * The map and ad views go with the view, so they are destroyed while it is still there, and
     * the view's Rx subscriptions are ended; a recreated view makes its own.
     */
    override fun onDestroyView() {
        map_mapView?.onDestroy()
        map_ads?.destroy()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mapViewModel.onDestroy()
        compositeDisposable.clear()
        markerManager.onDestroy()
        // quit() drops any messages still queued, so a vehicle list waiting on the update thread
        // is not drawn.
        handlerThread.quit()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        map_mapView?.onResume()
        // Ads resume only when they are not disabled; a null value counts as enabled.
        if (mapViewModel.disableAds.value != true) {
            map_ads?.resume()
        }
        mapViewModel.onResume()
        markerManager.onResume()
    }

    override fun onStart() {
        super.onStart()
        map_mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        map_mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map_mapView?.onLowMemory()
    }

    private fun createTransportTypeFilterButton(typeForCity: TransportTypeForCity) {
        // Square button whose side is filter_button_size; its tag holds the TransportTypeForCity
        // so clicks and later updates read the current entry.
        val params = Constraints.LayoutParams(resources.getDimension(R.dimen.filter_button_size).toInt(), resources.getDimension(R.dimen.filter_button_size).toInt())

        context?.let { context ->
            TintableCheckBox(context).also {
                it.layoutParams = params
                it.isClickable = true
                it.tag = typeForCity
                it.background = context.getDrawable(R.drawable.round_button)
                it.elevation = 12F
                val padding = it.resources.getDimension(R.dimen.filter_button_padding_size).toInt()
                it.setPadding(
                        padding,
                        padding,
                        padding,
                        padding
                )

                // Each transport type gets a fixed view id from an integer resource, which the
                // ConstraintSet calls use to address the button, plus its own icon and tint list.
                when (typeForCity.transportType) {
                    TransportType.BUS -> {
                        it.setFilterParams(resources.getInteger(R.integer.view_bus_id), R.drawable.ic_bus, typeForCity.isSelected, R.color.bus_button_color_state_list)
                    }

                    TransportType.TAXI -> {
                        it.setFilterParams(resources.getInteger(R.integer.view_taxi_id), R.drawable.ic_taxi, typeForCity.isSelected, R.color.taxi_button_color_state_list)
                    }

                    TransportType.TROLLEYBUS -> {
                        it.setFilterParams(resources.getInteger(R.integer.view_trolleybus_id), R.drawable.ic_trolleybus, typeForCity.isSelected, R.color.trolleybus_button_color_state_list)
                    }

                    TransportType.TRAM -> {
                        it.setFilterParams(resources.getInteger(R.integer.view_tram_id), R.drawable.ic_tram, typeForCity.isSelected, R.color.tram_button_color_state_list)
                    }
                }

                // The click does not change the tag itself; it sends a copy with isSelected
                // inverted, so a selected BUS entry goes out with isSelected false.
                it.setOnClickListener {
                    val transport = it.tag as TransportTypeForCity
                    bottomNavigationViewModel.onFilterClick(TransportTypeForCity(transport.cityId, transport.transportType, !transport.isSelected))
                }

                mFilterBtnList.add(it)
                // a child first: the constraints are applied to the container's children only
                map_filter_container.addView(it)
                // With both sides tied to the container's edges with equal margins, the button is
                // centred horizontally.
                setConstraint(it.id, ConstraintSet.END, map_filter_container.id, ConstraintSet.END, resources.getDimension(R.dimen.filter_button_margin_right).toInt())
                setConstraint(it.id, ConstraintSet.START, map_filter_container.id, ConstraintSet.START, resources.getDimension(R.dimen.filter_button_margin_right).toInt())
            }
        }
    }

    /**
     * Clones the container's current constraints, replaces one side's connection and applies the
     * result with an animated transition.
     */
    private fun setConstraint(id: Int, side: Int, viewId: Int, anchor: Int, margin: Int) {
        var constraint = ConstraintSet()
        constraint.clone(map_filter_container)
        constraint.clear(id, side)
        constraint.connect(id, side, viewId, anchor, margin)
        TransitionManager.beginDelayedTransition(map_filter_container)
        constraint.applyTo(map_filter_container)
    }

    /**
     * Clears the given sides without animation; it runs before setConstraint so the old vertical
     * anchor does not compete with the new one.
     */
    private fun setConstraint(id: Int, side: IntArray) {
        var constraint = ConstraintSet()
        constraint.clone(map_filter_container)
        side.forEach {
            constraint.clear(id, it)
        }
        constraint.applyTo(map_filter_container)
    }

    /**
     * Sets id, icon, tint and initial check state; the id has to be set before any constraint
     * refers to it.
     */
    private fun TintableCheckBox.setFilterParams(viewId: Int, drawableId: Int, checked: Boolean, colorStateListId: Int) {
        id = viewId
        setImageDrawable(this@MapFragment.context?.getDrawable(drawableId))
        tint = this@MapFragment.context?.getColorListStateMultiSdk(colorStateListId)
        isChecked = checked
    }

    /**
     * Adds the zone layer only at zoom 15 or more and only while no route is selected; otherwise
     * the layer is left as it is.
     */
    private fun showZonesLayer() {
        when {
            googleMap!!.cameraPosition.zoom >= 15F -> {

                if (mapViewModel.selectedRoute.value == null) {
                    zonesLayer.addLayerToMap()
                }
            }
        }
    }

    private fun hideZonesLayer() {
        zonesLayer.removeLayerFromMap()
    }

    /**
     * Each zone becomes a point feature with its id and a "name" property, the fields the marker
     * click listener reads back.
     */
    private fun createZonesGeoJsonLayer(zones: List<Zone>) {
        zones.forEach {
            val geoJsonPoint = GeoJsonPoint(LatLng(it.location.lat, it.location.lng))
            val geoJsonFeature = GeoJsonFeature(geoJsonPoint, it.id, hashMapOf("name" to it.name), null)
            zonesLayer.addFeature(geoJsonFeature)
        }
    }

    companion object {
        fun newInstance() = MapFragment()
    }

    /**
     * The subject is not moved to the main thread, so the animation restart is posted to the UI
     * thread and the list goes to the update thread by message.
     */
    private fun vehiclesChangeSubscribe() {
        compositeDisposable.add(mapViewModel.vehiclesSubject.subscribe(Consumer<List<Vehicle>> {
            activity?.runOnUiThread {
                // Stopping before starting makes the animation replay from the beginning on every
                // update.
                mProgressLineAvd?.stop()
                mProgressLineAvd?.start()
            }
            handler.sendMessage(Message().apply {
                what = HANDLE_VEHICLES_RECEIVED
                obj = it
            })
        }))
        // Observed for the view's lifetime. The camera fits the union of all corridor
        // points, so corridors of 3 and 4 points give bounds over 7 points.
        mapViewModel.vehicleTracks.observe(viewLifecycleOwner, Observer {
            // Old corridors are cleared on every emission, so an empty list removes them and
            // leaves the camera where it is.
            markerManager.clearCorridors()
            if (it.isNotEmpty()) {
                var totalPoints = arrayOf<LatLng>()
                it.forEach { corridor ->
                    markerManager.drawCorridor(corridor, true)
                    totalPoints = totalPoints + corridor.points.map { point -> LatLng(point.lat, point.lng) }
                }
                centeringMap(*totalPoints)
            }
        })
        mapViewModel.directionStops.observe(viewLifecycleOwner, Observer {
            // Previous stops are cleared on every emission; an empty list leaves the map without
            // stops.
            markerManager.clearStops()
            if (it.isNotEmpty()) {
                markerManager.drawStops(it)
            }
        })
    }
}
