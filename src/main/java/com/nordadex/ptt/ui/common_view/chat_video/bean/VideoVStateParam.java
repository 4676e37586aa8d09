/*
 * Holds a remote party's name and UID together with two int codes, a video state and a navigation
 * type. Most setters return this for chaining, but setNavToType returns void.
 */
package com.nordadex.ptt.ui.common_view.chat_video.bean;

public class VideoVStateParam {
    private String remoteName, remoteUID;
    private int videoVState;
    private int navToType;

    public int getVideoVState() {
        return videoVState;
    }

    public VideoVStateParam setVideoVState(int videoVState) {
        this.videoVState = videoVState;
        return this;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public VideoVStateParam setRemoteName(String remoteName) {
        this.remoteName = remoteName;
        return this;
    }

    public void setNavToType(int navToType) {
        this.navToType = navToType;
    }

    public int getNavToType() {
        return navToType;
    }

    public String getRemoteUID() {
        return remoteUID;
    }

    public VideoVStateParam setRemoteUID(String remoteUID) {
        this.remoteUID = remoteUID;
        return this;
    }

    /**
     * Always returns false, whatever the fields hold.
     */
    public boolean isDuplex(){
        return false;
    }
}
