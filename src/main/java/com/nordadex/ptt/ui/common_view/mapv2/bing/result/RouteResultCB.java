package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

/**
 * What a route request hands back: the status code (200 for success, -1 when the request
 * failed) and the route's points in order.
 */
public class RouteResultCB {

    private int code;
    private List<LatLngData> data;

    public RouteResultCB() {
    }

    public RouteResultCB(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LatLngData> getData() {
        return data;
    }

    public void setData(List<LatLngData> data) {
        this.data = data;
    }

    /**
     * One point of the route; type is the kind of a maneuver point, null for a path point.
     */
    public static class LatLngData {
        private double lat;
        private double lng;
        private String type;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
