/*
 * Runs one update check with a one-shot listener and acts on the result. Any update type other
 * than Optional opens the update screen and reports true. Optional updates go to the configured
 * prompt when one is enabled, and every other outcome reports false.
 */
package com.nordadex.ptt.profession.update_app;

import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.common_view.AppUpdateActivity;
import com.nordadex.ptt.ui.contracts.OnCommonCallback;

import thc.utils.baseapp.AppManager;

public class UpdateAppMangerHelp {



    public static void checkUpdateApp() {
        checkUpdateApp(null);
    }


    public static void checkUpdateApp(OnCommonCallback<Boolean> booleanOnCommonCallback) {

        UpdateAppManger.build().checkUpdateApp(new UpdateAppContracts.OnUpdateCheckListener() {
            @Override
            public void callVersionCheckResult(int isUpdate, AppUpdateVersionPojo.AppVersionInfoPojo maxVersionCode) {

                // The shared listener is cleared before acting, so later results from the
                // singleton do not reach this caller again.
                UpdateAppManger.build().setOnUpdateCheckListener(null);
                checkNacTo(isUpdate, maxVersionCode, booleanOnCommonCallback);
            }
        });
    }




    private static void checkNacTo(int isUpdate, AppUpdateVersionPojo.AppVersionInfoPojo maxVersionCode, OnCommonCallback<Boolean> onCommonCallback) {
        if (isUpdate == UpdateAppContracts.UpdateVersionCode.havNewVersion) {
            // Here the callback reports true before the activity opens in a new task. On the
            // optional prompt path the method returns early and the callback is never invoked.
            if (maxVersionCode.getUpdateType()!=UpdateAppContracts.UpdateType.Optional) {
                if (onCommonCallback != null) {
                    onCommonCallback.onCommonCallback(true,null);
                }
                AppUpdateActivity.navToActivityNewTask(AppManager.getApp(), maxVersionCode);
                return;
            }else {
                if (DeviceaFactory.getConfigOpt().isNeeedPromptUpgrade()){
                    DeviceaFactory.getSndP().checkUpdateVersion();
                    return;
                }
            }
        }
        if (onCommonCallback != null) {
            onCommonCallback.onCommonCallback(false,null);
        }
    }

}
