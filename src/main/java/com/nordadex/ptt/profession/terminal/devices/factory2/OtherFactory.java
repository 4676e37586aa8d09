/*
 * Collects four unrelated models, each with its own device class, and supplies presenters only
 * where one exists. Every create method compares the model ignoring case and returns null for a
 * model outside its branches. isFactory, by contrast, matches only the listed spellings exactly.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.Aeon66TV11Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.G18Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.other.V1901ADevices;
import com.nordadex.ptt.profession.terminal.devices.devices.runbo.RunboE72Devices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.G18RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.G18SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.other.V1901ARcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.runbo.RunboE72RcvImpl;

import java.util.Arrays;

public class OtherFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new OtherFactory();
    }

    public static boolean isFactory(String model, String brand) {

        if (Arrays.asList("aeon6735_66t_v_l1", "G18", "RunboE72", "V1901A").contains(model)) {
            return true;
        }

        return false;
    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        BaseDevices baseDevices = null;


        if ("aeon6735_66t_v_l1".equalsIgnoreCase(model)) {
            baseDevices = new Aeon66TV11Devices();
        } else if ("G18".equalsIgnoreCase(model)) {
            baseDevices = new G18Devices();
        } else if ("RunboE72".equalsIgnoreCase(model)) {
            baseDevices = new RunboE72Devices();
        } else if ("V1901A".equalsIgnoreCase(model)) {
            baseDevices = new V1901ADevices();
        }

        // Null for any model not named above.
        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        RcvContracts.SndPresenter sndPresenter = null;

        // Only G18 has a send presenter; RunboE72, V1901A and aeon6735_66t_v_l1 all end up with
        // null.
        if ("G18".equalsIgnoreCase(model)) {
            sndPresenter = new G18SndImpl();
        } else if ("RunboE72".equalsIgnoreCase(model)) {
            sndPresenter = null;
        }

        return sndPresenter;
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        // aeon6735_66t_v_l1 has a device but no receive presenter, so this method returns null for
        // it.
        RcvContracts.RcvPresenter rcvPresenter = null;
        if ("G18".equalsIgnoreCase(model)) {
            rcvPresenter = new G18RcvImpl();
        } else if ("RunboE72".equalsIgnoreCase(model)) {
            rcvPresenter = new RunboE72RcvImpl();
        } else if ("V1901A".equalsIgnoreCase(model)) {
            rcvPresenter = new V1901ARcvImpl();
        }
        return rcvPresenter;
    }
}
