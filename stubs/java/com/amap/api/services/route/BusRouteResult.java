// Stand-in for the Gaode search SDK's bus route result; the stand-in answers no bus query.
package com.amap.api.services.route;

public class BusRouteResult {
}
