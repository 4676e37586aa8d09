// Stand-in for the Bing Maps SDK's map icon: keeps its location, title, image, anchor and rotation; nothing is drawn.
package com.microsoft.maps;

import android.graphics.PointF;

public class MapIcon extends MapElement {
    private Geopoint mLocation = null;
    private String mTitle = "";
    private MapImage mImage = null;
    private PointF mNormalizedAnchorPoint = new PointF(0.5f, 0.5f);
    private float mRotation = 0f;

    public void setLocation(Geopoint location) {
        mLocation = location;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setImage(MapImage image) {
        mImage = image;
    }

    public PointF getNormalizedAnchorPoint() {
        return mNormalizedAnchorPoint;
    }

    public void setNormalizedAnchorPoint(PointF normalizedAnchorPoint) {
        MapLimits.validateNormalizedPoint(normalizedAnchorPoint);
        mNormalizedAnchorPoint = normalizedAnchorPoint;
    }

    /**
     * Degrees clockwise, kept in [0, 360).
     */
    public void setRotation(float rotation) {
        mRotation = ((rotation % 360f) + 360f) % 360f;
    }
}
