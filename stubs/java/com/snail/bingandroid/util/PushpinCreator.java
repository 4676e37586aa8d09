// Stand-in for the web-view Bing map library's pushpin builder.
package com.snail.bingandroid.util;

import com.snail.bingandroid.serialization.entry.Color;
import com.snail.bingandroid.serialization.entry.Location;
import com.snail.bingandroid.serialization.entry.Pushpin;

public class PushpinCreator {
    private final String mId;
    private Location mLocation = null;
    private Color.Colors mColor = Color.Colors.BLUE;
    private String mTitle = null;
    private String mInfoboxTitle = null;
    private String mInfoboxDescription = null;
    private boolean mDraggable = false;
    private String mIcon = null;

    public PushpinCreator(String id) {
        mId = id;
    }

    public void setLocation(double latitude, double longitude) {
        mLocation = new Location(latitude, longitude);
    }

    public void setPushingColor(Color.Colors color) {
        mColor = color;
    }

    public void setInfobox(String title, String description) {
        mInfoboxTitle = title;
        mInfoboxDescription = description;
    }

    public void setPushpinDraggableMode(boolean draggable) {
        mDraggable = draggable;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Pushpin create() {
        return new Pushpin(mId, mLocation, mColor, mTitle, mInfoboxTitle, mInfoboxDescription, mDraggable, mIcon);
    }
}
