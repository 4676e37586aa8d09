/*
 * Input for a route query: start and end coordinates plus an accuracy level. accuracy starts as
 * ACC_Rough, which is 0 because it has no initializer.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

public class RouteRequestParam {

    public static int ACC_Rough;   //LatLng粗点
    public static int ACC_Height = 2;   //LatLng 细点

    public int accuracy = ACC_Rough;   //LatLng粗点

    public double slat;
    public double slng;
    public double eLat;
    public double elng;
}
