/*
 * Holds the serializable settings for building the map fragment: a screen-centre marker switch, a
 * POI search switch and a UI controls type, each read and written through a plain getter and
 * setter.
 */
package com.nordadex.ptt.ui.common_view.mapv2;

import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;

import java.io.Serializable;

/*
参数说明类
 */
public class CreateMapFMParam implements Serializable {


    //地图中间是否有标志位
    private boolean hasMarkerInScreenCenterEnable = false;
    //是否启用Poi 搜索功能
    private boolean hasPoiSearchEnable = false;

    /**
     * Starts as MapContContracts.UI_ControlsType_YiDa, while both switches start false, so a fresh
     * instance has both features off.
     */
    private int uiControlsType = MapContContracts.UI_ControlsType_YiDa;

    public CreateMapFMParam() {

    }

    public boolean isHasMarkerInScreenCenterEnable() {
        return hasMarkerInScreenCenterEnable;
    }

    public void setHasMarkerInScreenCenterEnable(boolean hasMarkerInScreenCenterEnable) {
        this.hasMarkerInScreenCenterEnable = hasMarkerInScreenCenterEnable;
    }

    public boolean isHasPoiSearchEnable() {
        return hasPoiSearchEnable;
    }

    public void setHasPoiSearchEnable(boolean hasPoiSearchEnable) {
        this.hasPoiSearchEnable = hasPoiSearchEnable;
    }

    public int getUiControlsType() {
        return uiControlsType;
    }

    public void setUiControlsType(int uiControlsType) {
        this.uiControlsType = uiControlsType;
    }
}
