/*
 * Send handler that differs from its base only in reporting the device IMEI read through
 * DeviceUtils.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.njx;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.DeviceUtils;

public class NJXSmallSndImpl extends BaseSndImpl {
    @Override
    public String getImei() {
        return DeviceUtils.getIMEI();
    }

}
