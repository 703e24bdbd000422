/*
 * A Room entity keyed by id; current lives in the isCurrent column, which the DAO queries filter
 * on.
 */
package com.welnevo.go2bus.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A city of the server; the one with current set is the user's choice. Sorted by region, then name. */
@Entity
data class City(
    @PrimaryKey val id: Int,
    val key: String,
    val name: String,
    val region: String,
    val lat: Double,
    val lng: Double,
    @ColumnInfo(name = "isCurrent") var current: Boolean = false
) : Comparable<City> {
    /**
     * Compares region first, then name; for example, region A with name Z sorts before region B
     * with name A.
     */
    override fun compareTo(other: City) = compareValuesBy(this, other, City::region, City::name)
}
