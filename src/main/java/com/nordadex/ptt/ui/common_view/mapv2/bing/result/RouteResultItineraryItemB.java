package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

/**
 * One step of a route leg, with the point where it is taken.
 */
public class RouteResultItineraryItemB {

    private ManeuverPointBean maneuverPoint;

    public ManeuverPointBean getManeuverPoint() {
        return maneuverPoint;
    }

    public void setManeuverPoint(ManeuverPointBean maneuverPoint) {
        this.maneuverPoint = maneuverPoint;
    }

    /**
     * The point as its kind and its [latitude, longitude].
     */
    public static class ManeuverPointBean {
        private String type;
        private List<Double> coordinates;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }
    }
}
