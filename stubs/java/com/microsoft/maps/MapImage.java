// Stand-in for the Bing Maps SDK's map image: the bitmap an icon shows.
package com.microsoft.maps;

import android.graphics.Bitmap;

public class MapImage {
    private final Bitmap mBitmap;

    public MapImage(Bitmap bitmap) {
        ErrorHandling.validateArgumentNotNull(bitmap);
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
