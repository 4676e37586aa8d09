/*
 * Builds the IMStar device with its send and receive presenters, using the same three classes for
 * every accepted model.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.IMStarDevices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.IMStarRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.IMStarSndImpl;

import java.util.Arrays;

public class IMStarFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new IMStarFactory();
    }

    /**
     * Accepts the models QM011 and QM025 by exact, case-sensitive match, or a brand of IMStar in
     * any case. A null model or brand simply fails its check.
     */
    public static boolean isFactory(String model, String brand) {
        if (Arrays.asList("QM011", "QM025").contains(model)) {
            return true;
        }
        if ("IMStar".equalsIgnoreCase(brand)) {
            return true;
        }
        return false;
    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        return new IMStarDevices();
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        return new IMStarSndImpl();
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        return new IMStarRcvImpl();
    }
}
