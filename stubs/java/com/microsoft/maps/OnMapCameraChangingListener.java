// Stand-in for the Bing Maps SDK's camera changing listener.
package com.microsoft.maps;

public interface OnMapCameraChangingListener {
    /**
     * @return true when the event is handled and later listeners need not see it
     */
    boolean onMapCameraChanging(MapCameraChangingEventArgs mapCameraChangingEventArgs);
}
