/*
 * Reads and updates the single Settings row, and clears the TransportTypeForCity table.
 */
package com.welnevo.go2bus.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.welnevo.go2bus.data.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Dao
abstract class TransportTypeDao {
    /**
     * LIMIT 1 because only one row is seeded; the LiveData gives null if the table is empty.
     */
    @Query("SELECT * FROM Settings LIMIT 1")
    abstract fun getSettings(): LiveData<Settings>

    /**
     * Matches by primary key, so a Settings whose id is not stored changes nothing.
     */
    @Update
    abstract fun update(settings: Settings)

    // Room 2.6.1's processor cannot read Kotlin 2.1's Continuation, so the suspending form is written here.
    suspend fun updateSettings(settings: Settings) = withContext(Dispatchers.IO) { update(settings) }

    /** Clears the stored transport types; the server's list is loaded again for the current city. */
    @Query("DELETE FROM TransportTypeForCity")
    abstract fun deleteAll()
}
