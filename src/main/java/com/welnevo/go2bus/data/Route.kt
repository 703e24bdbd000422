/*
 * A Room entity keyed by name, type and cityId; the two-argument constructor, which Room ignores,
 * sets cityId to 0.
 */
package com.welnevo.go2bus.data

import androidx.room.Entity
import androidx.room.Ignore

@Entity(primaryKeys = ["name", "type", "cityId"])
data class Route(val name: String, val type: TransportType, var cityId: Int) {
    @Ignore
    constructor(name: String, type: TransportType) : this(name, type, 0)

    val printableName: String
        get() = name
}
