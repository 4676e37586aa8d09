/*
 * Adapts the QXT74V sender for another handset by changing the IMEI source, the install broadcast
 * and the GPS broadcast. Every override runs the parent's version first, then sends its own
 * intent.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.QXT74VSndImpl;

import thc.utils.DeviceUtils;

public class LSSndImpl extends QXT74VSndImpl {

    @Override
    public String getImei() {
        return DeviceUtils.getIMEI();
    }

    @Override
    public void updateApp(String fullPath) {
        super.updateApp(fullPath);
        Intent intentApk = new Intent("unipro.install.pack");
        intentApk.putExtra("package_path", fullPath);
        // The package name is fixed, so this install request always targets this app.
        intentApk.putExtra("package_name", "com.nordadex.ptt");
        sendBroadcastAction(intentApk);
    }

    @Override
    public void sendOpenGps(boolean openGps) {
        super.sendOpenGps(openGps);

        Intent gpsintent = new Intent("unipro.gps.set");
        if (openGps) {
            // On, gps_mode is 3; off, it is 0; gps_type is 0 both ways.
            gpsintent.putExtra("gps_mode", 3);
            gpsintent.putExtra("gps_type", 0);
        } else {
            gpsintent.putExtra("gps_mode", 0);
            gpsintent.putExtra("gps_type", 0);
        }
        sendBroadcastAction(gpsintent);
    }

}
