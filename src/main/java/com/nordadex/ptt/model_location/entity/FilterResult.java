/*
 * Result holder pairing a list of location records with two flags, hasFirst and hasHistoryList,
 * set together in the constructor or individually through setters. The list is kept by reference,
 * so changes made through the caller's list show up in getLocationBasePojoList.
 */
package com.nordadex.ptt.model_location.entity;

import java.util.List;

public class FilterResult {
    private boolean hasFirst;
    private boolean hasHistoryList;
    private List<LocationBasePojo> locationBasePojoList;

    public FilterResult(boolean hasFirst, boolean hasHistoryList, List<LocationBasePojo> locationBasePojoList) {
        this.hasFirst = hasFirst;
        this.hasHistoryList = hasHistoryList;
        this.locationBasePojoList = locationBasePojoList;
    }

    public boolean isHasFirst() {
        return hasFirst;
    }

    public void setHasFirst(boolean hasFirst) {
        this.hasFirst = hasFirst;
    }

    public boolean isHasHistoryList() {
        return hasHistoryList;
    }

    public void setHasHistoryList(boolean hasHistoryList) {
        this.hasHistoryList = hasHistoryList;
    }

    public List<LocationBasePojo> getLocationBasePojoList() {
        return locationBasePojoList;
    }

    public void setLocationBasePojoList(List<LocationBasePojo> locationBasePojoList) {
        this.locationBasePojoList = locationBasePojoList;
    }
}
