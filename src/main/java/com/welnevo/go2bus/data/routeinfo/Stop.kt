/*
 * Stop data with an hourly view of its arrivals.
 */
package com.welnevo.go2bus.data.routeinfo

import com.welnevo.go2bus.data.Zone
import java.util.Calendar

/** A stop of a direction; shown by its zone's name, its comings grouped by hour. */
data class Stop(val zone: Zone?, val comings: List<Coming>, val variants: List<String>) {
    /**
     * Recomputed on each read: comings are sorted by time and grouped by hour of day in the
     * default time zone, with equal times merged by the set. For example, 7:50, 7:05 and 8:10 give
     * 7 to [7:05, 7:50] and 8 to [8:10].
     */
    val sortedComings: Map<Int, Set<Coming>>
        get() = comings.sortedBy { it.time }
            .groupByTo(sortedMapOf(), { Calendar.getInstance().apply { time = it.time }.get(Calendar.HOUR_OF_DAY) })
            .mapValues { it.value.toCollection(LinkedHashSet()) }

    override fun toString() = zone?.name ?: ""
}
