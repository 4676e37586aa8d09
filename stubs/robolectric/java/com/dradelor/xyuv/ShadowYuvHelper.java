// Stand-in under Robolectric for the app's native YuvHelper library: its conversions, rotations and OSD overlays in Java.
package com.dradelor.xyuv;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Rotations are clockwise and happen in place; they return true when width and height swap.
 * Colours follow BT.601 limited range.
 */
@Implements(YuvHelper.class)
public class ShadowYuvHelper {
    private static final Map<Integer, List<Integer>> managers = new HashMap<>();
    private static final Map<Integer, OsdItem> items = new HashMap<>();
    private static int nextHandle = 1;

    private static class OsdItem {
        int[] argb;
        int width;
        int height;
        int x;
        int y;
        boolean enable;
    }

    /**
     * Robolectric runs this empty method in place of YuvHelper's own static initializer, so none
     * of that initializer's code runs when the class is loaded in a test.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Resetter
    public static synchronized void reset() {
        managers.clear();
        items.clear();
        nextHandle = 1;
    }

    @Implementation
    protected static int i420ToNv21(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, byte[] nv21Data, int width, int height) {
        int ySize = width * height;
        int chromaSize = ySize / 4;
        if (width <= 0 || height <= 0 || nv21Data == null || nv21Data.length < ySize + 2 * chromaSize
                || yData.capacity() < ySize || uData.capacity() < chromaSize || vData.capacity() < chromaSize) {
            return -1;
        }
        for (int i = 0; i < ySize; i++) {
            nv21Data[i] = yData.get(i);
        }
        for (int i = 0; i < chromaSize; i++) {
            nv21Data[ySize + 2 * i] = vData.get(i);
            nv21Data[ySize + 2 * i + 1] = uData.get(i);
        }
        return 0;
    }

    @Implementation
    protected static boolean nv21Rotate(byte[] nv21Data, int width, int height, int degree) {
        int ySize = width * height;
        byte[] y = rotate(nv21Data, 0, width, height, 1, degree);
        byte[] vu = rotate(nv21Data, ySize, width / 2, height / 2, 2, degree);
        if (y == null || vu == null) {
            return false;
        }
        System.arraycopy(y, 0, nv21Data, 0, y.length);
        System.arraycopy(vu, 0, nv21Data, ySize, vu.length);
        return degree % 180 != 0;
    }

    @Implementation
    protected static boolean i420Rotate(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int width, int height, int degree) {
        if (degree % 90 != 0) {
            return false;
        }
        rotatePlane(yData, width, height, degree);
        rotatePlane(uData, width / 2, height / 2, degree);
        rotatePlane(vData, width / 2, height / 2, degree);
        return degree % 180 != 0;
    }

    @Implementation
    protected static synchronized int createOsdManager() {
        int handle = nextHandle++;
        managers.put(handle, new ArrayList<>());
        return handle;
    }

    @Implementation
    protected static synchronized void deleteOsdManager(int nativeHandle) {
        List<Integer> owned = managers.remove(nativeHandle);
        if (owned != null) {
            for (Integer item : owned) {
                items.remove(item);
            }
        }
    }

    /**
     * Returns 0 for a manager handle that does not exist.
     */
    @Implementation
    protected static synchronized int createOsdItem(int nativeHandle) {
        List<Integer> owned = managers.get(nativeHandle);
        if (owned == null) {
            return 0;
        }
        int handle = nextHandle++;
        items.put(handle, new OsdItem());
        owned.add(handle);
        return handle;
    }

    @Implementation
    protected static synchronized void deleteOsdItem(int nativeHandle) {
        items.remove(nativeHandle);
        for (List<Integer> owned : managers.values()) {
            owned.remove(Integer.valueOf(nativeHandle));
        }
    }

    @Implementation
    protected static synchronized void setOsdItemArgb(int nativeHandle, int[] argbData, int width, int height) {
        OsdItem item = items.get(nativeHandle);
        if (item != null) {
            item.argb = argbData == null ? null : argbData.clone();
            item.width = width;
            item.height = height;
        }
    }

    @Implementation
    protected static synchronized void setOsdItemX(int nativeHandle, int x) {
        OsdItem item = items.get(nativeHandle);
        if (item != null) {
            item.x = x;
        }
    }

    @Implementation
    protected static synchronized void setOsdItemY(int nativeHandle, int y) {
        OsdItem item = items.get(nativeHandle);
        if (item != null) {
            item.y = y;
        }
    }

