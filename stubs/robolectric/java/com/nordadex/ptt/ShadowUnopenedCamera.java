// Host stand-in: a device camera that gives no Camera here, for the law devices' screens, whose preview buffers (ByteBuffer.allocateDirect(n).array()) need ART's array-backed direct buffers, which the JVM does not give.
package com.nordadex.ptt;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Named in a test's @Config(shadows=...): the screen takes the camera as not opened and runs on without a preview. */
@Implements(Camera.class)
public class ShadowUnopenedCamera extends ShadowCamera {

    @Implementation
    protected static Camera open(int cameraId) {
        System.out.println("host: camera " + cameraId + " gives no preview here");
        return null;
    }
}
