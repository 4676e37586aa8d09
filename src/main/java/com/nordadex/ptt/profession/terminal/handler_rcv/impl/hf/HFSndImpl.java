/*
 * Supplies the HF handset's IMEI through DeviceUtils; each other override only calls the base
 * method, so GPS, online state and PTT play and record signals behave as in BaseSndImpl.
 * Subclasses such as A760SndImpl add broadcasts on top.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.DeviceUtils;

public class HFSndImpl extends BaseSndImpl {

    @Override
    public String getImei() {
        return DeviceUtils.getIMEI();
    }

    @Override
    public void sendOpenGps(boolean openGps) {
        super.sendOpenGps(openGps);
    }

    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
    }

    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
    }

    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
    }


    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
    }

    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
    }
}
