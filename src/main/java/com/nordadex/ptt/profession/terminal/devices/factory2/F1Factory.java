/*
 * Matches a large set of model codes, or the ELINK brand, and builds device objects and presenters
 * for them. Most listed models fall through to the generic F1 device and F1 presenters. A few
 * codes get their own device class, mx_b5 gets its own receive presenter, and XH gets no
 * presenters at all. The instance holds no state, so build returns a new one on each call.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.F1Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.F1OtherDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.F1p6Device;
import com.nordadex.ptt.profession.terminal.devices.devices.elink.BJK338Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.elink.Mxb5Devices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.elink.Mxb5SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.F1RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.F1SndImpl;

import java.util.Arrays;

public class F1Factory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new F1Factory();
    }

    /**
     * Model matching is exact and case-sensitive, because List.contains uses equals. The brand
     * check ignores case and gives false for a null brand. The create methods, by contrast,
     * compare models ignoring case.
     */
    public static boolean isFactory(String model, String brand) {

        return Arrays.asList("F1", "ym_n58", "ym_669", "xl_h9", "xlt_st780", "rk_a88", "hw_e26", "pns_768", "yt_x3", "V88JQT"
                , "bj_k280s", "bj_k338", "st_370", "bj_p6", "XH", "mx_b5", "WLT_DZ", "WLT", "yl_3228", "kyt_x500"
                , "rk_a18", "rk_888", "rk_a36", "msm8909_512").contains(model) || "ELINK".equalsIgnoreCase(brand);

    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {

        BaseDevices baseDevices = null;


        // bj_p6 and WLT share one device class; WLT_DZ is a different string and takes the default
        // F1 device.
        if ("bj_p6".equalsIgnoreCase(model) || "WLT".equalsIgnoreCase(model)) {
            baseDevices = new F1p6Device();
        } else if ("msm8909_512".equalsIgnoreCase(model)) {
            baseDevices = new F1OtherDevices();
        } else if ("mx_b5".equalsIgnoreCase(model)) {
            baseDevices = new Mxb5Devices();
        } else if ("bj_k338".equalsIgnoreCase(model)) {
            baseDevices = new BJK338Devices();
        } else {
            baseDevices = new F1Devices();
        }


        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        // XH yields no send presenter, so callers must allow a null result.
        if ("XH".equalsIgnoreCase(model)) {
            return null;
        } else {
            return new F1SndImpl();
        }
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        if ("XH".equalsIgnoreCase(model)) {
            return null;
        } else if ("mx_b5".equalsIgnoreCase(model)) {
            // mx_b5 gets Mxb5SndImpl returned as its receive presenter.
            return new Mxb5SndImpl();
        } else {
            return new F1RcvImpl();
        }
    }
}
