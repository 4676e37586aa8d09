// Stand-in for a device maker's secondary-LCD manager ("sublcd"): keeps the registration and the texts drawn since the last clear; no screen is driven.
package android.os;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class SublcdManager {
    /**
     * One text placed on the screen.
     */
    static class DrawnText {
        final Rect rect;
        final int textSize;
        final String text;
        final int color;
        final int alignment;
        final int autoNewLine;

        DrawnText(Rect rect, int textSize, String text, int color, int alignment, int autoNewLine) {
            this.rect = rect;
            this.textSize = textSize;
            this.text = text;
            this.color = color;
            this.alignment = alignment;
            this.autoNewLine = autoNewLine;
        }
    }

    private final List<DrawnText> mContent = new ArrayList<>();
    private Context mRegistered = null;

    /**
     * The context that hears the screen's key events.
     */
    public synchronized void registerEvent(Context context) {
        mRegistered = context;
    }

    public synchronized void unregisterEvent(Context context) {
        if (mRegistered == context) {
            mRegistered = null;
        }
    }

    public synchronized void clearContentArea(Context context, boolean refresh) {
        mContent.clear();
    }

    public synchronized void drawText(Context context, int left, int top, int right, int bottom, int textSize,
                                      String text, int color, int alignment, int autoNewLine) {
        mContent.add(new DrawnText(new Rect(left, top, right, bottom), textSize, text, color, alignment, autoNewLine));
    }
}
