package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

import java.util.List;

/**
 * One route of a resource set: its detailed path, present when asked for, and its legs.
 */
public class RouteResultResourcesB {

    private RouteResultPathB routePath;
    private List<RouteResultRouteLegB> routeLegs;

    public RouteResultPathB getRoutePath() {
        return routePath;
    }

    public void setRoutePath(RouteResultPathB routePath) {
        this.routePath = routePath;
    }

    public List<RouteResultRouteLegB> getRouteLegs() {
        return routeLegs;
    }

    public void setRouteLegs(List<RouteResultRouteLegB> routeLegs) {
        this.routeLegs = routeLegs;
    }
}
