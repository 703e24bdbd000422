/*
 * Flattens route details into one list of corridors, taking directions in order and each
 * direction's corridors within it, keeping repeats with no deduplication.
 */
package com.welnevo.go2bus.enums

import androidx.arch.core.util.Function
import com.welnevo.go2bus.data.routeinfo.Corridor
import com.welnevo.go2bus.data.routeinfo.RouteDetails

object CorridorsMapper : Function<RouteDetails?, List<Corridor>> {
    override fun apply(input: RouteDetails?): List<Corridor> {
        // A null input yields an empty list.
        return if (input != null) toCorridors(input) else emptyList()
    }

    private fun toCorridors(data: RouteDetails): List<Corridor> {
        val corridors = mutableListOf<Corridor>()

        for (direction in data.directions) {
            for (corridor in direction.corridors) {
                corridors.add(corridor)
            }
        }

        return corridors
    }
}
