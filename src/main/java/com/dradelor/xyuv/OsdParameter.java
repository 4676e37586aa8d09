/*
 * Describes one on-screen text item: fixed text or a live clock, its position, colour and font
 * size, and a dirty flag that tells the renderer to redraw. Setters that change how the text looks
 * raise the flag, and the renderer reads and clears it through isOsdUpdate. Font size can be
 * picked from a table keyed by frame area, guarded by its own lock. Negative positions anchor the
 * text to the right or bottom edge.
 */
package com.dradelor.xyuv;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class OsdParameter implements Cloneable {

    public enum OsdType {
        Text,
        Timer
    }

    private boolean isEnable = true;
    private final OsdType osdType;


    private String osdText;
    private int osdX = 0;
    private int osdY = 0;

    private int osdSize = 18;
    private int osdColor = Color.WHITE;
    private boolean isOsdUpdate = false;

    private HashMap<Integer, Integer> mapVideoSizeToOsdSize = new HashMap<>();
    private ArrayList<Integer> osdVideoSizeList = new ArrayList<>();
    private Object videoSizeMapOsdSizeLock = new Object();

    public OsdParameter(OsdType type) {
        this.osdType = type;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public OsdType getOsdType() {
        return osdType;
    }

    public String getOsdText() {
        return osdText;
    }

    /**
     * The first text is always accepted. After that, only a Text item accepts changes, and only a
     * different string raises the flag, so a Timer item keeps the clock text it generates.
     */
    public void setOsdText(String osdText) {
        if (this.osdText == null) {
            this.osdText = osdText;
            this.isOsdUpdate = true;
        } else if (osdType == OsdType.Text && !this.osdText.equals(osdText)) {
            this.osdText = osdText;
            this.isOsdUpdate = true;
        }
    }

    public int getOsdX() {
        return osdX;
    }

    /**
     * Position changes do not raise the update flag.
     */
    public void setOsdX(int osdX) {
        this.osdX = osdX;
    }

    public int getOsdY() {
        return osdY;
    }

    public void setOsdY(int osdY) {
        this.osdY = osdY;
    }

    public int getOsdSize() {
        return osdSize;
    }

    public void setOsdSize(int osdSize) {
        if (this.osdSize != osdSize) {
            this.osdSize = osdSize;
            this.isOsdUpdate = true;
        }
    }

    /**
     * Keys are frame areas in pixels (width times height, as cropOsdSize compares them) and values
     * are font sizes; the sorted key list and the map are replaced together under the lock, so
     * cropOsdSize always sees a matching pair.
     */
    public void setVideoSizeMapOsdSize(HashMap<Integer, Integer> mapVideoSizeToOsdSize) {
        synchronized (videoSizeMapOsdSizeLock){
            this.mapVideoSizeToOsdSize = mapVideoSizeToOsdSize;
            this.osdVideoSizeList = new ArrayList<>(this.mapVideoSizeToOsdSize.keySet());
            Collections.sort(osdVideoSizeList);
        }
    }


    public int getOsdColor() {
        return osdColor;
    }

    public void setOsdColor(int osdColor) {
        if (this.osdColor != osdColor) {
            this.osdColor = osdColor;
            this.isOsdUpdate = true;
        }
    }

    ////////////////protected
    protected boolean isOsdUpdate() {
        // Read-and-clear: a true result is reported once, and the next call returns false unless
        // something raises the flag again.
        boolean isOsdUpdate = this.isOsdUpdate;
        this.isOsdUpdate = false;
        return isOsdUpdate;
    }
    /**
     * Whole second of the last clock refresh; starting at 0 makes the first Timer call format the
     * time.
     */
    long lastUpdateTimeS = 0;
    protected String cropOsdText() {
        if(osdType == OsdType.Timer) {
            long currentTimeMs = System.currentTimeMillis();
            long currentTimeS = currentTimeMs / 1000;
            // The text is reformatted at most once per second, and each reformat raises the update
            // flag so the item is redrawn.
            if(currentTimeS > lastUpdateTimeS) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                osdText = format.format(new Date(currentTimeMs));
                lastUpdateTimeS = currentTimeS;
                isOsdUpdate = true;
            }
        }
        return osdText;
    }
    /**
     * Finds the adjacent sorted keys that bracket the frame area and uses the lower key's size. If
     * no earlier pair matches, the last key's size is used, and osdSize is used only when the
     * table is empty. With keys 0, 921600 and 2073600, a 1280 by 720 frame (921600) picks the
     * middle entry and a 1920 by 1080 frame picks the last.
     */
    protected int cropOsdSize(int videoWidth, int videoHeight) {
        int imageSize = osdSize;
        int videoSize = videoWidth * videoHeight;
        synchronized (videoSizeMapOsdSizeLock) {
            int videoSizeCount = osdVideoSizeList.size();
            for (int i = 0; i < videoSizeCount; i++) {
                if (i + 1 >= videoSizeCount) {
                    Integer videoSizeKey = osdVideoSizeList.get(i);
                    imageSize = mapVideoSizeToOsdSize.get(videoSizeKey);
                    break;
                } else if (videoSize >= osdVideoSizeList.get(i) && videoSize < osdVideoSizeList.get(i + 1)){
                    Integer videoSizeKey = osdVideoSizeList.get(i);
                    imageSize = mapVideoSizeToOsdSize.get(videoSizeKey);
                    break;
                }
            }
        }
        return imageSize;
    }
    /**
     * A non-negative offset is measured from the left edge; a negative one is measured back from
     * the right edge, e.g. video width 1280, osdX -10 and image width 200 give 1070.
     */
    protected int cropOsdX(int videoWidth, int imageWidth) {
        if (osdX >= 0) {
            return osdX;
        } else {
            return videoWidth + osdX - imageWidth;
        }
    }

    protected int cropOsdY(int videoHeight, int imageHeight) {
        if (osdY >= 0) {
            return osdY;
        } else {
            return videoHeight + osdY - imageHeight;
        }
    }

}
