/*
 * Holds one switch, true by default, that the location manager reads to decide whether it may stop
 * location updates.
 */
package com.nordadex.ptt.model_location.manager;

public class LocationOption {
    private boolean hasCanStopLocation = true;

    public boolean isHasCanStopLocation() {
        return hasCanStopLocation;
    }

    public void setHasCanStopLocation(boolean hasCanStopLocation) {
        this.hasCanStopLocation = hasCanStopLocation;
    }
}
