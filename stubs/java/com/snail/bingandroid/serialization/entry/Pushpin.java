// Stand-in for the web-view Bing map library's pushpin: an id, a place and how it is shown.
package com.snail.bingandroid.serialization.entry;

public class Pushpin {
    private final String mId;
    private final Location mLocation;
    private final Color.Colors mColor;
    private final String mTitle;
    private final String mInfoboxTitle;
    private final String mInfoboxDescription;
    private final boolean mDraggable;
    private final String mIcon;

    public Pushpin(String id, Location location, Color.Colors color, String title,
                   String infoboxTitle, String infoboxDescription, boolean draggable, String icon) {
        mId = id;
        mLocation = location;
        mColor = color;
        mTitle = title;
        mInfoboxTitle = infoboxTitle;
        mInfoboxDescription = infoboxDescription;
        mDraggable = draggable;
        mIcon = icon;
    }

    public String getId() {
        return mId;
    }

    public Location getLocation() {
        return mLocation;
    }
}
