// Stand-in for the Bing Maps SDK's limit checks.
package com.microsoft.maps;

import android.graphics.PointF;

class MapLimits {
    /**
     * A normalized point has x and y both in [0, 1].
     */
    static void validateNormalizedPoint(PointF point) {
        ErrorHandling.validateArgumentNotNull(point);
        if (point.x < 0f || point.x > 1f || point.y < 0f || point.y > 1f) {
            throw new IllegalArgumentException("Normalized point must be within [0,1], got (" + point.x + "," + point.y + ").");
        }
    }
}
