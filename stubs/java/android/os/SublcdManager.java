// Stand-in for a device maker's secondary-LCD manager ("sublcd"): keeps the texts the app draws on it since the last clear and whether the app takes its events; no screen is driven.
package android.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SublcdManager {
    private final List<String> shown = new ArrayList<>();
    private boolean registered;

    public synchronized void registerEvent(Context context) {
        registered = true;
    }

    public synchronized void unregisterEvent(Context context) {
        registered = false;
    }

    /** Whether the app takes the sub screen's events: registered, and not unregistered since. */
    public synchronized boolean registered() {
        return registered;
    }

    public synchronized void clearContentArea(Context context, boolean refresh) {
        shown.clear();
    }

    public synchronized void drawText(Context context, int left, int top, int right, int bottom, int textSize,
                                      String text, int color, int alignment, int autoNewLine) {
        shown.add(text);
    }

    /** The texts drawn since the last clear, in the order drawn. */
    public synchronized List<String> shown() {
        return new ArrayList<>(shown);
    }
}
