// Stand-in for the web-view Bing map library's pushpin builder: only the place is kept, as no pin is drawn.
package com.snail.bingandroid.util;

import com.snail.bingandroid.serialization.entry.Color;
import com.snail.bingandroid.serialization.entry.Location;
import com.snail.bingandroid.serialization.entry.Pushpin;

public class PushpinCreator {
    private Location mLocation = null;

    public PushpinCreator(String id) {
    }

    public void setLocation(double latitude, double longitude) {
        mLocation = new Location(latitude, longitude);
    }

    public void setPushingColor(Color.Colors color) {
    }

    public void setInfobox(String title, String description) {
    }

    public void setPushpinDraggableMode(boolean draggable) {
    }

    public void setIcon(String icon) {
    }

    public void setTitle(String title) {
    }

    public Pushpin create() {
        return new Pushpin(mLocation);
    }
}
