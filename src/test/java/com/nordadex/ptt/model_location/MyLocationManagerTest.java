/*
 * Checks how MyLocationManager gates and filters GPS fixes, using Robolectric's shadow
 * LocationManager as the only source. The test registers a filter callback and starts the GPS
 * presenter. It then feeds fixes through fix(), which advances the clock and drains the main
 * looper so each fix has been delivered before the next assertion runs. The two lists record what
 * reached onLocationRealTime and onLocationValidCallback. They show that a run stops after three
 * accepted fixes, that a second run replays the cached fix, and that the first valid result
 * appears only after two more fixes.
 */
package com.nordadex.ptt.model_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.nordadex.ptt.model_location.entity.FilterResult;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.model_location.manager.MyLocationManager;
import com.nordadex.ptt.model_location.presenter.GpsLocationPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLocationManagerTest {

    /**
     * Collects every LocationBasePojo passed to onLocationRealTime, in the order received; the
     * size checks depend on that order.
     */
    private final List<LocationBasePojo> realTime = new ArrayList<>();
    /**
     * Collects every FilterResult passed to onLocationValidCallback; it must stay empty until the
     * filter has seen enough fixes.
     */
    private final List<FilterResult> valid = new ArrayList<>();

    /**
     * Builds a GPS Location from the given coordinates and wall-clock time and injects it into the
     * shadow LocationManager.
     */
    private static void fix(ShadowLocationManager locationManager, double lat, double lon, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(time);
        // Updates come at most every 2 s.
        SystemClock.sleep(3000);
        // The elapsed-realtime stamp is read after the sleep, so each fix carries a clock reading
        // 3 s later than the one before.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager.simulateLocation(location);
        // Listener callbacks are posted to the main looper, so without idling here the lists would
        // not yet hold the fix when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsFixesStopAfterThreeAcceptedAndTheFirstValidPointIsTheCentreOfFive() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locationManager = shadowOf(app.getSystemService(LocationManager.class));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        MyLocationManager manager = MyLocationManager.build();
        // The presenter must be set before pExecuteLocation, because that call starts whichever
        // presenter is current.
        manager.pChangeLocationManagerOpt(GpsLocationPresenterImpl.build());
        manager.pSetOnLocationFilterCallback(new MyLocationManager.OnLocationFilterCallback() {
            @Override
            public void onSatelliteStatus(SatelliteEntity satelliteEntity) {
            }

            @Override
            public void onLocationRealTime(LocationBasePojo locationBasePojo) {
                realTime.add(locationBasePojo);
            }

            @Override
            public void onLocationValidCallback(FilterResult filterResult) {
                valid.add(filterResult);
            }
        });

        // The first start must succeed; the next line then depends on the presenter already
        // running.
        assertTrue(manager.pExecuteLocation(app, false, false).isSucceed());
        assertFalse("a running presenter is not started twice", manager.pExecuteLocation(app, false, false).isSucceed());
        fix(locationManager, 30.0001, 120.0, 1000);
        fix(locationManager, 30.0002, 120.0, 2000);
        fix(locationManager, 30.0003, 120.0, 3000);
        // All three fixes pass, one realTime entry each: 30.0001, 30.0002 and 30.0003.
        assertEquals(3, realTime.size());
        // The third accepted fix stops location.
        fix(locationManager, 30.0009, 120.0, 3500);
        // The fourth fix at 30.0009 arrives after the stop, so it adds nothing.
        assertEquals(3, realTime.size());
        assertTrue(valid.isEmpty());

        // The next run first replays the cached fix, which the easy filter drops as too fresh.
        assertTrue(manager.pExecuteLocation(app, false, false).isSucceed());
        // The replayed cached fix (30.0003) still reaches the real-time callback, which takes the
        // count from 3 to 4, even though the filter does not keep it.
        assertEquals(4, realTime.size());
        fix(locationManager, 30.0004, 120.0, 4000);
        assertTrue(valid.isEmpty());
        fix(locationManager, 30.0005, 120.0, 5000);

        // The filter has now seen 30.0001 to 30.0005, five points, and emits exactly one result.
        assertEquals(1, valid.size());
        assertTrue(valid.get(0).isHasFirst());
        LocationBasePojo first = valid.get(0).getLocationBasePojoList().get(0);
        // The middle of the five latitudes, 30.0003, is the expected first point.
        assertEquals(30.0003, first.getLatitude(), 1e-7);
        assertEquals(120.0, first.getLongitude(), 1e-7);
    }
}
