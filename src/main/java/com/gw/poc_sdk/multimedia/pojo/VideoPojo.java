/*
 * Holds the fields of a video report: sender id, file name and URL, a thumbnail URL, a source
 * string, the place with its coordinates, and a remark.
 */
package com.gw.poc_sdk.multimedia.pojo;

/**
 * Video report sent to the dispatch server.
 */
public class VideoPojo {
    /**
     * All nine fields are Strings that start null; nothing here checks that any of them is set.
     */
    private String userId;
    private String name;
    private String url;
    /**
     * Separate from url, so the video and its preview image are two addresses.
     */
    private String videoThumbnailUrl;
    private String source;
    private String address;
    /**
     * Latitude and longitude travel as text, so a numeric value must be converted before it is
     * set.
     */
    private String latitude;
    private String longitude;
    private String remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
