/*
 * Entry screen that checks whether the app is already running and, if it is not, prepares the app
 * and hands over to LauncherActivity. initComponents first checks AppManager's activity list; if
 * another non-splash screen is open, it finishes and brings the existing task forward. Otherwise
 * it records the splash state globally, applies the saved or device-default language, and asks for
 * any missing runtime permissions. Once the request is answered, or when nothing needs asking,
 * requestAppPermissionsResultOk opens the launcher and finishes this screen.
 */
package com.nordadex.ptt.ui.common_view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

import java.util.ArrayList;
import java.util.List;

import thc.utils.AppUtils;
import thc.utils.LanguageUtils;
import thc.utils.baseapp.AppManager;

public class SplashActivity extends GWBaseActivity {
    /**
     * Request code for the permission dialog. Any other code reaching onRequestPermissionsResult
     * exits the app.
     */
    final int REQUEST_CODE_PERMISSION = 100;

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    List<String> permissionsGroupList = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentLayout() {
        // Applies the splash theme as a side effect of the layout lookup and returns -1 rather
        // than a layout id.
        setTheme(R.style.Splash_Easy_Them);

        return -1;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // This check comes before any global state is set, so a repeat launch returns without
        // touching the splash state, language or permissions.
        if (checkAndHandleRepeatStartApp()) {
            return;
        }
        GWGlobalStateManage.getInstance().setCurAct(GWBaseContracts.ActType.ACT_Splash);
        GWGlobalStateManage.getInstance().splashActCreate(this);
        updateResources(getApplicationContext());

        requestAppPermissions();

        openUsbDebug(false);
    }

    private void requestAppPermissions() {
        if (permissionsGroupList == null) {
            permissionsGroupList = new ArrayList<>();
        }
        permissionsGroupList.clear();
        permissionsGroupList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionsGroupList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionsGroupList.add(Manifest.permission.RECORD_AUDIO);
        permissionsGroupList.add(Manifest.permission.READ_PHONE_STATE);
        permissionsGroupList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsGroupList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionsGroupList.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        permissionsGroupList.add(Manifest.permission.WAKE_LOCK);
        permissionsGroupList.add(Manifest.permission.CAMERA);
        permissionsGroupList.add(Manifest.permission.FOREGROUND_SERVICE);
        // Only permissions that are not yet granted are requested.
        ArrayList<String> list = getNotPermisssion(permissionsGroupList);


        // Below Android 6.0 permissions are granted at install, so the launcher opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (list.size() > 0) {
                requestPermissions(list.toArray(new String[list.size()]), REQUEST_CODE_PERMISSION);
            } else {
                requestAppPermissionsResultOk();
            }

        } else {
            requestAppPermissionsResultOk();
        }


    }

    private ArrayList<String> getNotPermisssion(List<String> permissions) {
        ArrayList<String> notGrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }
        return notGrantedPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Goes on to the launcher whatever grantResults holds; no permission is checked
                // again here.
                requestAppPermissionsResultOk();
                break;
            default:
                MyApp.exitApp();
                break;
        }
    }

    private void requestAppPermissionsResultOk() {
        LauncherActivity.navToAct(this);
        finish();
    }


    private void updateResources(Context context) {
        String language = LanguageUtils.readAppLanguage();
        String enStr = LanguageUtils.getEnLanguageStr();
        String zhStr = LanguageUtils.getZHLanguageStr();
        // The comparison ignores case, so a saved value that differs from the English string only
        // in case still selects English. A value that matches neither string falls through to the
        // device default below.
        if (language.equalsIgnoreCase(enStr)) {
            LanguageUtils.updateLanguageEn(context);
        } else if (language.equalsIgnoreCase(zhStr)) {
            LanguageUtils.updateLanguageZH(context);
        } else {
            // no saved language: fall back to the device's configured default
            if (DeviceaFactory.getConfigOpt().getDefLanguate().equalsIgnoreCase(enStr)) {
                LanguageUtils.updateLanguageEn(context);
            } else {
                // Any default other than English ends in Chinese.
                LanguageUtils.updateLanguageZH(context);
            }
        }
    }

    private void openUsbDebug(boolean isOpen) {
    }


    private boolean checkAndHandleRepeatStartApp() {

        // Asks AppManager to finish SplashActivity, finishes this instance too, then brings the
        // app's existing task to the front and logs whether that worked.
        if (checkHasRepeatStartApp()) {
            AppManager.getInstance().finshAct(SplashActivity.class);
            finish();
            log("=hasMoveTaskToFront=hasMoveTaskToFront:" + AppUtils.appBringToFront(this));
            return true;
        }
        return false;
    }

    private boolean checkHasRepeatStartApp() {

        // Only logs whether this is the task root and whether the launch intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT; the decision below does not use either value.
        checkRepeatStartApp();
        log("=checkRepeatStartApp==ActListSize:" + AppManager.getActList().size());
        if (AppManager.getActList().size() > 0) {
            for (Activity activity : AppManager.getActList()) {
                log("=checkRepeatStartApp==" + activity);
                // For example, a list holding this splash and one other screen returns true. A
                // list of splash screens only returns false, and so does an empty list.
                if (activity != this) {
                    if (!(activity instanceof SplashActivity)) {
                        return true;

                    }
                }
            }
        }

        return false;


    }

    private void checkRepeatStartApp() {
        log("=checkRepeatStartApp=222==isTaskRoot:" + isTaskRoot()
                + ",isRepeat:" + ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0));
    }


}
