/*
 * Handles five model codes, building a device and a receive presenter for each. No model has a
 * send presenter, so createSndPresenter always returns null. MC1 and T8 each get their own
 * classes, and every other model, including DSJ-HECH1A1 and TK2100, falls back to the H1 ones.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.H1Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.MC1Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.T8Devices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.LawH1RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.LawMC1RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.LawT8RcvImpl;

import java.util.Arrays;

public class LawFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new LawFactory();
    }

    public static boolean isFactory(String model, String brand) {
        // Upper-casing lets mixed-case names such as h1 match the upper-case list; a null model
        // throws.
        String models_ = model.toUpperCase();
        if (Arrays.asList("DSJ-HECH1A1", "H1", "TK2100", "MC1", "T8").contains(models_)) {
            return true;
        }
        return false;
    }


    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        BaseDevices baseDevices = null;


        // The device and receive methods test the same names in the same order, which keeps each
        // device paired with its receive presenter.
        if (model.equalsIgnoreCase("MC1")) {
            baseDevices = new MC1Devices();
        } else if (model.equalsIgnoreCase("T8")) {
            baseDevices = new T8Devices();
        } else {
            baseDevices = new H1Devices();
        }


        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {

        return null;
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {

        if (model.equalsIgnoreCase("MC1")) {
            return new LawMC1RcvImpl();
        } else if (model.equalsIgnoreCase("T8")) {
            return new LawT8RcvImpl();
        } else {
            return new LawH1RcvImpl();
        }
    }

}
