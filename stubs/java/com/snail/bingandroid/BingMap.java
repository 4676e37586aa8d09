// Stand-in for the web-view Bing map library's map: takes the pins and the centre; nothing is drawn.
package com.snail.bingandroid;

import com.snail.bingandroid.serialization.entry.Pushpin;

public class BingMap {
    BingMap() {
    }

    public void addPushpin(Pushpin pushpin) {
    }

    public void addSelfPin(double latitude, double longitude) {
    }

    public void clearSelfPin() {
    }

    public void clear() {
    }

    public void setLocation(double latitude, double longitude) {
    }
}
