// Stand-in for the Bing Maps SDK's loading status listener.
package com.microsoft.maps;

public interface OnMapLoadingStatusChangedListener {
    /**
     * @param loaded true once the map has everything it needs to show
     */
    boolean onMapLoadingStatusChanged(boolean loaded);
}
