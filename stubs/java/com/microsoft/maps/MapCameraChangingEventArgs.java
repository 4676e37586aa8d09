// Stand-in for the Bing Maps SDK's camera changing event: the camera the map is moving to.
package com.microsoft.maps;

public class MapCameraChangingEventArgs {
    public final MapCamera camera;

    MapCameraChangingEventArgs(MapCamera camera) {
        this.camera = camera;
    }
}
