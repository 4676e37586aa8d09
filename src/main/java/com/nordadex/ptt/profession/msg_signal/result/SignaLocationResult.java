/*
 * Holds a location signal's payload: coordinates, a position flag, a coordinate string and three
 * map fields. Its DataBean is also the base of the SOS payload. The map name, address and snapshot
 * URL are filled only for a shared location.
 */
package com.nordadex.ptt.profession.msg_signal.result;

/**
 * Location signal (type 1302) and location chat message: the position, with the map snapshot and place of a shared location.
 */
public class SignaLocationResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * SignaSosResult.DataBean extends this class without adding fields, so adding, renaming or
     * removing a field here also changes the SOS payload.
     */
    public static class DataBean extends BaseDataBean {
        /**
         * lat and lon are primitives, so they stay 0.0 when never set; hasPosition is a separate
         * flag, so 0.0 on its own does not show whether a fix was missing.
         */
        private double lat;
        private double lon;
        private boolean hasPosition;
        /**
         * This is a free-form string that is kept apart from lat and lon, and nothing in this
         * class keeps it in step with them.
         */
        private String latlonCoordinate;
        private String mapName;
        private String mapAddr;
        private String mapShotUrl;

        public String getMapName() {
            return mapName;
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public String getMapAddr() {
            return mapAddr;
        }

        public void setMapAddr(String mapAddr) {
            this.mapAddr = mapAddr;
        }

        public String getMapShotUrl() {
            return mapShotUrl;
        }

        public void setMapShotUrl(String mapShotUrl) {
            this.mapShotUrl = mapShotUrl;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public boolean isHasPosition() {
            return hasPosition;
        }

        public void setHasPosition(boolean hasPosition) {
            this.hasPosition = hasPosition;
        }

        public String getLatlonCoordinate() {
            return latlonCoordinate;
        }

        public void setLatlonCoordinate(String latlonCoordinate) {
            this.latlonCoordinate = latlonCoordinate;
        }
    }
}
