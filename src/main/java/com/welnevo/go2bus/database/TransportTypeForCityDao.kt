/*
 * GoToBusDatabase.getSettingsDao creates the implementation on the first call and returns that
 * same one afterwards.
 */
package com.welnevo.go2bus.database

import androidx.lifecycle.LiveData
import com.welnevo.go2bus.data.TransportTypeForCity

/** The transport types of the current city; TransportTypeForCityDaoImpl implements it. */
interface TransportTypeForCityDao {
    fun observeAll(): LiveData<List<TransportTypeForCity>>

    /** Stores the type's selection; a type not stored yet is added. */
    suspend fun insert(transportTypeForCity: TransportTypeForCity)

    /**
     * Not suspending, so it runs on the caller's thread.
     */
    fun insertAll(transportTypeForCities: List<TransportTypeForCity>)
}
