/*
 * Keeps the markers and lines on a GoogleMap in step with vehicle, stop and corridor data. Vehicle
 * markers live in a map keyed by Vehicle, and startUpdateMarker compares a new vehicle list
 * against it, then moves, removes or adds markers on the main thread. Each vehicle icon is drawn
 * by recolouring and rendering one shared view or drawable into a bitmap, in the large or small
 * style chosen by iconSize. Stops and corridors are kept in their own collections so that their
 * clear methods remove exactly what was drawn. googleMap must be set before any marker or line is
 * created.
 */
package com.welnevo.go2bus.enums

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import com.welnevo.go2bus.R
import com.welnevo.go2bus.ViewIds
import com.welnevo.go2bus.data.Vehicle
import com.welnevo.go2bus.data.routeinfo.Corridor
import com.welnevo.go2bus.data.routeinfo.Stop
import com.welnevo.go2bus.getColorFromType
import com.welnevo.go2bus.getColorMultiSdk
import com.welnevo.go2bus.logObject
import com.welnevo.go2bus.logThrowable
import com.welnevo.go2bus.toBitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MarkerManager(private val context: Context) {

    /**
     * Runs on Dispatchers.Main, and updateMarkers joins every block it launches here, so the map
     * changes happen one after another in loop order.
     */
    private val mainScope = MainScope()
    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Lookups in updateMarkers use contains, so whether an incoming vehicle matches an existing
     * marker depends on Vehicle equality.
     */
    private val markers = mutableMapOf<Vehicle, Marker>()
    private val corridors = mutableListOf<Polyline>()
    private val stops = mutableMapOf<Stop, Marker>()

    /**
     * Must be assigned before any create or draw call, or the lateinit access throws.
     */
    lateinit var googleMap: GoogleMap

    enum class IconSize {
        SMALL,
        LARGE
    }

    /**
     * The setter redraws every vehicle icon only when the size actually changes, so assigning the
     * current value does nothing.
     */
    var iconSize: IconSize = IconSize.LARGE
        set(value) {
            if(field != value) {
                field = value
                refreshMarkerIcons()
            }
        }


    /**
     * One inflated view is reused for every vehicle, and its text, tint and rotation are
     * overwritten on each call before rendering, so icons must be built one at a time.
     */
    private fun createLargeVehicleIcon(vehicle: Vehicle) : Bitmap {

        largeIconTemplate.findViewById<AppCompatTextView>(ViewIds.mapIcon_tv_route).text = vehicle.printableRoute

        largeIconTemplate.findViewById<AppCompatImageView>(ViewIds.mapIcon_img_backgound).setColorFilter(context.getColorFromType(vehicle.type), PorterDuff.Mode.SCREEN)

        // Rotates only the background container by the vehicle's course and leaves the route text
        // upright.
        largeIconTemplate.findViewById<ConstraintLayout>(ViewIds.mapIcon_backgounrContainer).rotation = vehicle.point.course.toFloat()

        // Renders a square bitmap whose side comes from the icon_map_size dimension.
        return largeIconTemplate.toBitmap(context.resources.getDimension(R.dimen.icon_map_size).toInt(), context.resources.getDimension(R.dimen.icon_map_size).toInt())
    }

    private val largeIconTemplate: View by lazy {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.map_icon, null, false)
    }

    /**
     * Shares one drawable in the same way as the large icon, and renders it at a fixed 28 by 28
     * pixels with no route text or rotation.
     */
    private fun createSmallVehicleIcon(vehicle : Vehicle): Bitmap {
        smallIconTemplate.setColorFilter(context.getColorFromType(vehicle.type), PorterDuff.Mode.SCREEN)
        return smallIconTemplate.toBitmap(28,28)
    }

    private val smallIconTemplate : Drawable by lazy {
        context.resources.getDrawable(R.drawable.icon_map_backgound, null)
    }

    private fun setVehicleIcon(vehicle: Vehicle, marker: Marker) {
        // Chooses by the current iconSize, which lets refreshMarkerIcons restyle existing markers
        // after a size change.
        val bitmap = when(iconSize) {
            IconSize.SMALL -> createSmallVehicleIcon(vehicle)
            IconSize.LARGE -> createLargeVehicleIcon(vehicle)
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    fun createVehicleMarker(vehicle: Vehicle): Marker  {

        val vehicleOptions = MarkerOptions()
            .position(LatLng(vehicle.point.lat, vehicle.point.lng))
            .visible(true)
            .anchor(0.5F, 0.5F)

        val marker = googleMap.addMarker(vehicleOptions)
        marker.tag = vehicle
        // A z-index of 10 draws vehicles above stop markers, which use 1.
        marker.zIndex = 10F
        setVehicleIcon(vehicle, marker)

        return marker
    }

    fun createStopMarker(stop: Stop): Marker {
        val markerOptions = MarkerOptions()
        // Throws if the zone or its location is missing, and drawStops catches this.
        stop.zone?.location?.let {
            markerOptions.position(LatLng(it.lat, it.lng))
        } ?: throw java.lang.NullPointerException("Stop.zone is null")
        markerOptions.anchor(0.5F, 0.5F)
        // Every stop marker shares the one lazily built bitmap.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(stopIconTemplate))
        val marker = googleMap.addMarker(markerOptions)
        // The tag holds the stop's zone, not the Stop itself.
        marker.tag = stop.zone
        marker.zIndex = 1F

        return marker
    }

    fun clearCorridors() {
        corridors.forEach {
            it.remove()
        }
        corridors.clear()
    }

    /**
     * Adds a line without removing earlier ones, so redrawing needs clearCorridors first.
     */
    fun drawCorridor(corridor: Corridor, isSelected: Boolean) {
        val polylineOptions = PolylineOptions()
        polylineOptions.addAll(corridor.points.map { LatLng(it.lat, it.lng) })
        polylineOptions.geodesic(false)
        polylineOptions.color(context.getColorMultiSdk(if (isSelected) R.color.secondaryColor else R.color.primaryDarkColorWithAlpha))
        polylineOptions.width(10f)
        val polyline = googleMap.addPolyline(polylineOptions)
        corridors.add(polyline)
    }

    /**
     * A stop that fails is logged and skipped, and the remaining stops are still drawn.
     */
    fun drawStops(items: List<Stop>) {

        items.forEach {stop ->
            try {
                val marker = createStopMarker(stop)
                stops[stop] = marker
            } catch (ex: Exception) {
                ex.logThrowable()
            }
        }
    }

    fun clearStops() {
        stops.forEach { it.value.remove() }
        stops.clear()
    }

    fun startUpdateMarker(items : List<Vehicle>) {
        // Blocks the calling thread until every add, move and removal has finished.
        // They run on the main thread (mainScope), the only one the map allows.
        runBlocking {
            updateMarkers(items)
        }
    }

    private suspend fun updateMarkers(vehicleList: List<Vehicle>) {
        "new: ${vehicleList.size}; old: ${markers.size}".logObject(tag = "test")

        var countUpdateMarker = 0    //debug
        var countRemoveMarker = 0    //debug
        var countSkippedMarker = 0   //debug

        // Working copy: each matched vehicle is removed from it, so whatever is left after the
        // loop has no marker yet.
        val actualItems = vehicleList.toMutableList()

        val iterator = markers.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()

            if (actualItems.contains(item.key)) {
                val actualItem = actualItems.firstOrNull { it.id == item.key.id }!!

                // A move counts only past 0.0001 on either axis. For example, a latitude change
                // from 50.00000 to 50.00005 is skipped, while one to 50.00020 moves the marker.
                if (Math.abs(item.key.point.lat - actualItem.point.lat) > 0.0001
                    || Math.abs(item.key.point.lng - actualItem.point.lng) > 0.0001) {
                    val latLng = LatLng(actualItem.point.lat, actualItem.point.lng)

                    mainScope.launch {
                        // The icon is rebuilt too, because the course and therefore the large
                        // icon's rotation may have changed.
                        setVehicleIcon(actualItem, item.value)
                        item.value.position = latLng
                        // Copies the new data into the stored key vehicle, so the next comparison
                        // measures from this position.
                        item.key.update(actualItem)
                        countUpdateMarker++
                    }.join()
                } else {
                    // Skipped markers keep their previous icon and position.
                    ++countSkippedMarker
                }
                actualItems.remove(actualItem)
            } else {
                // A vehicle missing from the new list loses its marker, and the entry is dropped
                // through the iterator so the loop can continue.
                mainScope.launch {
                    item.value.remove()
                    iterator.remove()
                    ++countRemoveMarker
                }.join()
            }
        }

        val countAddMarker = actualItems.size
        // All new vehicles get markers inside one main-thread block.
        mainScope.launch {
            actualItems.forEach {
                markers[it] = createVehicleMarker(it)
            }
        }.join()

        ("\ncountRemoveMarker: $countRemoveMarker" +     //debug
                "\ncountAddMarker: $countAddMarker" +
                "\ncountUpdateMarker: $countUpdateMarker" +
                "\ncountSkippedMarker: $countSkippedMarker").logObject(tag = "test")
    }

    /**
     * Decoded on first use and then reused for every stop marker.
     */
    val stopIconTemplate: Bitmap by lazy {
        val drawable = context.resources.getDrawable(R.drawable.ic_stop_map, null)
        drawable.toBitmap()
    }

    private fun refreshMarkerIcons() {
        markers.forEach {
            setVehicleIcon(it.key, it.value)
        }
    }

    companion object {

    }

    /**
     * After cancellation, blocks launched on mainScope are cancelled before they run, so later
     * updates no longer reach the map.
     */
    fun onDestroy() {
        uiScope.cancel()
        mainScope.cancel()
    }

    fun onPause() {

    }

    fun onResume() {

    }

}
