/*
 * Draws text overlays onto video frames through native code. The manager owns a native handle,
 * each OsdItem owns a native item created under it, and each item re-renders its text into ARGB
 * pixels when its parameter or the frame size changes. An overlay call first refreshes every
 * registered item for the current frame size, then asks native code to composite the items into
 * the frame, then rewrites the caller's OverlayParameter to describe the frame that comes out. The
 * I420 variant also converts the result into an NV21 array, taken from a reuse pool that callers
 * refill through releaseNv21Buffer.
 */
package com.dradelor.xyuv;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OsdManager {

    private int nativeHandle = 0;
    private Set<OsdItem> osdSet = new HashSet<>();
    private ArrayList<byte[]> freeNv21Buffer = new ArrayList<>();

    public OsdManager() {
        nativeHandle = YuvHelper.createOsdManager();
    }

    /**
     * Items are disposed before the manager handle is deleted, and the handle is zeroed so a
     * second call skips the native delete.
     */
    public synchronized void dispose() {
        removeItem();
        if (nativeHandle != 0) {
            YuvHelper.deleteOsdManager(nativeHandle);
            nativeHandle = 0;
        }
    }

    public synchronized OsdItem createOsd() {
        OsdItem item = new OsdItem(nativeHandle);
        osdSet.add(item);
        return item;
    }

    public synchronized void removeItem() {
        for (OsdManager.OsdItem item : osdSet) {
            item.dispose();
        }
        osdSet.clear();
    }

    public synchronized void removeItem(OsdManager.OsdItem item) {
        if (osdSet.contains(item)) {
            item.dispose();
            osdSet.remove(item);
        }
    }

    public synchronized void osdOverlay(byte[] nv21Data, OverlayParameter parameter) {
        // With no items, the frame and the parameter are left untouched.
        if (osdSet.isEmpty()) return;
        for (OsdManager.OsdItem osd : osdSet) {
            osd.updateOsd(parameter.width, parameter.height);
        }
        // A true result means the output frame has its width and height exchanged, so they are
        // swapped here; degree is cleared either way, so the parameter now describes the frame as
        // it stands.
        if (YuvHelper.nv21Overlay(nativeHandle, nv21Data, parameter.width, parameter.height, parameter.degree)) {
            int temp = parameter.width;
            parameter.width = parameter.height;
            parameter.height = temp;
        }
        parameter.degree = 0;
    }

    public synchronized byte[] osdOverlay(ByteBuffer buffY, ByteBuffer buffU, ByteBuffer buffV, OverlayParameter parameter) {
        // Returns null, not a converted frame, when no items are registered.
        if (osdSet.isEmpty()) return null;
        for (OsdManager.OsdItem osd : osdSet) {
            osd.updateOsd(parameter.width, parameter.height);
        }
        if (YuvHelper.i420Overlay(nativeHandle, buffY, buffU, buffV, parameter.width, parameter.height, parameter.degree)) {
            int temp = parameter.width;
            parameter.width = parameter.height;
            parameter.height = temp;
        }
        parameter.degree = 0;
        byte[] nv21Data = null;
        // Takes the first array handed back through releaseNv21Buffer, if there is one.
        if (!freeNv21Buffer.isEmpty()) {
            nv21Data = freeNv21Buffer.get(0);
            freeNv21Buffer.remove(0);
        }
        // An array of the wrong size is dropped and replaced, e.g. a 640 by 480 frame needs
        // 640*480*3/2 = 460800 bytes.
        if(nv21Data == null || nv21Data.length != (parameter.width * parameter.height * 3 / 2)){
            nv21Data = new byte[parameter.width * parameter.height * 3 / 2];
        }
        YuvHelper.i420ToNv21(buffY, buffU, buffV, nv21Data, parameter.width, parameter.height);
        return nv21Data;
    }

    public synchronized void releaseNv21Buffer(byte[] data){
        freeNv21Buffer.add(data);
    }

    /**
     * Wraps one native OSD item and the ARGB image its text was last rendered into; that image
     * persists between frames and is redrawn only when needed.
     */
    public static class OsdItem {
        private int nativeHandle = 0;
        private ImageBuffer imageBuffer = null;

        private OsdParameter osdParameter = null;

        private int lastVideoWidth = 0;
        private int lastVideoHeight = 0;

        public OsdItem(int nativeHandle) {
            this.nativeHandle = YuvHelper.createOsdItem(nativeHandle);
        }

        public void dispose() {
            if (nativeHandle != 0) {
                YuvHelper.deleteOsdItem(nativeHandle);
                nativeHandle = 0;
            }
        }

        public void setOsdParameter(OsdParameter parameter) {
            this.osdParameter = parameter;
        }

        protected int osdX(int videoWidth) {
            if(osdParameter != null && imageBuffer != null) {
                return osdParameter.cropOsdX(videoWidth, imageBuffer.width());
            }
            return 0;
        }
        protected int osdY(int videoHeight) {
            if(osdParameter != null && imageBuffer != null) {
                return osdParameter.cropOsdY(videoHeight, imageBuffer.height());
            }
            return 0;
        }
        protected ImageBuffer getImageBuffer(){
            return imageBuffer;
        }

        /**
         * Returns whether a rendered image exists and the item is enabled.
         */
        protected boolean updateOsd(int videoWidth, int videoHeight) {
            if (osdParameter == null || !osdParameter.isEnable()) return false;
            // Called on every frame so that a Timer parameter can refresh its clock text and raise
            // its update flag before the check below.
            String text = osdParameter.cropOsdText();
            boolean isVideoSizeChanged =
                    lastVideoWidth != videoWidth || lastVideoHeight != videoHeight;
            if (isVideoSizeChanged) {
                lastVideoWidth = videoWidth;
                lastVideoHeight = videoHeight;
            }
            // Because of short-circuit evaluation, isOsdUpdate, which clears the flag, is
            // consulted only when the first two conditions are false, so a pending flag can carry
            // into the next call.
            if (imageBuffer == null || isVideoSizeChanged || osdParameter.isOsdUpdate()) {
                if (nativeHandle != 0) {
                    if(imageBuffer == null) {
                        imageBuffer = new ImageBuffer();
                    }
                    YuvHelper.setOsdItemX(nativeHandle, osdParameter.getOsdX());
                    YuvHelper.setOsdItemY(nativeHandle, osdParameter.getOsdY());
                    YuvHelper.setOsdItemEnable(nativeHandle, osdParameter.isEnable());
                    // The font size is chosen from the frame dimensions, and the size of the
                    // rendered image is passed to native code along with its pixels.
                    YuvHelper.stringToArgb(text, osdParameter.getOsdColor(), osdParameter.cropOsdSize(videoWidth, videoHeight), imageBuffer);
                    YuvHelper.setOsdItemArgb(nativeHandle, imageBuffer.argb(), imageBuffer.width(), imageBuffer.height());
                }
            }
            if(imageBuffer != null && osdParameter.isEnable()){
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Carries data in both directions for an overlay call: it is read as the frame's size and
     * rotation, then overwritten with the resulting size and a zero degree.
     */
    public static class OverlayParameter {
        public int width = 0;
        public int height = 0;
        public int degree = 0;
    }

}
