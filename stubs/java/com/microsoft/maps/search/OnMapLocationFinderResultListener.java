// Stand-in for the Bing Maps SDK's search listener.
package com.microsoft.maps.search;

public interface OnMapLocationFinderResultListener {
    void onMapLocationFinderResult(MapLocationFinderResult mapLocationFinderResult);
}
