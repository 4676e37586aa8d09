// Stand-in for the Bing Maps SDK's polyline: takes its path and stroke; nothing is drawn.
package com.microsoft.maps;

public class MapPolyline extends MapElement {
    public void setPath(Geopath path) {
        ErrorHandling.validateArgumentNotNull(path);
    }

    public void setStrokeColor(int strokeColor) {
    }

    public void setStrokeWidth(int strokeWidth) {
    }

    public void setStrokeDashed(boolean strokeDashed) {
    }
}
