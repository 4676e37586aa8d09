/*
 * Bridges Java to a native image library and renders text to pixels with Android graphics. Text is
 * drawn into an ARGB bitmap sized to the text's bounds, copied into an ImageBuffer, and can then
 * be converted to I420 planes. The remaining methods are native conversions, rotations and
 * scaling, plus the OSD manager and item calls whose integer handles OsdManager creates, passes
 * back and deletes.
 */
package com.dradelor.xyuv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;

public class YuvHelper {

    private static final String TAG = "YuvHelper";

    static {
        // Loads the native library when the class is first initialised, before any native method
        // here can run.
        System.loadLibrary("YuvHelper");
    }

    public static native int arbgToNv21(int[] argbData, byte[] nv21Data, int width, int height);

    public static native int argbToI420(int[] argbData, byte[] yData, byte[] uData, byte[] vData, int width, int height);

    /**
     * OsdManager supplies an output array of width*height*3/2 bytes.
     */
    public static native int i420ToNv21(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, byte[] nv21Data, int width, int height);

    /**
     * Renders to ARGB first, then fills the buffer's YUV planes from those pixels; on a negative
     * native result it logs an error, sets the YUV arrays to null and sets the size to 0 by 0.
     */
    public static void stringToI420(String string, int textColor, float textSize, ImageBuffer buffer) {
        stringToArgb(string, textColor, textSize, buffer);
        buffer.setYuvSize(buffer.width(), buffer.height());
        int result = argbToI420(buffer.argb(), buffer.y(), buffer.u(), buffer.v(), buffer.width(), buffer.height());
        if(result < 0) {
            Log.e(TAG, "argb data convert nv12 data fail:[" + result + "]");
            buffer.setYuvSize(0, 0);
        }
    }

    /**
     * The buffer is resized to the pixel bounds the paint reports for the string, so the image is
     * as large as the drawn glyphs; an empty string gives zero bounds and a null ARGB array.
     */
    public static void stringToArgb(String string, int textColor, float textSize, ImageBuffer buffer) {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getTextBounds(string, 0, string.length(), rect);
        buffer.setArgbSize(rect.width(), rect.height());

        Bitmap bitmap = Bitmap.createBitmap(buffer.width(), buffer.height(), Bitmap.Config.ARGB_8888);//创建出来的位图是完全透明的
        Canvas canvas = new Canvas(bitmap);//创建一个画布，和一张空白的（全透明的）位图关联起来，将绘制内容保存到位图中

        // Fills the bitmap with opaque black, so every pixel outside the glyphs is black rather
        // than transparent.
        canvas.drawColor(Color.BLACK);
        Paint.FontMetrics fm = paint.getFontMetrics();

        float baseX = fm.bottom - fm.top;
        float baseY = baseX + fm.bottom;

        // With CENTER alignment, x is the horizontal middle, and the baseline sits the text ascent
        // below the top row, so any descent fits in the rows beneath it.
        canvas.drawText(string, buffer.width() / 2, -rect.top, paint);
        // Copies the pixels into the buffer's ARGB array with a row stride equal to the width,
        // before the bitmap's memory is released.
        bitmap.getPixels(buffer.argb(), 0, buffer.width(), 0, 0, buffer.width(), buffer.height());
        bitmap.recycle();
        return;
    }

    public static native void setOsdItemArgb(int nativeHandle, int[] argbData, int width, int height);

    public static native void setOsdItemX(int nativeHandle, int x);

    public static native void setOsdItemY(int nativeHandle, int y);

    public static native void setOsdItemEnable(int nativeHandle, boolean enable);

    /**
     * Java code treats a handle of 0 as no object, and the dispose methods skip the native delete
     * for it.
     */
    public static native int createOsdManager();

    public static native void deleteOsdManager(int nativeHandle);

    /**
     * OsdManager swaps width and height when this returns true.
     */
    public static native boolean nv21Overlay(int nativeHandle, byte[] nv21Data, int width, int height, int degree);

    public static native boolean i420Rotate(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int width, int height, int degree);

    public static native boolean nv21Rotate(byte[] nv21Data, int width, int height, int degree);

    public static native int nv21Scale(byte[] src_nv21, int src_width, int src_height, byte[] dst_nv21, int dst_width, int dst_height);

    public static native boolean i420Overlay(int nativeHandle, ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int width, int height, int degree);

    public static native int createOsdItem(int nativeHandle);

    public static native void deleteOsdItem(int nativeHandle);

    public static native int nv21OverlayI420(byte[] src_nv21, int src_width, int src_height, byte[] dst_i420_y, byte[] dst_i420_u, byte[] dst_i420_v,
                                             int dst_width, int dst_height, int width, int height);

    public static native int i420OverlayI420(ByteBuffer src_y, ByteBuffer src_u, ByteBuffer src_v, int src_width, int src_height,
                                             byte[] dst_i420_y, byte[] dst_i420_u, byte[] dst_i420_v, int dst_width, int dst_height, int width, int height);

}
