/*
 * Stores a Route's columns flat, keyed like Route by name, type and cityId.
 */
package com.welnevo.go2bus.data

import androidx.room.Embedded
import androidx.room.Entity

@Entity(primaryKeys = ["name", "type", "cityId"])
data class FavoriteRoute(@Embedded val route: Route)
