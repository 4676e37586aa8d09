package com.nordadex.ptt.ui.common_view.libphoto.photoselect;

/**
 * One image file of the device, with its last-modified time in ms as text.
 */
public class Photo {

    private String path;
    private String fileTime;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }
}
