// Stand-in for the Bing Maps SDK's tile request; the app registers no tile listener, so it carries nothing.
package com.microsoft.maps;

public class MapTileBitmapRequestedEventArgs {
    MapTileBitmapRequestedEventArgs(int tileX, int tileY, int zoomLevel) {
    }
}
