/*
 * A Room entity whose defaults match the row GoToBusDatabase inserts on creation; filterIsHidden
 * is left out of that insert and takes its column default of 0.
 */
package com.welnevo.go2bus.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The single row of user settings; adsEnabled is set when ads are turned off, read as disableAds. */
@Entity
data class Settings(
    @PrimaryKey val id: Int = 1,
    var traffic: Boolean = false,
    val mypType: Int = 1,
    val adsEnabled: Boolean = false,
    var version: String = "",
    var rating: Int = 0,
    @ColumnInfo(defaultValue = "0") var filterIsHidden: Boolean = false
) {
    val disableAds: Boolean
        get() = adsEnabled
}
