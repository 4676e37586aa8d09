/*
 * Builds and posts the app's persistent status notification, always under notification id 272 and
 * a channel whose id is the text of that number. Creating an instance fetches the
 * NotificationManager and cancels every notification the app has posted. showAppLineStateNotice
 * fills in a default title and text, remembers them, and builds the notification with a custom
 * RemoteViews layout and a broadcast PendingIntent aimed at TerminalKeyReceice. It then registers
 * the channel on Android O and later and posts the notification. updatePttStateToNotice reposts
 * the remembered title and text with an icon chosen by PTT state. getNotification and
 * getNotificationChannel return the same pieces without posting them.
 */
package com.nordadex.ptt.profession;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.receive.TerminalKeyReceice;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;

/**
 * 请注意：如果要改动，请注册渠道的id当前用String.valueOf(CHANNEL_ID)
 */
public class ShowNotificationProfession {
    /**
     * Returns a new instance on each call, and each construction cancels all of the app's current
     * notifications.
     */
    public static ShowNotificationProfession build() {

        return new ShowNotificationProfession();
    }

    private static class buildImpl {
        static ShowNotificationProfession INSTALL = new ShowNotificationProfession();

    }

    /**
     * Serves both as the notify() id and, as the string "272", as the channel id, so one
     * notification is replaced in place rather than stacked.
     */
    final int CHANNEL_ID = 272;
    final String CHANEL_NAME = "channelName";

    public String getCHANEL_NAME() {
        return CHANEL_NAME;
    }

    public int getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    NotificationManager notificationManager;

    public ShowNotificationProfession() {
        init();
    }

    public void init() {
        Context context = AppManager.getApp();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        clearAllNotice();
    }

    /**
     * The last title and text shown, reused when only the PTT icon changes.
     */
    String title;
    String content;

    /**
     * 0, 1 and 2 each pick an icon pair; any other value posts nothing. If showAppLineStateNotice
     * has never run, the title and text are null and become "PTT" and the account.
     */
    public void updatePttStateToNotice(int pttState) {
        switch (pttState) {
            case 0:
                showAppLineStateNotice(title, content, R.mipmap.ic_log_transparent, R.mipmap.ic_log_transparent);
                break;
            case 1:
                showAppLineStateNotice(title, content, R.mipmap.idata_icon_talking_transparent, R.mipmap.idata_icon_talking_transparent);
                break;
            case 2:
                showAppLineStateNotice(title, content, R.mipmap.idata_icon_talking_to_transparent, R.mipmap.idata_icon_talking_to_transparent);
                break;
        }
    }


    public void showAppLineStateNotice(String subTitle) {
        showAppLineStateNotice(StringUtil.getString(R.string.app_name), subTitle, R.mipmap.ic_log, R.mipmap.ic_log);
    }


    public void showAppLineStateNotice(String title, String subTitle, int iconResout, int iconStash) {

        // An empty or null title falls back to "PTT", and empty text falls back to the logged-in
        // account, so the notification never shows blank lines.
        if (TextUtils.isEmpty(title)) {
            title = "PTT";
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = MyApp.getAccount();
        }
        this.title = title;
        this.content = subTitle;
        Notification createNotification = createNotification(title, subTitle, iconResout, iconStash);
        // Null below Android O; it is used only inside the version check below.
        NotificationChannel notificationChannel = createNotificationChannel();
        //FLAG_NO_CLEAR: 只有调用了cancle()或cancelAll()方法才能取消
        createNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT | Notification.FLAG_NO_CLEAR;
        if (notificationManager != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(getCHANNEL_ID(), createNotification);
        }
    }


    public NotificationChannel getNotificationChannel() {
        return createNotificationChannel();
    }

    public Notification getNotification(String subTitle) {
        Notification createNotification = createNotification(StringUtil.getString(R.string.app_name), subTitle, R.mipmap.ic_log, R.mipmap.ic_log);
        //FLAG_NO_CLEAR: 只有调用了cancle()或cancelAll()方法才能取消     FLAG_ONGOING_EVENT:  这个只有对于前台Service来说是有意义的
        createNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT | Notification.FLAG_NO_CLEAR;
        return createNotification;
    }

    private PendingIntent createPendingIntent() {
        Context context = AppManager.getApp();
        String pkgName = context.getPackageName();
        // The component is set explicitly so the broadcast is delivered to TerminalKeyReceice in
        // this package rather than matched by its action string alone.
        Intent intent = new Intent("com.appfragm.receive.BringToFrontReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(pkgName, TerminalKeyReceice.class.getName()));
        }
        intent.setComponent(new ComponentName(context.getPackageName(), TerminalKeyReceice.class.getName()));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds, and
        // FLAG_IMMUTABLE prevents the receiver-side intent from being altered.
        PendingIntent mPendingAll = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return mPendingAll;
    }


    private Notification createNotification(String title, String subTitle, int iconResout, int iconStash) {
        Notification noticate;
        Context context = AppManager.getApp();
        PendingIntent pendingIntent = createPendingIntent();
        // Null below Android N, in which case only the standard title and text are shown.
        RemoteViews rViews = createCustomContentView(title, subTitle, iconResout, pendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // iconStash becomes the small status-bar icon, while iconResout appears only inside
            // the custom layout.
            Notification.Builder builder = new Notification.Builder(context, String.valueOf(CHANNEL_ID))
                    .setSmallIcon(iconStash)
                    .setContentTitle(title)
                    .setContentText(subTitle)
                    .setContentIntent(pendingIntent);
            if (rViews != null) {
                builder.setCustomContentView(rViews);
            }
            builder.setChannelId(String.valueOf(CHANNEL_ID));
            noticate = builder.build();
        } else {
            // Before Android O there are no channels, so this builder is created without a channel
            // id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(iconStash)
                    .setContentTitle(title)
                    .setContentText(subTitle)
                    .setContentIntent(pendingIntent);

            if (rViews != null) {
                builder.setCustomContentView(rViews);
            }
            noticate = builder.build();
        }

        return noticate;
    }

    private NotificationChannel createNotificationChannel() {
        NotificationChannel channel = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On that one device model the channel gets importance NONE and no sound; Android
            // keeps a channel's importance and sound once created, so changing these needs a new
            // channel id.
            if (Build.MODEL.equals("TELO_TE580P")) {
                channel = new NotificationChannel(String.valueOf(CHANNEL_ID), CHANEL_NAME, NotificationManager.IMPORTANCE_NONE);
                channel.setSound(null, null);
            } else {
                channel = new NotificationChannel(String.valueOf(CHANNEL_ID), CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.GREEN);
                channel.setShowBadge(false);
                channel.setSound(null, null);
            }

        }
        return channel;
    }

    private RemoteViews createCustomContentView(String title, String subTitle, int iconResout, PendingIntent pendingIntent) {
        RemoteViews rViews = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Context context = AppManager.getApp();
            String pkgName = context.getPackageName();
            rViews = new RemoteViews(pkgName, R.layout.notice_layout);
            rViews.setTextViewText(R.id.view_title, title);//控件设置
            rViews.setTextViewText(R.id.view_content, subTitle);
            rViews.setImageViewResource(R.id.viewImgLog, iconResout);
        }
        return rViews;
    }

    /**
     * Cancels every notification this app has posted, not only id 272.
     */
    public void clearAllNotice() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
