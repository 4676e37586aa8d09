/*
 * Extends the base location pojo with an event flag that marks a fix as either "lastValid" or
 * "realTime". It also gives a static copy from any LocationBasePojo. Flags are compared ignoring
 * case. While the flag is unset, both checks return false.
 */
package com.nordadex.ptt.profession.location.model;

import com.nordadex.ptt.model_location.entity.LocationBasePojo;

public class LocationEntityChild extends LocationBasePojo {

    private final static String FLAG_EVEN_TYPE_LAST_VALID = "lastValid";
    private final static String FLAG_EVEN_TYPE_REAL_TIME = "realTime";
    private String flagEvenType;

    private String latlonCoordinate;

    public boolean isFlagEvenTypeLastValid() {
        // Case is ignored, so a flag of "LASTVALID" also counts. A null flag gives false.
        return FLAG_EVEN_TYPE_LAST_VALID.equalsIgnoreCase(this.flagEvenType);
    }

    public void setFlagEvenTypeLastValid() {
        this.flagEvenType = FLAG_EVEN_TYPE_LAST_VALID;
    }

    public boolean isFlagEvenTypeRealTime() {
        return FLAG_EVEN_TYPE_REAL_TIME.equalsIgnoreCase(this.flagEvenType);
    }

    public void setFlagEvenTypeRealTime() {
        this.flagEvenType = FLAG_EVEN_TYPE_REAL_TIME;
    }

    public String getFlagEvenType() {
        return flagEvenType;
    }

    /**
     * Builds a new child holding these fields: error code and message, latitude, longitude, time,
     * provider, accuracy, type, coordinate, address, bearing and speed. The event flag starts
     * unset, and any other field keeps its default. The source must not be null.
     */
    public static LocationEntityChild clone(LocationBasePojo locationBasePojo) {
        LocationEntityChild locationEntityChild = new LocationEntityChild();
        locationEntityChild.setErrCode(locationBasePojo.getErrCode());
        locationEntityChild.setCodeMessage(locationBasePojo.getCodeMessage());
        locationEntityChild.setLatitude(locationBasePojo.getLatitude());
        locationEntityChild.setLongitude(locationBasePojo.getLongitude());
        locationEntityChild.setLocationTime(locationBasePojo.getLocationTime());
        locationEntityChild.setProvider(locationBasePojo.getProvider());
        locationEntityChild.setAccuracyValue(locationBasePojo.getAccuracyValue());
        locationEntityChild.setLocationType(locationBasePojo.getLocationType());
        locationEntityChild.setLatlonCoordinate(locationBasePojo.getLatlonCoordinate());
        locationEntityChild.setAddress(locationBasePojo.getAddress());
        locationEntityChild.setBearing(locationBasePojo.getBearing());
        locationEntityChild.setSpeed(locationBasePojo.getSpeed());
        return locationEntityChild;
    }
}
