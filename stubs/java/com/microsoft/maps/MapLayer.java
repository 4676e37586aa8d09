// Stand-in for the Bing Maps SDK's map layer: remembers the map view it was added to.
package com.microsoft.maps;

public abstract class MapLayer extends NativeElement {
    private MapView mParentMap = null;

    /**
     * Set by the map view's layer list on add, and cleared on removal.
     */
    void setParentMap(MapView mapView) {
        mParentMap = mapView;
    }

    MapView getParentMap() {
        return mParentMap;
    }
}
