// The device's font under Robolectric's legacy graphics: the bounds of a text, which Robolectric's paint leaves empty, as a plain font gives them.
package com.nordadex.ptt;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativePaint;
import org.robolectric.shadows.ShadowPaint;

/**
 * Each character half the text size wide, the text standing the text size high on its baseline.
 * Native graphics (GraphicsMode NATIVE) keep Robolectric's native paint and its real font.
 */
@Implements(value = Paint.class, shadowPicker = ShadowDeviceFont.Picker.class)
public class ShadowDeviceFont extends ShadowPaint {
    @RealObject
    private Paint paint;

    /** This paint under legacy graphics, Robolectric's native one under native graphics. */
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowDeviceFont.class, ShadowNativePaint.class);
        }
    }

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        float size = paint.getTextSize();
        bounds.set(0, -Math.round(size), Math.round((end - start) * size / 2), 0);
    }
}
