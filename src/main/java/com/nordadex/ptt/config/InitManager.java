/*
 * Starts and stops app-wide background work: startup first initialises the device model options,
 * then starts the resident server, and release stops that server.
 */
package com.nordadex.ptt.config;

import android.content.Context;

import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.receive.AppResidentServer;

public class InitManager {

    public interface OnInitSucCallback {
        void onInitSucCallback();
    }
    public static void release(Context context) {
        AppResidentServer.stopServer(context);
    }

    public static void initByAppStartEasy(final Context context) {

        DeviceaFactory.getInstance().initModelOpt();
        AppResidentServer.startServer(context);
    }

}
