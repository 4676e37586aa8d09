// Stand-in for the Bing Maps SDK's flyout manager: keeps which flyout is shown; nothing is drawn.
package com.microsoft.maps;

import android.graphics.PointF;

class MapFlyoutManager {
    private MapFlyout mActiveFlyout = null;

    boolean isFlyoutVisible(MapFlyout flyout) {
        return flyout != null && flyout == mActiveFlyout;
    }

    /**
     * Showing a flyout hides the one shown before.
     */
    void showFlyout(MapFlyout flyout) {
        mActiveFlyout = flyout;
    }

    void hideFlyout(MapFlyout flyout) {
        if (isFlyoutVisible(flyout)) {
            mActiveFlyout = null;
        }
    }

    /**
     * No map is drawn, so there is nothing to redraw.
     */
    void redrawActiveFlyout(PointF newFlyoutSizePx) {
    }
}
