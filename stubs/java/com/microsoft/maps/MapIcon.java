// Stand-in for the Bing Maps SDK's map icon: keeps its anchor, which its flyout reads; nothing is drawn.
package com.microsoft.maps;

import android.graphics.PointF;

public class MapIcon extends MapElement {
    private PointF mNormalizedAnchorPoint = new PointF(0.5f, 0.5f);

    public void setLocation(Geopoint location) {
    }

    public void setTitle(String title) {
    }

    public void setImage(MapImage image) {
    }

    public PointF getNormalizedAnchorPoint() {
        return mNormalizedAnchorPoint;
    }

    public void setNormalizedAnchorPoint(PointF normalizedAnchorPoint) {
        MapLimits.validateNormalizedPoint(normalizedAnchorPoint);
        mNormalizedAnchorPoint = normalizedAnchorPoint;
    }

    public void setRotation(float rotation) {
    }
}
