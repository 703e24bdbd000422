/*
 * Runs each time the map camera stops and applies four zoom thresholds to the fragment: large
 * markers from 11, expanded markers from 13, the event layer from 14 and the zones layer from 15.
 * For example, zoom 14.5 gives large expanded markers and events but no zones.
 */
package com.welnevo.go2bus.ui.map

internal class ZoomStateListener(
    private val googleMap: com.google.android.gms.maps.GoogleMap,
    private val fragment: MapFragment
) : com.google.android.gms.maps.GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        // Adjusts markers and map layers to the current zoom level.
        fragment.markerManager.setMarkerSize(
            if (googleMap.cameraPosition.zoom >= 11f) MarkerManager.MarkerSize.LARGE else MarkerManager.MarkerSize.SMALL
        )

        if (googleMap.cameraPosition.zoom >= 15f) {
            fragment.showZonesLayer()
        } else {
            fragment.hideZonesLayer()
        }

        fragment.markerManager.setMarkerState(
            if (googleMap.cameraPosition.zoom >= 13) MarkerManager.MarkerState.EXPANDED else MarkerManager.MarkerState.COLLAPSED
        )

        if (googleMap.cameraPosition.zoom >= 14f) fragment.eventLayerManager?.enableLayer()
        else fragment.eventLayerManager?.disableLayer()
    }
}
