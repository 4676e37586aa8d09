/*
 * One resource set of the route reply, filled by fastjson through its setters. parseResponse reads
 * only the first entry of resources, and only in the first set. estimatedTotal is kept but not
 * consulted there.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

public class RouteResultResourceSetB {

    private int estimatedTotal;
    private List<RouteResultResourcesB> resources;

    public int getEstimatedTotal() {
        return estimatedTotal;
    }

    public void setEstimatedTotal(int estimatedTotal) {
        this.estimatedTotal = estimatedTotal;
    }

    public List<RouteResultResourcesB> getResources() {
        return resources;
    }

    public void setResources(List<RouteResultResourcesB> resources) {
        this.resources = resources;
    }

    @Override
    public String toString() {
        return "RouteResultResourceSetB{" +
                "estimatedTotal=" + estimatedTotal +
                ", resources=" + resources +
                '}';
    }
}
