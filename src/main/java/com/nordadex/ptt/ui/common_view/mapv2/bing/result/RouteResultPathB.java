/*
 * Holds a route's detailed path as a line object wrapping its point list, so the points are read
 * through getLine().getCoordinates(); getLine returns null until a line is set.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

/**
 * The detailed path of a route: a line of [latitude, longitude] pairs.
 */
public class RouteResultPathB {

    private LineBean line;

    public LineBean getLine() {
        return line;
    }

    public void setLine(LineBean line) {
        this.line = line;
    }

    public static class LineBean {
        /**
         * Each inner list is one point, and the outer list keeps the points in the order they were
         * set.
         */
        private List<List<Double>> coordinates;

        public List<List<Double>> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<List<Double>> coordinates) {
            this.coordinates = coordinates;
        }
    }
}
