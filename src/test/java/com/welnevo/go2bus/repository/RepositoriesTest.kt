/*
 * Exercises the process-wide Go2busRepo and its settings repository against the local transit
 * server. Most tests first call currentCity, which waits for three cities and saves Kazan, and
 * then poll LiveData or plain getters through await and awaitLive while the repository fills them
 * in the background. One test builds its own in-memory Room database instead, to check a DAO and
 * the location-list converter directly.
 */
package com.welnevo.go2bus.repository

import androidx.lifecycle.LiveData
import androidx.room.Room
import com.sun.net.httpserver.HttpServer
import com.welnevo.go2bus.data.City
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.TransportType
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.database.GoToBusDatabase
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import transit.TransitServer

/**
 * The new UI's repositories against the local server, with the app's Room database. The app starts
 * them once a process, so the tests share their state.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    companion object {
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = TransitServer.start(0)
            System.setProperty("go2bus.server", "http://127.0.0.1:" + server.address.port + "/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("go2bus.server")
            server.stop(0)
        }
    }

    /** Runs the main looper until read gives a value. */
    private fun <T> await(last: () -> Any? = { null }, read: () -> T?): T {
        // Makes up to 400 tries 25 ms apart, about ten seconds in all. A read that throws counts
        // as no value, and on timeout the message carries whatever last returns at that moment.
        repeat(400) {
            ShadowLooper.idleMainLooper()
            runCatching(read).getOrNull()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value, last: " + last())
    }

    /**
     * Attaches an empty forever-observer when the LiveData has no active observer, so that it
     * delivers values. The check before attaching keeps repeated polls of the same LiveData from
     * stacking observers.
     */
    private fun <T> awaitLive(get: () -> LiveData<T>, until: (T) -> Boolean): T = await({ get().value }) {
        val live = get()
        if (!live.hasActiveObservers()) live.observeForever { }
        live.value?.takeIf(until)
    }

    private fun currentCity(): City {
        val repo = Go2busRepo.settingsRepo
        val cities = repo.getCities()
        // Three cities must load first. Kazan is then saved, and the result is awaited until
        // getCurrentCity reports it.
        val kazan = awaitLive({ cities }) { it.size == 3 }.first { it.key == "kazan" }
        repo.saveCity(kazan)
        return await { repo.getCurrentCity()?.takeIf { it.key == "kazan" } }
    }

    private fun transportTypes(until: (List<TransportTypeForCity>) -> Boolean) =
        awaitLive({ Go2busRepo.transportTypeForCityLiveData }, until)

    @Test
    fun citiesLoadedAndCurrentCitySaved() {
        assertEquals("Kazan", currentCity().name)
        val cities = Go2busRepo.settingsRepo.getCities()
        assertEquals(listOf("kazan"), awaitLive({ cities }) { it.any { it.current } }.filter { it.current }.map { it.key })

        // two cities chosen at once: the second one alone stays current
        val (first, second) = cities.value!!.filter { it.key != "kazan" }
        // The destructuring above takes the two cities other than Kazan, which relies on exactly
        // three being loaded.
        Go2busRepo.settingsRepo.saveCity(first)
        Go2busRepo.settingsRepo.saveCity(second)
        // the list read back once both are stored (saveCity flags the list's own objects at once)
        val current = awaitLive({ cities }) { it.any { it.key == second.key && it.current } && it.none { it.key == "kazan" && it.current } }.filter { it.current }
        assertEquals(listOf(second.key), current.map { it.key })
        // Kazan is made current again because the other tests share the repository. The transport
        // types are awaited until all four belong to Kazan once more.
        val kazan = currentCity()
        transportTypes { it.size == 4 && it.all { type -> type.cityId == kazan.id } }
    }

    @Test
    fun transportTypesAndZonesOfTheCity() {
        val city = currentCity()
        val types = transportTypes { it.size == 4 }
        assertTrue(types.all { it.cityId == city.id })
        assertTrue(types.first { it.transportType == TransportType.BUS }.isSelected)
        // takeIf keeps an empty zone list from ending the wait.
        val zones = await { Go2busRepo.zonesLiveData.value?.takeIf { it.isNotEmpty() } }
        assertEquals("Kremlin", zones.first { it.id == "101" }.name)
        assertEquals(55.7963, zones.first { it.id == "101" }.location.lat, 1e-4)
    }

    @Test
    fun routesOfTheSelectedTypes() {
        currentCity()
        val selected = transportTypes { it.size == 4 }.filter { it.isSelected }.map { it.transportType }
        // The routes are requested explicitly, and their types must match the filter's selected
        // types exactly.
        Go2busRepo.updateRoutesForCity()
        val routes = awaitLive({ Go2busRepo.routes }) { it.isNotEmpty() }
        assertEquals(selected.toSet(), routes.map { it.type }.toSet())
        assertTrue(routes.any { it.name == "5" })
    }

    @Test
    fun routeDetailsWithDirectionsAndStops() {
        val city = currentCity()
        // Any earlier selection is cleared first, so the details awaited next can only belong to
        // route 5; they are deselected again right after the read.
        Go2busRepo.deselectRoute()
        Go2busRepo.selectRoute(Route("5", TransportType.BUS))
        val details = await { Go2busRepo.selectedRouteDetailsLiveData.value }
        Go2busRepo.deselectRoute()
        assertEquals(city.id, details.route.cityId)
        val direction = details.directions[0]
        assertEquals(2, details.directions.size)
        assertEquals(30, direction.cost)
        assertEquals(setOf("A"), direction.variants)
        assertEquals("Kremlin", direction.stops[0].toString())
        assertEquals(6, direction.stops[0].sortedComings.keys.first())
        assertTrue(direction.corridors[0].points.isNotEmpty())

        // a reply that comes after its route was deselected is dropped
        Go2busRepo.selectRoute(Route("12", TransportType.BUS))
        Go2busRepo.deselectRoute()
        // Forty rounds of idling with 25 ms sleeps give a late reply about a second to arrive, and
        // the value must still be null afterwards.
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        assertNull(Go2busRepo.selectedRouteDetailsLiveData.value)
    }

    @Test
    fun vehicleStatesOfTheSelectedTypes() {
        currentCity()
        Go2busRepo.deselectRoute()
        val selected = transportTypes { it.isNotEmpty() }.filter { it.isSelected }.map { it.transportType }
        val vehicles = Go2busRepo.infoRouteState
        assertTrue(vehicles.any { it.route == "5" })
        assertEquals(selected.toSet(), vehicles.map { it.type }.toSet())
    }

    @Test
    fun nextArrivalsOfAZone() {
        currentCity()
        // the server answers from its clock: late in the evening no arrival is left
        val comings = Go2busRepo.loadInfoNextComings("101")
        assertNotNull(comings)
        // The list may be empty, so each arrival is checked only if present: its route must be one
        // of the five names listed and its minutes text must not be empty.
        comings!!.forEach { assertTrue(it.route.name in setOf("5", "12", "3", "1", "77") && it.wait.min.isNotEmpty()) }
    }

    @Test
    fun databaseKeepsANewTypesSelectionAndAnEmptyPointList() {
        // Main-thread queries let the DAO calls run directly in the test. The city with id 1 is
        // stored before the type row that carries city id 1.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GoToBusDatabase::class.java)
            .allowMainThreadQueries().build()
        db.cityDao.insertCity(City(1, "kazan", "Kazan", "Tatarstan", 55.7963, 49.1088, true))
        val tram = TransportTypeForCity(1, TransportType.TRAM, true)
        runBlocking { db.settingsDao.insert(tram) }
        val types = db.settingsDao.observeAll()
        assertEquals(listOf(tram), awaitLive({ types }) { it.isNotEmpty() })
        db.close()

        // the converter's Kotlin metadata keeps it from Kotlin code, so it is called by reflection
        val converter = Class.forName("com.welnevo.go2bus.data.ListLocationConverter").getConstructor().newInstance()
        // An empty list goes through fromList and back through toList, and must come back as an
        // empty list.
        val stored = converter.javaClass.getMethod("fromList", List::class.java).invoke(converter, emptyList<Any>())
        assertEquals(emptyList<Any>(), converter.javaClass.getMethod("toList", String::class.java).invoke(converter, stored))
    }

    @Test
    fun favouriteRouteAddedAndRemoved() {
        val city = currentCity()
        val route = Route("5", TransportType.BUS, city.id)
        // The add and delete calls suspend, so they run inside runBlocking. The waits then see the
        // favourites become exactly this route and then empty again.
        runBlocking { Go2busRepo.addFavoriteRoute(route) }
        awaitLive({ Go2busRepo.favoriteRoutes }) { it == listOf(route) }
        runBlocking { Go2busRepo.deleteFavoriteRoute(route) }
        awaitLive({ Go2busRepo.favoriteRoutes }) { it.isEmpty() }
    }
}
