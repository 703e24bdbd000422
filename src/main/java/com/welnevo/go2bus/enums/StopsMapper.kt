/*
 * Flattens route details into one list of stops, taking directions in order and each direction's
 * stops within it, for the map view model.
 */
package com.welnevo.go2bus.enums

import androidx.arch.core.util.Function
import com.welnevo.go2bus.data.routeinfo.RouteDetails
import com.welnevo.go2bus.data.routeinfo.Stop

object StopsMapper : Function<RouteDetails?, List<Stop>> {
    override fun apply(input: RouteDetails?): List<Stop> {
        // A null input yields an empty list.
        return if (input != null) toStops(input) else emptyList()
    }

    private fun toStops(data: RouteDetails): List<Stop> {
        val stops = mutableListOf<Stop>()

        for (direction in data.directions) {
            for (stop in direction.stops) {
                stops.add(stop)
            }
        }

        return stops
    }
}
