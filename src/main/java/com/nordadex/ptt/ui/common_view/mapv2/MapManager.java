/*
 * Static helpers that choose and build the map fragment and check GPS before the map is used.
 * getMapParam supplies default parameters, and the no-argument factory methods pass those on. The
 * current map type is read from the device UI config on every call, so the type checks always
 * reflect the config at that moment. showOpenGpsDigByNoOpen returns at once and does not wait for
 * the user's answer.
 */
package com.nordadex.ptt.ui.common_view.mapv2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui.common_view.mapv2.bing.BingMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.GaoDeMapFragment;

import thc.utils.AppOrDeviceUtils;

public class MapManager {

    /**
     * Returns a new object on each call, so a caller can change it without affecting other
     * callers.
     */
    public static CreateMapFMParam getMapParam() {

        CreateMapFMParam newP = new CreateMapFMParam();
        newP.setHasMarkerInScreenCenterEnable(false);
        newP.setHasPoiSearchEnable(false);
        newP.setUiControlsType(MapContContracts.UI_ControlsType_YiDa);
        return newP;
    }

    public static GaoDeMapFragment getAMapFragment() {
        return getAMapFragment(getMapParam());
    }

    public static GaoDeMapFragment getAMapFragment(CreateMapFMParam mapParam) {
        return GaoDeMapFragment.build(mapParam);
    }

    public static BingMapFragment getGoogleFragment() {
        return getGoogleFragment(getMapParam());
    }

    /**
     * Despite the method name, this builds a BingMapFragment.
     */
    public static BingMapFragment getGoogleFragment(CreateMapFMParam mapParam) {

        return BingMapFragment.build(mapParam);
    }

    public static int getCurrentMapType() {
        return DeviceaFactory.getConfigUI().getMapTypeV();
    }
    /**
     * This check and the next both return false when the config holds any other type value.
     */
    public static boolean hasCurrentMapTypeAMap() {
        return getCurrentMapType() == DevicesContracts.MapTypeV.MAP_TYPE_AMAP;
    }
    public static boolean hasCurrentMapTypeGoogle() {
        return getCurrentMapType() == DevicesContracts.MapTypeV.MAP_TYPE_GOOGLE;
    }

    //判断gps是否打开
    public static boolean showOpenGpsDigByNoOpen(Context context) {
        // GPS already on: returns true and shows no dialog.
        if (AppOrDeviceUtils.gpsIsOPen(context)) {
            return true;
        }
        CancelConfirmDialog dialog = CancelConfirmDialog.build(context);
        // With the left button hidden, the dialog has only the confirm button, labelled with the
        // commit string.
        dialog.setHideLeftBtn();
        dialog.setContentText(context.getResources().getString(R.string.hint_please_open_gps), "", context.getResources().getString(R.string.commit));
        dialog.setImagLog(UiHelp.getAppResLog(0));
        dialog.show();
        dialog.setOnClickTypeListener(new CancelConfirmDialog.OnClickTypeListener() {
            @Override
            public void onClick(View view, int type) {
                dialog.dismiss();
                // Only a click type of 2 opens the location settings; any other type just closes
                // the dialog.
                if (type == 2) {
                    // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context
                    // is not an Activity.
                    Intent intent = new Intent();
                    // 设置动作
                    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // 为Intent设置Flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 跳转
                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
            }
        });
        // Returns false while the dialog is still showing, so callers must treat false as "GPS not
        // on yet", not as the user's choice.
        return false;
    }
}
