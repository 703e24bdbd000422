package com.welnevo.go2bus.ui.event

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.welnevo.go2bus.R
import com.welnevo.go2bus.data.montana.MontanaBalloon
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The event balloons' markers; shown only while the layer is enabled (zoom 14 and closer).
 */
class EventMapLayerManager(private val context: Context, private val googleMap: GoogleMap) {
    private val markers = mutableMapOf<Marker, MontanaBalloon>()
    private var enabled = false

    fun addPoints(balloons: List<MontanaBalloon>) {
        val icon = BitmapDescriptorFactory.fromBitmap(
            ContextCompat.getDrawable(context, R.drawable.ic_map_montana)!!.toBitmap()
        )
        balloons.forEach {
            googleMap.addMarker(
                MarkerOptions().position(LatLng(it.location.lat, it.location.lng)).icon(icon).visible(enabled)
            )?.let { marker -> markers[marker] = it }
        }
    }

    fun onMarkerClick(marker: Marker): MontanaBalloon? = markers[marker]

    fun enableLayer() = setEnabled(true)

    fun disableLayer() = setEnabled(false)

    private fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        markers.keys.forEach { it.isVisible = enabled }
    }

    fun clear() {
        markers.keys.forEach { it.remove() }
        markers.clear()
    }
}
