/*
 * Draws a pin for each stored MarkerGeopoint, reusing the base overlay's point list, image cache
 * and drawing helpers. Callers pass points through updateMarkerClid or updateMarker and then call
 * addToMap.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay;

import com.microsoft.maps.Geopoint;
import com.microsoft.maps.MapIcon;
import com.microsoft.maps.MapImage;

import java.util.List;

public class BYMarkerOverlay extends BYOverlay {

    /**
     * Geopoint extended with a text used as the pin title and a nullable onLine value that selects
     * the pin image.
     */
    public static class MarkerGeopoint extends Geopoint {

        String desc;

        public void setOnLine(Integer onLine) {
            this.onLine = onLine;
        }

        Integer onLine;
        public MarkerGeopoint( double latitude,  double longitude, String desc) {
            super(latitude, longitude);
            this.desc = desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getOnLine() {
            return onLine;
        }
    }

    /**
     * Typed entry point for MarkerGeopoint lists; it does the same as updateMarker.
     */
    public void updateMarkerClid(List<MarkerGeopoint> list,boolean isRefresh){
        super.updateMarker(list,isRefresh);
    }

    @Override
    public void updateMarker(List<? extends Geopoint> list,boolean isRefresh){
        super.updateMarker(list,isRefresh);
    }

    @Override
    public void addToMap(){
        super.addToMap();
        MapIcon mapIcon;
        MapImage markerImage;

        for (Geopoint geopoint : geopointList) {
            // Plain Geopoints can sit in geopointList but get no pin here.
            if (geopoint instanceof  MarkerGeopoint){
                MarkerGeopoint mrGP = (MarkerGeopoint) geopoint;
                // onLine equal to 2 selects the normal image; any other non-null value selects the
                // offline one.
                markerImage = mrGP.getOnLine() == 2 ? getMarkerImage() : getMarkerImageOffline();
                mapIcon = markerCreate(mrGP, mrGP.desc, markerImage);
                drawMarker(mapIcon);
            }

        }
    }

}
