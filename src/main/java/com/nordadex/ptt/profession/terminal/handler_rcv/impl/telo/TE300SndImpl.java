/*
 * Drives the terminal's status LED through one light notification, and sends broadcasts for
 * installing an app, switching GPS and setting the network mode. Every LED change first cancels
 * that notification and then reposts it with a colour and blink timing, so only the latest pattern
 * shows. The play and record flags make each stop restore the slow online blink only after its
 * matching start. Update checks run through UpdateAppHelpNoScreed: download progress is spoken,
 * and the finished file is handed to the factory's send handler for install.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.UpdateAppHelpNoScreed;

import java.io.File;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class TE300SndImpl extends TeloSndImpl {
    /**
     * Local pattern codes whose only use is picking a case in showLedBy.
     */
    final int LED_TYPE_GREEN = 10;
    final int LED_TYPE_RED = 11;
    final int LED_TYPE_BLIND_QUICK = 12;
    final int LED_TYPE_BLIND_SLOW = 13;
    final int LED_TYPE_CLOSE = 14;

    /**
     * Each flag is set by a start and cleared by the matching stop, so a stop with no start before
     * it leaves the LED unchanged.
     */
    boolean isSendLedPlay = false;
    boolean isSendLedRecord = false;


    @Override
    public void sendStateOffline() {
        // Offline shows a fast green blink (500 ms on, 500 ms off). Online shows a slow one (500
        // ms on, 6000 ms off).
        showLedBy(LED_TYPE_CLOSE);
        showLedBy(LED_TYPE_BLIND_QUICK);
    }

    @Override
    public void sendStateOnline() {
        showLedBy(LED_TYPE_CLOSE);
        showLedBy(LED_TYPE_BLIND_SLOW);
    }

    /**
     * Overridden with an empty body, so exiting neither changes the LED nor runs the parent's
     * version.
     */
    @Override
    public void sendStateExit() {
    }

    @Override
    public void sendPttPlayStart() {
        // The flag is set before the LED changes, so sendPttPlayStop knows to restore the online
        // pattern. Playback shows steady green and recording shows steady red.
        isSendLedPlay = true;
        showLedBy(LED_TYPE_CLOSE);
        showLedBy(LED_TYPE_GREEN);
    }

    @Override
    public void sendPttPlayStop() {
        // A stop always returns the LED to the online pattern, whatever was showing before the
        // start.
        if (isSendLedPlay) {
            isSendLedPlay = false;
            sendStateOnline();
        }
    }

    @Override
    public void sendPttRecordStart() {
        isSendLedRecord = true;
        showLedBy(LED_TYPE_CLOSE);
        showLedBy(LED_TYPE_RED);
    }

    @Override
    public void sendPttRecordStop() {
        // Playback and recording share this fallback, so if both are active, stopping either one
        // switches the LED to online while the other continues.
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendStateOnline();
        }
    }



    @Override
    protected void sendBroadcastAction(Intent intent) {
        // The parent sends the intent first. Its extras are then logged together with the SDK
        // level and the action.
        super.sendBroadcastAction(intent);
        StringBuffer stringBuffer = new StringBuffer();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            stringBuffer.append(bundle.toString());
        }
        LogHelpSDKOpt.logAndroid("==sendBroadcastAction===" +
                "SDK_INT:" + Build.VERSION.SDK_INT +
                "action:" + intent.getAction() +
                "\nstringBuffer:" + stringBuffer.toString());
    }

    @Override
    public void updateApp(String path) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW.HIDE");
        intent.putExtra("path", path);
        // From Android O, implicit broadcasts mostly do not reach manifest-declared receivers, so
        // the intent is addressed to the settings package there. Older versions send it
        // implicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setPackage("com.android.settings");
        }
        // Sent with sendBroadcast directly rather than sendBroadcastAction, so this request is not
        // logged.
        AppManager.getApp().sendBroadcast(intent);
    }

    @Override
    public void checkUpdateVersion() {
        log("checkNacTo: UpdateVersionCode1==");
        // A new helper is created for each check, and the callback is attached before
        // checkUpdateVersion starts it.
        UpdateAppHelpNoScreed updateAppHelp = new UpdateAppHelpNoScreed();
        updateAppHelp.setCallback(new OnCommonCallback<Integer, Object>() {
            @Override
            public Object onCommonCallback(Integer obj, Object object, CommonParam etraParam) {
                if (etraParam != null) {
                    // Null args become 0, so a callback without args falls to the default branch
                    // and does nothing.
                    int mProgressHint1 = etraParam.getArgs1() == null ? 0 : etraParam.getArgs1();
                    int mProgressHint2 = etraParam.getArgs2() == null ? 0 : etraParam.getArgs2();
                    Object exObject = etraParam.getObject();
                    String exString = TextUtils.isEmpty(etraParam.getString()) ? null : etraParam.getString();
                    log("te300=" + mProgressHint1);
                     // args1 is a stage code: 2 while downloading, with args2 holding the percent,
                     // and 200 when the file is ready. For example, args1=2 and args2=45 speaks
                     // the download hint followed by ",45%".
                     switch (mProgressHint1) {
                        case 2://下载中
                            int loadProgress = mProgressHint2;
                            String hintStr = StringUtil.getString(R.string.hint_download) + "," + loadProgress + "%";
                            TTSProfesstion.addSpeak(hintStr);
                            break;
                        case 200:
                            File fileTmp = null;
                            if (exObject instanceof File) {
                                fileTmp = (File) exObject;
                            }
                            final File file2 = fileTmp;
                            // The install goes through DeviceaFactory.getSndP() rather than this
                            // object, so the send handler the factory returns decides how the file
                            // is installed. A non-File object is skipped.
                            if (file2 != null) {
                                DeviceaFactory.getSndP().updateApp(file2.getAbsolutePath());
                            }
                            break;
                        default:
                            break;
                    }
                }
                return null;
            }
        });
        updateAppHelp.checkUpdateVersion();
    }

    @Override
    public void sendOpenGps(boolean state) {
        // Sent through sendBroadcastAction, so the enabled flag is logged along with the action.
        Intent intent = new Intent();
        intent.setAction("android.app.action.SetGpsSwitch");
        intent.putExtra("enabled", state);
        this.sendBroadcastAction(intent);
    }

    public void sendNetwotkSwitch(int type) {
        Intent intent = new Intent();
        intent.setAction("com.oem.netmode.set");
        // type goes unchanged into the "index" extra.
        intent.putExtra("index", type);
        this.sendBroadcastAction(intent);
    }

    private void showLedBy(int ledType) {
        log("==showLedBy==" + ledType);
        // Called first so the inherited manager and notification fields are in place before they
        // are read below.
        buildLedNotificationManager();
        int notificationId = 4369;
        // Only the close pattern cancels the notification. Every pattern still reposts with id
        // 4369, so close leaves a light notification with zero on-time rather than none.
        if (ledType == LED_TYPE_CLOSE) {
            manager.cancel(notificationId);
        }
        switch (ledType) {
            case LED_TYPE_GREEN://绿灯常亮
                notification.ledARGB = 0xFF00FF00; //灯光颜色  GREEN =ff00ff00  RED 闪=ffff0000  BLUE  =ff0000ff
                // An on-time of 1 ms with an off-time of 0 keeps the light on without blinking.
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;
                break;
            case LED_TYPE_RED://红灯常亮
                notification.ledARGB = 0xFFFF0000; //灯光颜色  GREEN =ff00ff00  RED 闪=ffff0000  BLUE  =ff0000ff
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;
                break;
            case LED_TYPE_BLIND_QUICK://绿灯闪 快
                notification.ledARGB = 0xFF00FF00; //灯光颜色  GREEN =ff00ff00  RED 闪=ffff0000  BLUE  =ff0000ff
                notification.ledOnMS = 500;
                notification.ledOffMS = 500;
                break;
            case LED_TYPE_BLIND_SLOW://绿灯闪 慢
                notification.ledARGB = 0xFF00FF00; //灯光颜色  GREEN =ff00ff00  RED 闪=ffff0000  BLUE  =ff0000ff
                notification.ledOnMS = 500;
                notification.ledOffMS = 6000;
                break;
            case LED_TYPE_CLOSE:
                notification.ledARGB = 0xFF00FF00; //灯光颜色  GREEN =ff00ff00  RED 闪=ffff0000  BLUE  =ff0000ff
                notification.ledOnMS = 0;
                notification.ledOffMS = 1000;
                break;
        }
        // Assigning flags replaces any earlier flags with FLAG_SHOW_LIGHTS alone. Reusing id 4369
        // and tag "4369" makes each call replace the previous light notification.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        showNotice(manager, notification, 4369, "4369");
    }


    public void sendbroatcst() {
    }


}
