// Stand-in for the Bing Maps SDK's polyline: keeps its path and stroke; nothing is drawn.
package com.microsoft.maps;

public class MapPolyline extends MapElement {
    private Geopath mPath = null;
    private int mStrokeColor = 0;
    private int mStrokeWidth = 1;
    private boolean mStrokeDashed = false;

    public void setPath(Geopath path) {
        ErrorHandling.validateArgumentNotNull(path);
        mPath = path;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public void setStrokeDashed(boolean strokeDashed) {
        mStrokeDashed = strokeDashed;
    }
}
