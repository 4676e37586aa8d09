// Stand-in for the Bing Maps SDK's element tap listener.
package com.microsoft.maps;

public interface OnMapElementTappedListener {
    /**
     * @return true when the tap is handled and later listeners need not see it
     */
    boolean onMapElementTapped(MapElement element);
}
