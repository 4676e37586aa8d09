/*
 * Requests a driving route between two coordinates from the Routes REST service and returns a flat
 * list of points to the caller. httpRequestRoute builds the URL with getRouteUrl and sends it as
 * an asynchronous GET through OkHttpUtils. On a reply, parseResponse binds the JSON with fastjson
 * to RouteResultB and copies its status code. For status 200 it reads the detailed route path when
 * parseAccHeight finds one, and otherwise the maneuver points via parseAccRough. The result, or
 * code -1 on a transport error, reaches the caller through a weakly held OnQueryRouteCallback.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.request;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteRequestParam;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultB;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultCB;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultItineraryItemB;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultPathB;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultResourceSetB;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultResourcesB;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultRouteLegB;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BYRouteRequest {

    String queryRoute = "http://dev.virtualearth.net/REST/v1/Routes?wayPoint.1={wayPpoint1}&viaWaypoint.2={viaWaypoint2}&waypoint.3={waypoint3}&wayPoint.n={waypointN}&heading={heading}&optimize={optimize}&avoid={avoid}&distanceBeforeFirstTurn={distanceBeforeFirstTurn}&routeAttributes={routeAttributes}&timeType={timeType}&dateTime={dateTime}&maxSolutions={maxSolutions}&tolerances={tolerances}&distanceUnit={distanceUnit}&key={BingMapsKey}";

    private static void log(String msg) {
        System.out.println("POC_SDK_LOG==" + msg);

    }

    /**
     * Concatenates the query in a fixed order: start point, end point, traffic-aware time
     * optimization, miles, optional route attributes, then the key. Coordinates are appended with
     * Double.toString, so start 48.1,11.5 and end 48.2,11.6 at rough accuracy give
     * Routes/Driving?o=json&wp.1=48.1,11.5&wp.2=48.2,11.6&optmz=timeWithTraffic&distanceUnit=mi&key=...
     */
    private static String getRouteUrl(double sLat, double sLng, double eLat, double elng, int accuracy) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://dev.virtualearth.net/REST/v1/Routes");
        stringBuffer.append("/Driving");//传输方式：驾驶
        stringBuffer.append("?o=json"); //输出格式
        stringBuffer.append("&wp.1");//waypoint. n:路由路径上的N位置。1:必须是起点，n:必须是最后一个
        stringBuffer.append("=");
        stringBuffer.append(sLat);
        stringBuffer.append(",");
        stringBuffer.append(sLng);
        stringBuffer.append("&wp.2");//waypoint. n:路由路径上的N位置。1:必须是起点，n:必须是最后一个
        stringBuffer.append("=");
        stringBuffer.append(eLat);
        stringBuffer.append(",");
        stringBuffer.append(elng);
        stringBuffer.append("&optmz"); //路由优化
        stringBuffer.append("=");
        stringBuffer.append("timeWithTraffic");

        stringBuffer.append("&distanceUnit");//距离单位
        stringBuffer.append("=");
        stringBuffer.append("mi");

        // Only detailed accuracy asks for the routePath attribute. parseAccHeight reads routePath,
        // and when it is absent parseResponse falls back to maneuver points.
        if (accuracy == RouteRequestParam.ACC_Height) {
            stringBuffer.append("&ra");
            stringBuffer.append("=");
            stringBuffer.append("routePath,transitStops");
        }

        // The key must stay the last parameter, because httpRequestRoute cuts the logged URL at
        // the first "&key=".
        stringBuffer.append("&key");
        stringBuffer.append("=");

        stringBuffer.append("YOUR_BING_MAPS_KEY");

        return stringBuffer.toString();
    }

    /**
     * Returns at once, and the result arrives later through callback. Only a weak reference to
     * callback is kept, so if nothing else holds it when the reply comes, the result is logged and
     * dropped.
     */
    public static void httpRequestRoute(RouteRequestParam routeRequestParam, OnQueryRouteCallback callback) {
        String url = getRouteUrl(routeRequestParam.slat, routeRequestParam.slng, routeRequestParam.eLat, routeRequestParam.elng, routeRequestParam.accuracy);
        // the key parameter is always last; leave it out of the log
        System.out.println(url.substring(0, url.indexOf("&key=")));

        WeakReference<OnQueryRouteCallback> onQueryRouteCallbackWeakReference = new WeakReference<>(callback);

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        RouteResultCB cbResultData = parseResponse(response);
                        callback(cbResultData);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed or unreachable request is reported as code -1 with no points
                        // set.
                        callback(new RouteResultCB(-1));
                    }

                    public void callback(RouteResultCB result) {
                        OnQueryRouteCallback callback = (onQueryRouteCallbackWeakReference == null ? null : onQueryRouteCallbackWeakReference.get());
                        log("=callback==RouteResultCB:" + result.getCode() + ",callback==" + callback);
                        if (callback != null)
                            callback.onQueryRouteCallback(result);
                    }
                });


    }

    /**
     * The status code from the JSON body becomes the result code, and any value other than 200
     * returns at once without setting data. Only the first resource of the first resource set is
     * read.
     */
    private static RouteResultCB parseResponse(String response) {
        log(response);
        RouteResultCB routeResultCB = new RouteResultCB();
        RouteResultB routeResult = JSONObject.parseObject(response, RouteResultB.class);
        int statusCode = routeResult.getStatusCode();
        routeResultCB.setCode(statusCode);
        if (statusCode != 200) {
            return routeResultCB;
        }
        List<RouteResultResourcesB> resources = routeResult.getResourceSets().get(0).getResources();
        RouteResultResourcesB routeResultResourcesB = resources.get(0);

        List<RouteResultCB.LatLngData> data = new ArrayList<>();
        // parseAccHeight adds nothing when it returns false, so the fallback fills the same empty
        // list. For example, a reply whose routePath has 120 coordinates yields 120 points, while
        // one without routePath yields one point per maneuver.
        if (!parseAccHeight(routeResultResourcesB, data)) {
            parseAccRough(routeResultResourcesB, data);
        }
        routeResultCB.setData(data);
        log(JSONObject.toJSONString(routeResultCB));
        return routeResultCB;
    }

    /**
     * Adds one point per routePath coordinate, reading each pair as index 0 latitude and index 1
     * longitude, so [[47.6,-122.1],[47.7,-122.2]] adds two points. Returns false without adding
     * anything when the path, its line or its coordinates are missing or empty.
     */
    private static boolean parseAccHeight(RouteResultResourcesB resource, List<RouteResultCB.LatLngData> data) {
        RouteResultPathB routePath = resource.getRoutePath();
        if (routePath == null) {
            return false;
        }
        RouteResultPathB.LineBean line = routePath.getLine();
        if (line == null) {
            return false;
        }
        List<List<Double>> coordinates = line.getCoordinates();
        if (coordinates == null || coordinates.size() == 0) {
            return false;
        }
        for (List<Double> latLngItem : coordinates) {
            RouteResultCB.LatLngData latLngData = new RouteResultCB.LatLngData();
            latLngData.setLat(latLngItem.get(0));
            latLngData.setLng(latLngItem.get(1));
            data.add(latLngData);
        }
        return true;
    }

    /**
     * Reads only the first route leg and adds one point per itinerary item, tagged with the
     * maneuver type. Collection stops at the first item without a maneuver point or coordinates
     * and keeps the points before it, so items A, B (no point), C yield only A. Returns true once
     * the leg has items, even if no point was added.
     */
    private static boolean parseAccRough(RouteResultResourcesB resource, List<RouteResultCB.LatLngData> data) {
        List<RouteResultRouteLegB> routeLegs = resource.getRouteLegs();
        if (routeLegs == null || routeLegs.size() == 0) {
            return false;
        }
        List<RouteResultItineraryItemB> itineraryItems = routeLegs.get(0).getItineraryItems();
        if (itineraryItems == null || itineraryItems.size() == 0) {
            return false;
        }
        for (RouteResultItineraryItemB item : itineraryItems) {
            RouteResultCB.LatLngData latLngData = new RouteResultCB.LatLngData();
            RouteResultItineraryItemB.ManeuverPointBean maneuverPoint = item.getManeuverPoint();
            if (maneuverPoint == null) {
                break;
            }
            List<Double> coordinates = maneuverPoint.getCoordinates();
            if (coordinates == null || coordinates.size() == 0) {
                break;
            }
            latLngData.setType(maneuverPoint.getType());
            latLngData.setLat(coordinates.get(0));
            latLngData.setLng(coordinates.get(1));
            data.add(latLngData);
        }
        return true;
    }


    /**
     * Receives the status code from the reply body, or -1 on a transport error, and for status 200
     * the route points.
     */
    public interface OnQueryRouteCallback {
        void onQueryRouteCallback(RouteResultCB data);
    }

}
