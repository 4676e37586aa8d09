/*
 * Covers five model codes split into two groups, each with its own device class and receive
 * presenter: a small group of VT-T7, X8L and T10M, and a default group of VT T80 and VT-T8. Every
 * comparison uses exact, case-sensitive equals, so case variants neither pass isFactory nor reach
 * the small group. Only VT-T7 gets a send presenter.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.nanjixin.NJXDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.nanjixin.NJXDevicesSmall;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.njx.NJXRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.njx.NJXSmallRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.njx.NJXSmallSndImpl;

import java.util.Arrays;

public class NJXFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new NJXFactory();
    }

    public static boolean isFactory(String model, String brand) {
        if (Arrays.asList("VT T80", "VT-T7", "VT-T8", "X8L", "T10M").contains(model)) {
            return true;
        }
        return false;
    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {

        BaseDevices baseDevices;
        // This must list the same models as createRcvPresenter, so that a small device is paired
        // with the small receive presenter.
        if ("VT-T7".equals(model)
                || "X8L".equals(model)
                || "T10M".equals(model)) {
            baseDevices = new NJXDevicesSmall();
        } else {
            baseDevices = new NJXDevices();
        }
        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        if ("VT-T7".equals(model)) {
            return new NJXSmallSndImpl();
        } else {
            // X8L, T10M and the default group have no send presenter.
            return null;
        }

    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {

        if ("VT-T7".equals(model)
                || "X8L".equals(model)
                || "T10M".equals(model)) {
            return new NJXSmallRcvImpl();
        } else {
            return new NJXRcvImpl();
        }
    }
}
