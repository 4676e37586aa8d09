// Stand-in for the Bing Maps SDK's tile request: which tile is wanted, and the bitmap the listener gives for it.
package com.microsoft.maps;

import android.graphics.Bitmap;

public class MapTileBitmapRequestedEventArgs {
    private final int mTileX;
    private final int mTileY;
    private final int mZoomLevel;
    private Bitmap mBitmap = null;

    MapTileBitmapRequestedEventArgs(int tileX, int tileY, int zoomLevel) {
        mTileX = tileX;
        mTileY = tileY;
        mZoomLevel = zoomLevel;
    }

    public int getTileX() {
        return mTileX;
    }

    public int getTileY() {
        return mTileY;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    Bitmap getBitmap() {
        return mBitmap;
    }
}
