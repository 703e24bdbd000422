/*
 * Room access to the stored routes.
 */
package com.welnevo.go2bus.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welnevo.go2bus.data.Route

@Dao
abstract class RouteDao {
    /**
     * Only routes of the current city; the LiveData updates when either table changes.
     */
    @Query("SELECT r.* FROM route r, city c WHERE c.id = r.cityId AND c.isCurrent = 1")
    abstract fun getAll(): LiveData<List<Route>>

    /**
     * Runs on the caller's thread, and Room rejects main-thread queries by default.
     */
    @Query("SELECT * FROM route")
    abstract fun getAllSync(): List<Route>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(routes: List<Route>)

    @Delete
    abstract fun delete(routes: List<Route>)
}
