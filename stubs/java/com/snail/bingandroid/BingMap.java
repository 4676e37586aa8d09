// Stand-in for the web-view Bing map library's map: keeps the pushpins, the self pin and the centre; nothing is drawn.
package com.snail.bingandroid;

import com.snail.bingandroid.serialization.entry.Location;
import com.snail.bingandroid.serialization.entry.Pushpin;

import java.util.LinkedHashMap;
import java.util.Map;

public class BingMap {
    /**
     * Keyed by pushpin id, so a pushpin added again under the same id replaces the earlier one.
     */
    private final Map<String, Pushpin> mPushpins = new LinkedHashMap<>();
    private Location mSelfPin = null;
    private Location mCenter = null;

    BingMap() {
    }

    public void addPushpin(Pushpin pushpin) {
        mPushpins.put(pushpin.getId(), pushpin);
    }

    public void addSelfPin(double latitude, double longitude) {
        mSelfPin = new Location(latitude, longitude);
    }

    public void clearSelfPin() {
        mSelfPin = null;
    }

    /**
     * Removes every pin, the self pin included.
     */
    public void clear() {
        mPushpins.clear();
        mSelfPin = null;
    }

    /**
     * Centres the map on the point.
     */
    public void setLocation(double latitude, double longitude) {
        mCenter = new Location(latitude, longitude);
    }
}
