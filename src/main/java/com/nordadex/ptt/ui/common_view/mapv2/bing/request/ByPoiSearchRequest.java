/*
 * Looks up places around a coordinate with the map SDK's MapLocationFinder and writes each match's
 * display name and latitude/longitude to standard output. poiSearchRequest sets the options,
 * starts the lookup and returns. The listener runs when the finder answers, and it logs nothing
 * unless the status is SUCCESS. No result is passed back to the caller.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.request;

import com.microsoft.maps.Geopoint;
import com.microsoft.maps.Geoposition;
import com.microsoft.maps.search.MapLocation;
import com.microsoft.maps.search.MapLocationFinder;
import com.microsoft.maps.search.MapLocationFinderResult;
import com.microsoft.maps.search.MapLocationFinderStatus;
import com.microsoft.maps.search.MapLocationOptions;
import com.microsoft.maps.search.OnMapLocationFinderResultListener;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.PoiSearchResultB;

import java.util.List;

public class ByPoiSearchRequest {

    private static void log(String msg) {
        System.out.println("POC_SDK_LOG==ByPoiSearchRequest:" + msg);
    }

    public static void poiSearchRequest(Geopoint geoPosition) {

        MapLocationOptions mapLocationOptions = new MapLocationOptions();
        // At most ten locations are requested, with the neighborhood included in each.
        mapLocationOptions.setMaxResults(10);
        mapLocationOptions.setIncludeNeighborhood(true);

        MapLocationFinder.findLocationsAt(geoPosition, mapLocationOptions, new OnMapLocationFinderResultListener() {
            @Override
            public void onMapLocationFinderResult(MapLocationFinderResult mapLocationFinderResult) {
                // Any status other than SUCCESS is dropped without a log line.
                if (mapLocationFinderResult.getStatus() == MapLocationFinderStatus.SUCCESS) {
                    // Iterate through the returned locations.
                    List<MapLocation> locations = mapLocationFinderResult.getLocations();
                    log("=onMapLocationFinderResult==" + locations.size());

                    for (MapLocation mLocation : locations) {
                        Geoposition position = mLocation.getPoint().getPosition();
                        log("=onMapLocationFinderResult==" + mLocation.getDisplayName() + ",[" + position.getLatitude() + "," + position.getLongitude() + "]");


                    }
                }
            }
        });

    }


    public interface OnPoiSearchCallback {
        void onPoiSearchResult(int code, PoiSearchResultB data);
    }

}
