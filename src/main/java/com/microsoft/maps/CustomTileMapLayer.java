/*
 * Supplies raster tiles to a native tile layer from Java. The constructor creates the native
 * layer. OnBitmapRequested wraps the tile coordinates in event args and hands them to
 * TileRequestHandler, together with the current listener, the shared pixel-data map, the request
 * id and the native handle. OnBitmapRequestCancel cancels by id, and clearTileCache empties the
 * map and resets the native data source.
 */
package com.microsoft.maps;

import android.support.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomTileMapLayer extends MapLayer {
    private OnBitmapRequestedListener mBitmapRequestedListener = null;
    /**
     * Shared with TileRequestHandler; clearTileCache locks on this map object itself.
     */
    private Map<Long, byte[]> mTilePixelDataMap;

    public CustomTileMapLayer() {
        // This works only because the static block has already loaded the native library.
        initialize(createNativeRasterTileMapLayer(this));

        mTilePixelDataMap = new LinkedHashMap<>();
    }

    /**
     * Add a listener to listen for Bitmap requested events
     */
    public void addOnBitmapRequestedListener(@NonNull OnBitmapRequestedListener onBitmapRequestedListener) {
        ErrorHandling.validateArgumentNotNull(onBitmapRequestedListener);

        // Locking on a null reference would throw, so the lock is taken only when a listener
        // already exists.
        if (mBitmapRequestedListener != null) {
            synchronized (mBitmapRequestedListener) {
                mBitmapRequestedListener = onBitmapRequestedListener;
            }
        } else {
            mBitmapRequestedListener = onBitmapRequestedListener;
        }
    }

    /**
     * Remove the listener that listens for Bitmap requested events
     */
    public void removeBitmapRequestedListener() {
        if (mBitmapRequestedListener != null) {
            synchronized (mBitmapRequestedListener) {
                mBitmapRequestedListener = null;
            }
        }
    }

    /**
     * Clears the tile cache
     */
    public void clearTileCache() {
        synchronized (mTilePixelDataMap) {
            mTilePixelDataMap.clear();
        }

        resetRasterTileMapLayerDataSource(this, getNativeElement());
    }

    /**
     * Begins handling a bitmap requested event
     */
    void OnBitmapRequested(int tileX, int tileY, int zoomLevel, int requestId) {
        MapTileBitmapRequestedEventArgs eventArgs = new MapTileBitmapRequestedEventArgs(tileX, tileY, zoomLevel);

        // The listener is read at call time and is null if none was added or it was removed.
        TileRequestHandler.begin(eventArgs, mBitmapRequestedListener, mTilePixelDataMap, requestId, getNativeElement());
    }

    /**
     * Cancels handling a bitmap requested event
     */
    void OnBitmapRequestCancel(int requestId) {
        TileRequestHandler.cancel(requestId);
    }

    @Override
    protected void finalize() throws Throwable {
        mBitmapRequestedListener = null;
        super.finalize();
    }

    private native long createNativeRasterTileMapLayer(CustomTileMapLayer thisInstance);

    private native void resetRasterTileMapLayerDataSource(CustomTileMapLayer thisInstance, long nativeElementId);

    static {
        BingMapsLoader.initialize();
    }
}
