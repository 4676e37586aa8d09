// Stand-in for the Bing Maps SDK's flyout tap listener.
package com.microsoft.maps;

public interface OnMapFlyoutTappedListener {
    boolean onMapFlyoutTapped(MapFlyout flyout);
}
