package com.nordadex.ptt.profession.msg_signal.result;

/**
 * SOS signal (type 1301) sent to a dispatcher, with the last valid position.
 */
public class SignaSosResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseDataBean {
        private double lat;
        private double lon;
        private boolean hasPosition;
        private String latlonCoordinate;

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
