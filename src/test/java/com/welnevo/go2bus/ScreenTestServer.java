/*
 * Base class for the screen tests. It starts the local transit server once per test class and
 * publishes its address in the go2bus.server system property; serverDown points that property at
 * port 1, and serverUp restores it after every test. waitFor is the polling loop that all the
 * screen tests use, and show hosts a single fragment in a bare activity.
 */
package com.welnevo.go2bus;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.repository.Go2busRepo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import transit.TransitServer;

/**
 * The base of the screen tests: the local transit server, with Kazan as the current city, and a host for
 * one screen.
 */
public abstract class ScreenTestServer {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is read back from the server's address, so no fixed port is assumed.
        server = TransitServer.start(0);
        System.setProperty("go2bus.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The app's requests go where nothing listens, so each fails, until serverUp (after each test). */
    public static void serverDown() {
        System.setProperty("go2bus.server", "http://127.0.0.1:1/");
    }

    @After
    public void serverUp() {
        System.setProperty("go2bus.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("go2bus.server");
        server.stop(0);
    }

    /**
     * Polls up to 300 times. It idles the main looper before each check and sleeps 50 ms after
     * each miss, so a condition gets roughly 15 seconds before the AssertionError names what was
     * being awaited.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void inKazan() throws InterruptedException {
        // The save completes asynchronously, so the wait polls until the settings repository
        // reports a current city.
        Go2busRepo.INSTANCE.getSettingsRepo().saveCity(new City(1, "kazan", "Kazan", "Tatarstan", 55.7963, 49.1088, false));
        waitFor("the current city", () -> Go2busRepo.INSTANCE.getSettingsRepo().getCurrentCity() != null);
    }

    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before returning, so callers can look up the fragment's
        // views straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
