// Stand-in for the Bing Maps SDK's user interface options: takes the settings; no controls are shown.
package com.microsoft.maps;

public class MapUserInterfaceOptions {
    public void setZoomGestureEnabled(boolean enabled) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanGestureEnabled(boolean enabled) {
    }

    public void setCompassButtonVisible(boolean visible) {
    }

    public void setRotateGestureEnabled(boolean enabled) {
    }

    public void setTiltButtonVisible(boolean visible) {
    }

    public void setTiltGestureEnabled(boolean enabled) {
    }

    public void setCopyrightDisplay(CopyrightDisplay copyrightDisplay) {
    }
}
