/*
 * One row per city and type, holding whether that type is selected.
 */
package com.welnevo.go2bus.data

import androidx.room.Entity

@Entity(primaryKeys = ["cityId", "transportType"])
data class TransportTypeForCity(val cityId: Int, val transportType: TransportType, val isSelected: Boolean)
