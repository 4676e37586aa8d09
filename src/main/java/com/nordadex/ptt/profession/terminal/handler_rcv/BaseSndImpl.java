/*
 * Default send presenter for terminals: nearly every hook is an empty method for device-specific
 * subclasses to override. Shared helpers read the IMEI, send app-wide broadcasts and build a
 * silent LED notification. The notification helpers work as a pair: buildLedNotificationManager
 * lazily fills the manager and notification fields, and showNotice then posts the notification,
 * first creating its channel on Android O and later. Subclasses must call
 * buildLedNotificationManager before showNotice, because showNotice does nothing while either
 * argument is null.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.richinfo.dualsim.TelephonyManagement;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;

import thc.utils.DeviceUtils;
import thc.utils.apputils.AppNavToUtils;
import thc.utils.baseapp.AppManager;

public class BaseSndImpl implements RcvContracts.SndPresenter {


    protected void log(String o) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClass().getSimpleName() + "==" + o);
    }

    /**
     * Builds an Intent that carries only the action, with no extras or target, and sends it
     * through the application context.
     */
    protected void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcastAction(intent);
    }

    protected void sendBroadcastAction(Intent intent) {
        AppManager.getApp().sendBroadcast(intent);
    }

    @Override
    public String getImei() {
        // Never returns null. Failures in the dual-SIM lookup or the reflective read are caught
        // and printed, DeviceUtils.getIMEI is then tried, and an empty string is the last
        // fallback.
        String imei = "";
        try {


            int sloat = TelephonyManagement.getInstance().getTelephonyInfo(AppManager.getApp()).getDefaultDataSlotId();
            // A negative slot id, for example -1, is clamped to 0, so the reflective lookup still
            // gets a valid index.
            if (sloat < 0) {
                sloat = 0;
            }
            imei = DeviceUtils.getImeiByReflex(AppManager.getApp(), sloat);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(imei)) {
            imei = DeviceUtils.getIMEI();
            log("getImei==DeviceUtils==:" + imei);
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }

        }

        log("getImeiFinal:" + imei);
        return imei;
    }

    @Override
    public Intent getSysSetIntent() {
        return AppNavToUtils.getIntentBySetSys();
    }


    @Override
    public void sendPttPlayStart() {

    }

    @Override
    public void sendPttPlayStop() {

    }

    @Override
    public void sendPttRecordStart() {

    }

    @Override
    public void sendPttRecordStop() {

    }

    @Override
    public void sendStateOffline() {

    }

    @Override
    public void sendStateOnline() {

    }

    @Override
    public void checkUpdateVersion() {

    }

    @Override
    public void updateApp(String url) {

    }

    @Override
    public void sendStateExit() {

    }

    @Override
    public void sendOpenGps(boolean isOpen) {

    }

    @Override
    public void sendOpenGps() {

    }


    @Override
    public void sendLedGreen() {

    }

    @Override
    public void sendLedRed() {

    }

    @Override
    public void sendLedClose() {

    }

    /**
     * Each object is created once and then reused; later calls leave the cached manager and
     * notification unchanged.
     */
    protected void buildLedNotificationManager() {
        if (manager == null) {
            manager =
                    (NotificationManager) (AppManager.getApp().getSystemService(Context.NOTIFICATION_SERVICE));
        }

        if (notification == null) {
            notification = createNotification(AppManager.getApp(), CHANNEL_ID);
        }
    }

    protected NotificationManager manager;
    /**
     * The channel id string and the notification id use the same number; subclasses pass both to
     * showNotice.
     */
    protected final String CHANNEL_ID = "4369";
    protected final int NOTICE_ID = 4369;
    protected Notification notification = null;


    protected void showNotice(NotificationManager manager, Notification notification
            , int noticeId
            , String channelId) {
        if (manager == null || notification == null) {
            return;
        }
        // Channels exist only from Android O on; on earlier versions the notification is posted
        // without one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            manager.createNotificationChannel(createNotificationChannel(channelId));
        }

        manager.notify(noticeId, notification);


    }

    protected Notification createNotification(Context context, String channelId) {
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // The small icon is set only above Lollipop, so on Lollipop and earlier the notification
        // is built without one.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_log);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }
        return notificationBuilder.build();
    }

    /**
     * on and off are the LED on and off times in milliseconds passed to setLights, and color is an
     * ARGB int.
     */
    protected Notification createNotification2(int color, int on, int off) {
        return new NotificationCompat.Builder(AppManager.getApp()).setSmallIcon(R.mipmap.ic_log)
                .setContentText("")
                .setLights(color, on, off)
                .setContentText("")
                .build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    protected NotificationChannel createNotificationChannel(String channelId) {

        // The channel enables green lights but has no sound and no badge, so a notification posted
        // on it signals only through the LED.
        NotificationChannel channel = new NotificationChannel(channelId, "led", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setShowBadge(false);
        channel.setSound(null, null);
        return channel;
    }


}
