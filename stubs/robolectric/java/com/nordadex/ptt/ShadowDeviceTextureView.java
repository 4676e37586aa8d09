// The device's renderer for a TextureView under Robolectric: a view attached to a window gets its SurfaceTexture, and its listener hears that it is available, as when the device first draws it.
package com.nordadex.ptt;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric draws no hardware layer, so a TextureView never gets its texture there. Here the
 * texture comes after the view is attached and laid out (the turn after the attach), unless the
 * app gave it one itself; its content is drawn nowhere.
 */
@Implements(TextureView.class)
public class ShadowDeviceTextureView extends ShadowTextureView {
    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        view.post(this::layer);
    }

    private void layer() {
        if (!view.isAttachedToWindow() || view.getSurfaceTexture() != null) {
            return;
        }
        SurfaceTexture texture = new SurfaceTexture(false);
        view.setSurfaceTexture(texture);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (listener != null) {
            listener.onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
