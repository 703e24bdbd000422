/*
 * Room access to favourite routes: the current city's list as LiveData, and add and remove as
 * suspend functions run on the IO dispatcher.
 */
package com.welnevo.go2bus.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welnevo.go2bus.data.FavoriteRoute
import com.welnevo.go2bus.data.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class FavoriteRouteDao {
    /**
     * The join is on the city with isCurrent = 1, so choosing another city changes the list, while
     * other cities' favourites stay stored.
     */
    @Query("SELECT f.* FROM favoriteroute f, city c WHERE c.id = f.cityId AND c.isCurrent = 1")
    abstract fun getAll(): LiveData<List<Route>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun add(route: FavoriteRoute)

    @Delete
    abstract fun remove(route: FavoriteRoute)

    // Room 2.6.1's processor cannot read Kotlin 2.1's Continuation, so the suspending forms are written here.
    suspend fun insert(route: FavoriteRoute) = withContext(Dispatchers.IO) { add(route) }

    suspend fun delete(route: FavoriteRoute) = withContext(Dispatchers.IO) { remove(route) }
}
