// Stand-in for the Bing Maps SDK's tile request handler: asks the listener for a tile and keeps its pixels by request id.
package com.microsoft.maps;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class TileRequestHandler {
    private static final Set<Integer> sPending = new HashSet<>();

    /**
     * The listener answers on this thread. Its bitmap is stored as ARGB_8888 bytes under the
     * request id, unless the request was cancelled meanwhile or no bitmap was given.
     */
    static void begin(MapTileBitmapRequestedEventArgs eventArgs, OnBitmapRequestedListener listener,
                      Map<Long, byte[]> tilePixelDataMap, int requestId, long nativeElement) {
        if (listener == null) {
            return;
        }
        synchronized (sPending) {
            sPending.add(requestId);
        }
        listener.onBitmapRequested(eventArgs);
        Bitmap bitmap = eventArgs.getBitmap();
        if (bitmap == null) {
            cancel(requestId);
            return;
        }
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer pixels = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(pixels);
        synchronized (sPending) {
            if (!sPending.remove(requestId)) {
                return;
            }
        }
        synchronized (tilePixelDataMap) {
            tilePixelDataMap.put((long) requestId, pixels.array());
        }
    }

    static void cancel(int requestId) {
        synchronized (sPending) {
            sPending.remove(requestId);
        }
    }
}
