package com.nordadex.ptt.ui.common_view.libphoto.photoselect;

import java.util.List;

/**
 * A folder of images: its name, its path and its photos.
 */
public class PhotoFloder {

    private String name;
    private String dirPath;
    private List<Photo> photoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
