/*
 * Keeps the chosen city and the app settings in the local database and exposes them as Rx streams
 * and LiveData. A Flowable subscription started at construction copies each emitted city into
 * currentCity. Settings writes run as coroutines on the main dispatcher, and city choices are
 * written one at a time on a single writer thread. The city list is returned from the database
 * while a network call refreshes it.
 */
package com.welnevo.go2bus.repository

import androidx.lifecycle.LiveData
import com.welnevo.go2bus.ServerProtocolAPI
import com.welnevo.go2bus.data.City
import com.welnevo.go2bus.data.Settings
import com.welnevo.go2bus.database.GoToBusDatabase
import com.welnevo.go2bus.logThrowable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsRepo constructor(goToBusDatabase: GoToBusDatabase) : Repositories(goToBusDatabase) {
    private val compositeDisposable = CompositeDisposable()
    val currentCityFlowable: Flowable<City> = database.cityDao.getCitiesFlowable()
    val currentCitySingle: Single<City> = database.cityDao.getCitiesSingle()
    @JvmField var currentCity: City? = null
    private val job = Job()
    // One thread takes the city choices in the order they are made.
    private val cityWriter = Executors.newSingleThreadExecutor()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val settings: LiveData<Settings> = database.transportTypeDao.getSettings()

    init {
        // The subscription is kept in compositeDisposable, and currentCity stays null until the
        // DAO first emits, so getCurrentCity can return null early on.
        compositeDisposable.add(currentCityFlowable.subscribe { city -> currentCity = city })
    }


    // Other names of the members below, as their callers use them.
    fun getSettingsLiveData() = getSettings()
    fun getCurrentCity() = currentCity
    fun saveSettings(settings: Settings) = updateSettings(settings)
    fun saveCity(city: City) = updateCurrentCity(city)
    fun getCityStream() = currentCityFlowable
    fun getCitySingle() = currentCitySingle
    fun setSubscribed(value: Boolean) = setAdsStatusAsync(value)

    fun updateSettings(settings: Settings) {
        scope.launch {
            database.transportTypeDao.updateSettings(settings)
        }
    }

    fun setAdsStatusAsync(value: Boolean) {
        scope.launch {
            // This reads the LiveData's last value; if settings have not loaded yet it is null and
            // the ads flag is not saved.
            val settings2 = getSettings().value

            if (settings2 != null) {
                updateSettings(settings2.copy(adsEnabled = value))
            }
        }
    }

    fun getSettings(): LiveData<Settings> {
        return settings
    }

    /**
     * Returns the stored list at once; the server call only fills the database in the background.
     */
    fun getCities(): LiveData<List<City>> {
        // Cities stored in the database; refreshed from the server below
        val citiesList: LiveData<List<City>> = database.cityDao.getCities()


        ServerProtocolAPI.create().getCities().enqueue(object : Callback<List<City>> {
            override fun onResponse(call: Call<List<City>>, response: Response<List<City>>) {
                // A response without a body writes nothing; a failed call is only logged.
                response.body()?.let {
                    database.cityDao.insertCities(it)
                }
            }

            override fun onFailure(call: Call<List<City>>, t: Throwable) {
                t.logThrowable()
            }
        })
        return citiesList
    }

    fun updateCurrentCity(city: City) {
        cityWriter.execute {
            // This is read on the writer thread, once the choices before this one are stored.
            val previous = currentCity
            city.current = true
            // On the first choice only the new city is stored; otherwise the previous one is
            // marked not current and both go to the DAO in one call.
            if (previous == null) {
                database.cityDao.insertCity(city)
            } else {
                previous.current = false
                database.cityDao.insertCity(previous, city)
            }
            // A copy is kept rather than the caller's object.
            currentCity = city.copy()
        }
    }
}
