/*
 * Fetches each old-protocol endpoint with JsonFetcher and parses it with ResponseParser, one step
 * feeding the next. The first city is stored as the current city, its first tram route is read
 * with its directions, and the first stop's times and arrivals are checked. Vehicles of the tram
 * type are read, and the zone list through RequestManager's Volley queue must include that stop.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;
import com.welnevo.go2bus.ScreenTestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.model.BaseMarker;
import app.model.City;
import app.model.Route;
import app.model.RouteDetails;
import app.model.Stop;
import app.storage.CityPreferences;

/** The old UI's client code reads the local server through the go2bus.server setting. */
@RunWith(RobolectricTestRunner.class)
public class OldProtocolTest extends ScreenTestServer {

    @Test
    public void readsCityRoutesStopsAndVehicles() throws Exception {
        JsonFetcher fetcher = new JsonFetcher();
        City city = ResponseParser.parseAreas(fetcher.fetchJson(ApiUrls.citiesUrl())).get(0).getCities().get(0);
        // The later URLs and parses run with this city as CityPreferences.currentCity.
        CityPreferences.currentCity = city;

        Route tram = ResponseParser.parseRoutes(fetcher.fetchJson(ApiUrls.routesUrl("tr"))).get(0);
        // Fills the variants of the tram object passed in, which the next line reads.
        ResponseParser.parseRouteInfo(tram, fetcher.fetchJson(ApiUrls.routeInfoUrl(tram)));
        RouteDetails direction = tram.getVariants().get(0);
        Stop first = direction.getStops().get(0);
        // The direction's start stop id must equal its first stop's name.
        assertEquals(direction.getStartStopId(), first.getName());
        assertFalse(first.getTimes().isEmpty());
        assertFalse(ResponseParser.parseArrivals(fetcher.fetchJson(ApiUrls.nearArrivalsUrl(first))).isEmpty());

        ArrayList<BaseMarker> vehicles = ResponseParser.parseObjects(fetcher.fetchJson(ApiUrls.routeStateUrlForType("tr")));
        // The first vehicle's route must equal the tram parsed above.
        assertEquals(tram, vehicles.get(0).getRoute());

        // the map's stop layer asks through Volley
        Context context = RuntimeEnvironment.getApplication();
        JSONObject[] answer = new JSONObject[1];
        // The response arrives through a listener, so the loop below idles the main looper until
        // it lands, for at most 200 rounds of 25 ms, about 5 s.
        RequestManager.getInstance(context).addToRequestQueue(context,
                new JsonObjectRequest(0, ApiUrls.routeZonesUrl(), null, response -> answer[0] = response, error -> { }));
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ResponseParser.parseRouteZones(answer[0]).contains(first));
    }
}
