/*
 * Carries the latest known position of each user as a list of DataBean entries, with status and
 * message from ResponsePojo. Check hasSuccess before reading data, which stays null unless setData
 * is called.
 */
package com.gw.poc_sdk.location.pojo;

import java.util.List;
import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of the latest-coordinates query.
 */
public class GetLatestCoordsResult extends ResponsePojo {
    private List<DataBean> data;

    public GetLatestCoordsResult() {
    }

    public GetLatestCoordsResult(int status) {
        super(status);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One user's last fix: id, username, coordinates and an online flag.
     */
    public static class DataBean {
        private String id;
        private String username;
        /**
         * Latitude and longitude are kept as strings, so numeric use needs parsing, and a missing
         * value stays null.
         */
        private String latitude;
        private String longitude;
        /**
         * Primitive int, so it reads 0 when it is never set.
         */
        private int onLine;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getOnLine() {
            return onLine;
        }

        public void setOnLine(int onLine) {
            this.onLine = onLine;
        }
    }
}
