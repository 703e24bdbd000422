/*
 * Wraps one arrival Date, read through DateDeserializer.
 */
package com.welnevo.go2bus.data.routeinfo

import com.google.gson.annotations.JsonAdapter
import com.welnevo.go2bus.data.DateDeserializer
import java.text.SimpleDateFormat
import java.util.Date

/** An arrival at a stop; shown by its minutes. */
data class Coming(@JsonAdapter(DateDeserializer::class) val time: Date) {
    /**
     * Minutes only: 14:05 gives "05", and Stop.sortedComings supplies the hour.
     */
    override fun toString(): String = SimpleDateFormat("mm").format(time)
}
