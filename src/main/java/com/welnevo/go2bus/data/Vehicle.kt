/*
 * Equality by id alone lets a fresh server reading find the stored vehicle in a collection, which
 * update then moves.
 */
package com.welnevo.go2bus.data

import com.google.gson.annotations.JsonAdapter

/** A vehicle on the map, read by VehicleDeserializer; the same vehicle (by id) is moved by update. */
@JsonAdapter(VehicleDeserializer::class)
class Vehicle(
    var point: LocationPoint,
    val id: String,
    val model: String,
    val stateNum: String,
    val garageNum: String,
    val route: String,
    val type: TransportType,
    val letter: String,
    val lowFloor: Boolean,
    val voiceNotify: Boolean,
    val infoTable: Boolean,
    var prevWays: List<List<LocationPoint>>?
) {
    val printableRoute: String
        get() = route

    /**
     * Only point and prevWays change; every other field keeps its first reading.
     */
    fun update(vehicle: Vehicle) {
        point = vehicle.point
        prevWays = vehicle.prevWays
    }

    /**
     * For example, two readings of id "7" at different points are equal, and hashCode agrees with
     * that.
     */
    override fun equals(other: Any?) = other is Vehicle && other.id == id

    override fun hashCode() = id.hashCode()
}
