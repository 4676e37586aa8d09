// Device service stand-in: the small LCD's display service ("lcddisplay") of a device with a second screen; keeps the texts the app puts on it, drives no screen.
package com.nordadex.ptt;

import android.app.lcddisplay.ILcdDisplayService;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen is started by initDisplayMode, filled with texts and pictures, and shown at
 * updateLCDDisplay; a run reads the texts of the screen shown.
 */
public class LcdDisplayStandIn implements ILcdDisplayService {
    private final List<String> drawing = new ArrayList<>();
    private volatile List<String> shown = Collections.emptyList();

    @Override
    public synchronized void initDisplayMode(int mode, int flags) {
        drawing.clear();
    }

    @Override
    public synchronized void setDisplayStringPro(String text, Rect rect, int alignment, int style, int textSize) {
        drawing.add(text);
    }

    @Override
    public void setDisplayPicture(Bitmap bitmap, Rect rect) {
        // pictures (icons) are not kept
    }

    @Override
    public synchronized void updateLCDDisplay() {
        shown = new ArrayList<>(drawing);
        System.out.println("lcd: " + shown);
    }

    /** The texts of the screen shown, in the order drawn. */
    public List<String> shown() {
        return shown;
    }
}