    @Implementation
    protected static synchronized void setOsdItemEnable(int nativeHandle, boolean enable) {
        OsdItem item = items.get(nativeHandle);
        if (item != null) {
            item.enable = enable;
        }
    }

    /**
     * The frame is rotated first, then each enabled item is drawn upright on it; a negative x or y
     * is measured from the right or bottom edge.
     */
    @Implementation
    protected static synchronized boolean nv21Overlay(int nativeHandle, byte[] nv21Data, int width, int height, int degree) {
        boolean swapped = nv21Rotate(nv21Data, width, height, degree);
        int w = swapped ? height : width;
        int h = swapped ? width : height;
        drawItems(nativeHandle, w, h, (px, py, argb) -> {
            nv21Data[py * w + px] = (byte) lumaOf(argb);
            if (px % 2 == 0 && py % 2 == 0) {
                int vu = w * h + (py / 2) * w + px;
                nv21Data[vu] = (byte) vOf(argb);
                nv21Data[vu + 1] = (byte) uOf(argb);
            }
        });
        return swapped;
    }

    @Implementation
    protected static synchronized boolean i420Overlay(int nativeHandle, ByteBuffer yData, ByteBuffer uData, ByteBuffer vData,
                                                      int width, int height, int degree) {
        boolean swapped = i420Rotate(yData, uData, vData, width, height, degree);
        int w = swapped ? height : width;
        int h = swapped ? width : height;
        drawItems(nativeHandle, w, h, (px, py, argb) -> {
            yData.put(py * w + px, (byte) lumaOf(argb));
            if (px % 2 == 0 && py % 2 == 0) {
                int c = (py / 2) * (w / 2) + px / 2;
                uData.put(c, (byte) uOf(argb));
                vData.put(c, (byte) vOf(argb));
            }
        });
        return swapped;
    }

    private interface PixelWriter {
        void write(int x, int y, int argb);
    }

    private static void drawItems(int managerHandle, int frameWidth, int frameHeight, PixelWriter writer) {
        List<Integer> owned = managers.get(managerHandle);
        if (owned == null) {
            return;
        }
        for (Integer handle : owned) {
            OsdItem item = items.get(handle);
            if (item == null || !item.enable || item.argb == null) {
                continue;
            }
            int left = item.x >= 0 ? item.x : frameWidth + item.x - item.width;
            int top = item.y >= 0 ? item.y : frameHeight + item.y - item.height;
            for (int iy = 0; iy < item.height; iy++) {
                for (int ix = 0; ix < item.width; ix++) {
                    int px = left + ix;
                    int py = top + iy;
                    int argb = item.argb[iy * item.width + ix];
                    if (px >= 0 && py >= 0 && px < frameWidth && py < frameHeight && (argb >>> 24) != 0) {
                        writer.write(px, py, argb);
                    }
                }
            }
        }
    }

    private static int lumaOf(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
    }

    private static int uOf(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
    }

    private static int vOf(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
    }

    private static void rotatePlane(ByteBuffer plane, int width, int height, int degree) {
        byte[] src = new byte[width * height];
        for (int i = 0; i < src.length; i++) {
            src[i] = plane.get(i);
        }
        byte[] dst = rotate(src, 0, width, height, 1, degree);
        for (int i = 0; i < dst.length; i++) {
            plane.put(i, dst[i]);
        }
    }

    /**
     * Rotates a width x height plane of pixelBytes-wide pixels starting at offset; null for an
     * angle that is not a multiple of 90.
     */
    private static byte[] rotate(byte[] src, int offset, int width, int height, int pixelBytes, int degree) {
        int turns = ((degree % 360) + 360) % 360;
        if (turns % 90 != 0) {
            return null;
        }
        boolean swap = turns % 180 != 0;
        int dstWidth = swap ? height : width;
        int dstHeight = swap ? width : height;
        byte[] dst = new byte[width * height * pixelBytes];
        for (int dy = 0; dy < dstHeight; dy++) {
            for (int dx = 0; dx < dstWidth; dx++) {
                int sx;
                int sy;
                if (turns == 90) {
                    sx = dy;
                    sy = height - 1 - dx;
                } else if (turns == 180) {
                    sx = width - 1 - dx;
                    sy = height - 1 - dy;
                } else if (turns == 270) {
                    sx = width - 1 - dy;
                    sy = dx;
                } else {
                    sx = dx;
                    sy = dy;
                }
                System.arraycopy(src, offset + (sy * width + sx) * pixelBytes, dst, (dy * dstWidth + dx) * pixelBytes, pixelBytes);
            }
        }
        return dst;
    }
}
