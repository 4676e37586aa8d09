// Stand-in for the Bing Maps SDK's camera changed event: the camera after the move.
package com.microsoft.maps;

public class MapCameraChangedEventArgs {
    public final MapCamera camera;

    MapCameraChangedEventArgs(MapCamera camera) {
        this.camera = camera;
    }
}
