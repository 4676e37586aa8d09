package com.nordadex.ptt.data.even;

/**
 * EventBus event: the screen was turned on (bright) or off.
 */
public class ScreenBrightStateEB {
    private boolean brightOpen;

    public ScreenBrightStateEB(boolean brightOpen) {
        this.brightOpen = brightOpen;
    }

    public boolean hasBrightOpen() {
        return brightOpen;
    }
}
