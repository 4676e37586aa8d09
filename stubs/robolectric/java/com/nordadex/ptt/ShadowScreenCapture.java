// The device's screen capture under Robolectric: MediaProjectionManager gives the projection the user allowed, its virtual displays mirror the screen, ImageReader takes the frames drawn into its surface.
package com.nordadex.ptt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The consent the host gives (consent()) carries the system's projection token; with it,
 * getMediaProjection gives a projection whose virtual displays are made by the display manager
 * and, while they have a surface, show the screen: the host draws the screen on top into each
 * (mirror()). A stopped projection's displays are released. An ImageReader's surface, valid until
 * it is released, keeps each frame drawn into it and tells the reader's listener; its images hold
 * the frame's pixels (RGBA, one plane).
 */
@Implements(MediaProjectionManager.class)
public class ShadowScreenCapture {
    private static final List<VirtualDisplay> DISPLAYS = new CopyOnWriteArrayList<>();

    /** The result the system's consent screen gives when the user allows the capture. */
    public static Intent consent() {
        Bundle token = new Bundle();
        token.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        return new Intent().putExtras(token);
    }

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null || resultData.getExtras() == null
                || resultData.getExtras().getBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION) == null) {
            return null;
        }
        return Shadow.newInstanceOf(MediaProjection.class);
    }

    /** Draws the screen into each projected display that has a surface. */
    public static void mirror(View screen) {
        for (VirtualDisplay display : DISPLAYS) {
            Surface surface = display.getSurface();
            if (surface != null && surface.isValid()) {
                Canvas canvas = surface.lockCanvas(null);
                screen.draw(canvas);
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        private final List<VirtualDisplay> displays = new ArrayList<>();

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                                                      VirtualDisplay.Callback callback, Handler handler) {
            VirtualDisplay display = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                    .createVirtualDisplay(name, width, height, dpi, surface, flags, callback, handler);
            displays.add(display);
            DISPLAYS.add(display);
            return display;
        }

        /**
         * Callbacks registered on the projection never hear onStop here, unlike Android, where
         * stopping a projection tells them it stopped.
         */
        @Implementation
        protected void stop() {
            for (VirtualDisplay display : displays) {
                DISPLAYS.remove(display);
                display.release();
            }
            displays.clear();
        }
    }

    @Implements(ImageReader.class)
    public static class ShadowFrameReader {
        @RealObject
        private ImageReader reader;
        private Object self;
        private final Deque<Bitmap> frames = new LinkedList<>();

        /**
         * The format, usage and maxImages are ignored. Any number of images may be held here,
         * where Android's reader throws IllegalStateException once more than maxImages are
         * acquired and not yet closed.
         */
        @Implementation
        protected void nativeInit(Object self, int width, int height, int maxImages, long usage, int hardwareBufferFormat, int dataSpace) {
            this.self = self;
        }

        @Implementation
        protected Surface nativeGetSurface() {
            return new Surface() {
                private Bitmap frame;
                private boolean released;

                @Override
                public boolean isValid() {
                    return !released;
                }

                @Override
                public void release() {
                    released = true;
                    super.release();
                }

                @Override
                public Canvas lockCanvas(Rect dirty) {
                    frame = Bitmap.createBitmap(reader.getWidth(), reader.getHeight(), Bitmap.Config.ARGB_8888);
                    return new Canvas(frame);
                }

                @Override
                public void unlockCanvasAndPost(Canvas canvas) {
                    synchronized (frames) {
                        frames.add(frame);
                    }
                    ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                            ReflectionHelpers.ClassParameter.from(Object.class, self));
                }
            };
        }

        @Implementation
        protected void nativeClose() {
        }

        @Implementation
        protected Image acquireLatestImage() {
            synchronized (frames) {
                Bitmap latest = frames.pollLast();
                frames.clear();
                return latest == null ? null : new FrameImage(latest);
            }
        }

        @Implementation
        protected Image acquireNextImage() {
            synchronized (frames) {
                Bitmap next = frames.pollFirst();
                return next == null ? null : new FrameImage(next);
            }
        }
    }

    /** A frame as an RGBA_8888 image of one plane. */
    private static class FrameImage extends Image {
        private final Bitmap frame;
        /**
         * This is the moment the image was acquired, not when its frame was drawn, as Android's
         * timestamp would give.
         */
        private final long timestamp = System.nanoTime();

        FrameImage(Bitmap frame) {
            this.frame = frame;
        }

        /**
         * This is always RGBA_8888, whatever format the reader was created with, where Android's
         * image reports the reader's format.
         */
        @Override
        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getWidth() {
            return frame.getWidth();
        }

        @Override
        public int getHeight() {
            return frame.getHeight();
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            pixels.rewind();
            return new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return frame.getRowBytes();
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return pixels;
                }
            }};
        }

        @Override
        public void close() {
        }
    }
}
