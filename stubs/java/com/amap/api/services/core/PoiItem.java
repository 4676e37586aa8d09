// Stand-in for the Gaode search SDK's place of interest: a named point and where it lies.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint mLatLonPoint;
    private final String mTitle;
    private final String mSnippet;
    private final String mCityName;
    private final String mAdName;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet, String cityName, String adName) {
        mLatLonPoint = latLonPoint;
        mTitle = title;
        mSnippet = snippet;
        mCityName = cityName;
        mAdName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The street address.
     */
    public String getSnippet() {
        return mSnippet;
    }

    public String getCityName() {
        return mCityName;
    }

    /**
     * The district name.
     */
    public String getAdName() {
        return mAdName;
    }
}
