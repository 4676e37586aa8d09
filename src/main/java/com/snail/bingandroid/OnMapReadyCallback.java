/*
 * Receives the BingMap once it is ready for use.
 */
package com.snail.bingandroid;

public interface OnMapReadyCallback {
    void onMapReady(BingMap map);
}
