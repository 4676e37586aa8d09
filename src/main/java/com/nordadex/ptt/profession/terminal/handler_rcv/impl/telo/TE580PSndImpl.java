/*
 * Lights the LED during playback and recording by posting a notification on a low-importance
 * channel with lights enabled. Channel "1" is green and used for playback; channel "2" is red and
 * used for recording. Each start cancels all of the app's notifications, creates its channel and
 * posts its notification, and each stop deletes that channel. The online and offline hooks are
 * empty, so only the start and stop pairs change the light. The channel calls need Android O or
 * later.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.baseapp.AppManager;

public class TE580PSndImpl extends BaseSndImpl {

    /**
     * Each flag is set by a start and cleared by its stop, and gates the sendStateOnline call in
     * that stop.
     */
    boolean isSendLedPlay = false;
    boolean isSendLedRecord = false;


    @Override
    public void sendStateOffline() {
    }

    @Override
    public void sendStateOnline() {
    }

    /**
     * sID is used for playback and sID2 for recording, and both channels show the same name,
     * sName.
     */
    public static final String sID = "1";
    public static final String sID2 = "2";
    public static final String sName = "channel_name_1";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // 通知渠道的id
        String id = sID;
        // 用户可以看到的通知渠道的名字.
        CharSequence name = sName;
        // Low importance posts the notification without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        // Recreating an existing id does not change its light settings. Because the matching stop
        // deletes the channel, each start builds it again with these values.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // 配置通知渠道的属性
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        // Opaque green in ARGB. The recording channel uses opaque red, 0xFFFF0000.
        mChannel.setLightColor(0xFF00FF00);
        // 最后在notificationmanager中创建该通知渠道
        getmManager().createNotificationChannel(mChannel);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel2() {
        // 通知渠道的id
        String id = sID2;
        // 用户可以看到的通知渠道的名字.
        CharSequence name = sName;
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // 配置通知渠道的属性
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(0xFFFF0000);
        // 最后在notificationmanager中创建该通知渠道
        getmManager().createNotificationChannel(mChannel);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private NotificationManager getmManager() {
        if (manager == null) {
            manager = (NotificationManager) AppManager.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private Notification toNotify( String tl, String content) {
        Context mContext = AppManager.getApp();
        manager = (NotificationManager) AppManager.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // setLights(colour, 1, 0) asks for a steady light. On Android O and later, the channel's
        // light settings apply instead.
        return new NotificationCompat.Builder(mContext, sID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("")
                .setContentText("")
                .setLights(Color.RED, 1, 0)
                .build();

    }

    private Notification toNotify2( String tl, String content) {
        Context mContext = AppManager.getApp();
        manager = (NotificationManager) AppManager.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        return new NotificationCompat.Builder(mContext, sID2)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("")
                .setContentText("")
                .setLights(0xFF00FF00, 1, 0)
                .build();

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void sendPttPlayStart() {
        log("12345678");
        isSendLedPlay = true;
        // cancelAll removes every notification this app has posted, including a recording light,
        // before the playback light is posted with id 1.
        getmManager().cancelAll();
        createNotificationChannel();
        Notification notification2 = toNotify("123", "45");
        getmManager().notify(1, notification2);



    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void sendPttPlayStop() {
        if (isSendLedPlay) {
            isSendLedPlay = false;
            sendStateOnline();
        }
        // Deleting the channel also cancels the notification posted on it, which turns the
        // playback light off.
        getmManager().deleteNotificationChannel(sID);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void sendPttRecordStart() {
        log("87654321");
        // Unlike playback, recording runs the parent's start before setting its own light.
        super.sendPttRecordStart();
        isSendLedRecord = true;

        getmManager().cancelAll();
        createNotificationChannel2();
        Notification notification2 = toNotify2("123", "45");
        // Recording uses id 2 so it never replaces the playback notification, though cancelAll in
        // either start clears the other.
        getmManager().notify(2, notification2);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void sendPttRecordStop() {
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendStateOnline();
        }

        getmManager().deleteNotificationChannel(sID2);
    }
}
