// Stand-in for the Bing Maps SDK's user interface options: keeps what is set; no controls are shown.
package com.microsoft.maps;

public class MapUserInterfaceOptions {
    private boolean mZoomGestureEnabled = true;
    private boolean mZoomButtonsVisible = true;
    private boolean mPanGestureEnabled = true;
    private boolean mCompassButtonVisible = true;
    private boolean mRotateGestureEnabled = true;
    private boolean mTiltButtonVisible = true;
    private boolean mTiltGestureEnabled = true;
    private CopyrightDisplay mCopyrightDisplay = CopyrightDisplay.ALLOW_HIDING;

    public void setZoomGestureEnabled(boolean enabled) {
        mZoomGestureEnabled = enabled;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setPanGestureEnabled(boolean enabled) {
        mPanGestureEnabled = enabled;
    }

    public void setCompassButtonVisible(boolean visible) {
        mCompassButtonVisible = visible;
    }

    public void setRotateGestureEnabled(boolean enabled) {
        mRotateGestureEnabled = enabled;
    }

    public void setTiltButtonVisible(boolean visible) {
        mTiltButtonVisible = visible;
    }

    public void setTiltGestureEnabled(boolean enabled) {
        mTiltGestureEnabled = enabled;
    }

    public void setCopyrightDisplay(CopyrightDisplay copyrightDisplay) {
        mCopyrightDisplay = copyrightDisplay;
    }
}
