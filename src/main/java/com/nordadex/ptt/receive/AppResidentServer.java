package com.nordadex.ptt.receive;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.even.ScreenBrightStateEB;
import com.nordadex.ptt.profession.ShowNotificationProfession;
import com.nordadex.ptt.profession.terminal.contracts.IActionManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's resident foreground service: it keeps the process alive with the app's ongoing
 * notification (account and online state), keeps the screen's state in GWGlobalStateManage and
 * posts ScreenBrightStateEB when the screen turns on or off; while it runs, the device's key broadcasts and the app's own reach TerminalKeyReceice.
 */
public class AppResidentServer extends Service {

    private static ShowNotificationProfession notice;

    private BroadcastReceiver screenReceiver;
    private final BroadcastReceiver keyReceiver = new TerminalKeyReceice();

    public static void startServer(Context context) {
        Intent intent = new Intent(context, AppResidentServer.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopServer(Context context) {
        context.stopService(new Intent(context, AppResidentServer.class));
    }

    /**
     * Shows the PoC state (1 online) with the account in the resident notification.
     */
    public static void updatePocState(Context context, int state, String account) {
        getNotice().showAppLineStateNotice(account);
    }

    private static synchronized ShowNotificationProfession getNotice() {
        // One instance only: each new one cancels the notifications already shown.
        if (notice == null) {
            notice = ShowNotificationProfession.build();
        }
        return notice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ShowNotificationProfession n = getNotice();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(n.getNotificationChannel());
        }
        startForeground(n.getCHANNEL_ID(), n.getNotification(MyApp.getAccount()));

        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                GWGlobalStateManage.getInstance().setHasScreenBright(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
                EventBus.getDefault().post(new ScreenBrightStateEB(Intent.ACTION_SCREEN_ON.equals(intent.getAction())));
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);

        IntentFilter keys = new IntentFilter();
        for (String action : IActionManager.getAllAction()) {
            keys.addAction(action);
        }
        // the keys come from the device's own apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(keyReceiver, keys, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(keyReceiver, keys);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        unregisterReceiver(keyReceiver);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
