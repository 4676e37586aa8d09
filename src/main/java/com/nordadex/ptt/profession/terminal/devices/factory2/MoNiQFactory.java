/*
 * Recognises only the model MuMu, with exact case. For it, the factory builds a MuMu device and
 * supplies neither a send nor a receive presenter, so both presenter methods return null for every
 * model.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.MuMuDevices;

import java.util.Arrays;

public class MoNiQFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new MoNiQFactory();
    }

    public static boolean isFactory(String model, String brand) {
        if (Arrays.asList("MuMu").contains(model)) {
            return true;
        }
        return false;
    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        return new MuMuDevices();
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        return null;
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {

        return null;
    }
}
