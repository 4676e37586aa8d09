// Stand-in for the Bing Maps SDK's camera changed listener.
package com.microsoft.maps;

public interface OnMapCameraChangedListener {
    /**
     * @return true when the event is handled and later listeners need not see it
     */
    boolean onMapCameraChanged(MapCameraChangedEventArgs mapCameraChangedEventArgs);
}
