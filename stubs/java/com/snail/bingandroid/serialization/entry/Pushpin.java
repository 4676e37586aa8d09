// Stand-in for the web-view Bing map library's pushpin: the place it marks.
package com.snail.bingandroid.serialization.entry;

public class Pushpin {
    private final Location mLocation;

    public Pushpin(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
