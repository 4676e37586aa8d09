/*
 * Top-level route reply that fastjson fills through its setters. parseResponse copies statusCode
 * into the result code and reads further only when it is 200, then uses only the first entry of
 * resourceSets.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

public class RouteResultB {

    private int statusCode;
    private List<RouteResultResourceSetB> resourceSets;


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<RouteResultResourceSetB> getResourceSets() {
        return resourceSets;
    }

    public void setResourceSets(List<RouteResultResourceSetB> resourceSets) {
        this.resourceSets = resourceSets;
    }

    @Override
    public String toString() {
        return "RouteResultB{" +
                "statusCode=" + statusCode +
                ", resourceSets=" + resourceSets +
                '}';
    }
}
