// Stand-in for the Bing Maps SDK's tile bitmap listener: the app answers a tile request with a bitmap.
package com.microsoft.maps;

public interface OnBitmapRequestedListener {
    void onBitmapRequested(MapTileBitmapRequestedEventArgs eventArgs);
}
