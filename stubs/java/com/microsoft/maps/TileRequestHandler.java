// Stand-in for the Bing Maps SDK's tile request handler: hands the request to the listener, if any; no tile is drawn.
package com.microsoft.maps;

import java.util.Map;

class TileRequestHandler {
    static void begin(MapTileBitmapRequestedEventArgs eventArgs, OnBitmapRequestedListener listener,
                      Map<Long, byte[]> tilePixelDataMap, int requestId, long nativeElement) {
        if (listener != null) {
            listener.onBitmapRequested(eventArgs);
        }
    }

    static void cancel(int requestId) {
    }
}
