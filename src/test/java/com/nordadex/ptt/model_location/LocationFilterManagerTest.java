/*
 * Checks two location filters. The first is a simple per-fix check that accepts only successful
 * GPS fixes. The second is a stateful filter that holds back its first fixes and reports kept ones
 * through a callback. The point helper builds successful fixes of a given type, position and time,
 * so each case changes one thing.
 */
package com.nordadex.ptt.model_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nordadex.ptt.model_location.entity.FilterResult;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.manager.LocationFilterManager;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationFilterManagerTest {

    private static LocationBasePojo point(int type, double lat, double lon, long time) {
        LocationBasePojo pojo = new LocationBasePojo();
        pojo.setLocationType(type);
        pojo.setLocationSucceed();
        pojo.setLatitude(lat);
        pojo.setLongitude(lon);
        pojo.setLocationTime(time);
        return pojo;
    }

    @Test
    public void easyFilterDropsCellAndFailedFixesAndCachedOnesWithinTwentySeconds() {
        LocationFilterManager manager = new LocationFilterManager();
        assertTrue(manager.checkLocationValidEasy(point(LocationOptContracts.LocationType.LOCATION_TYPE_GPS, 30, 120, 0)));
        assertFalse(manager.checkLocationValidEasy(point(LocationOptContracts.LocationType.LOCATION_TYPE_CELL, 30, 120, 0)));
        assertFalse(manager.checkLocationValidEasy(point(LocationOptContracts.LocationType.LOCATION_TYPE_LAST_LOCATION_CACHE, 30, 120, 0)));
        LocationBasePojo failed = point(LocationOptContracts.LocationType.LOCATION_TYPE_GPS, 30, 120, 0);
        failed.setLocationFail();
        assertFalse(manager.checkLocationValidEasy(failed));
        // Null is rejected with false rather than throwing.
        assertFalse(manager.checkLocationValidEasy(null));
    }

    @Test
    public void highFilterStartsFromTheCentreOfFiveThenDropsMovesUnderThirtyMetres() {
        LocationFilterManager manager = new LocationFilterManager();
        List<FilterResult> results = new ArrayList<>();
        manager.setOnFilterValidCallback(results::add);
        int gps = LocationOptContracts.LocationType.LOCATION_TYPE_GPS;

        // Four fixes 0.0001 degrees apart in latitude and one second apart are all held back.
        for (int i = 0; i < 4; i++) {
            assertFalse(manager.pAddCheck(point(gps, 30.0 + i * 0.0001, 120.0, i * 1000L)).isSucceed());
        }
        // The fifth fix completes five. The reported start point, 30.0002, is the middle latitude
        // of 30.0000 to 30.0004.
        assertTrue(manager.pAddCheck(point(gps, 30.0004, 120.0, 4000)).isSucceed());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isHasFirst());
        // A tolerance of 1e-7 degrees absorbs floating error but still tells 30.0002 from the
        // neighbouring fixes 0.0001 away.
        assertEquals(30.0002, results.get(0).getLocationBasePojoList().get(0).getLatitude(), 1e-7);

        // About 11 m from the first point: dropped.
        assertFalse(manager.pAddCheck(point(gps, 30.0003, 120.0, 10000)).isSucceed());
        // About 220 m north a minute later: kept.
        assertTrue(manager.pAddCheck(point(gps, 30.0022, 120.0, 64000)).isSucceed());
        // The callback has now fired twice; the second result is not marked as the first.
        assertEquals(2, results.size());
        assertFalse(results.get(1).isHasFirst());
    }
}
