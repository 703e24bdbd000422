/*
 * Room access to cities; the current city is exposed as a Flow, and from that Flow as a shared
 * Flowable and a Single.
 */
package com.welnevo.go2bus.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welnevo.go2bus.data.City
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asFlowable

@Dao
abstract class CityDao {
    /**
     * Emits null while no row has isCurrent = 1, and queries again whenever the city table
     * changes.
     */
    @Query("SELECT * FROM city WHERE isCurrent = 1")
    abstract fun currentCity(): Flow<City?>

    /**
     * The current city, again on each change of the table; nothing until a city is current. One
     * query feeds all subscribers, in the order they subscribed (SettingsRepo's own comes first).
     */
    fun getCitiesFlowable(): Flowable<City> = currentCity().filterNotNull().asFlowable().replay(1).autoConnect()

    /**
     * Succeeds with the first current city the Flowable gives; while no city is current it keeps
     * waiting.
     */
    fun getCitiesSingle(): Single<City> = getCitiesFlowable().firstOrError()

    @Query("SELECT * FROM city")
    abstract fun getCities(): LiveData<List<City>>

    /** Cities from the server are added; stored ones, with their current flag, stay. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertCities(cities: List<City>)

    /**
     * REPLACE overwrites a city with the same id, including its current flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCity(vararg cities: City)
}
