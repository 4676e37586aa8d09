package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

/**
 * One leg of a route, as the steps to take.
 */
public class RouteResultRouteLegB {

    private List<RouteResultItineraryItemB> itineraryItems;

    public List<RouteResultItineraryItemB> getItineraryItems() {
        return itineraryItems;
    }

    public void setItineraryItems(List<RouteResultItineraryItemB> itineraryItems) {
        this.itineraryItems = itineraryItems;
    }
}
