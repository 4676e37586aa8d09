// Stand-in for the UVC camera library's IFrameCallback: receives preview frames from a UVCCamera.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
