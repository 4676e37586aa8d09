// Stand-in for a device maker's secondary-LCD manager ("sublcd"): takes the app's calls; no screen is driven.
package android.os;

import android.content.Context;

public class SublcdManager {
    public void registerEvent(Context context) {
    }

    public void unregisterEvent(Context context) {
    }

    public void clearContentArea(Context context, boolean refresh) {
    }

    public void drawText(Context context, int left, int top, int right, int bottom, int textSize,
                         String text, int color, int alignment, int autoNewLine) {
    }
}
