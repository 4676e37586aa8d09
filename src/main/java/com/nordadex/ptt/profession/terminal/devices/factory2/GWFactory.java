/*
 * Supplies the GW device and its send and receive presenters for any model, creating new instances
 * on each call without looking at the arguments.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.GWDevices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.GWRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.GWSndImpl;

public class GWFactory implements DevicesAbstractFactory {
    public static DevicesAbstractFactory build(String model) {
        return new GWFactory();
    }

    /**
     * Accepts every model and brand, null included, so it matches whenever it is asked.
     */
    public static boolean isFactory(String model, String brand) {

        return true;
    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        return new GWDevices();
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        return new GWSndImpl();
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        return new GWRcvImpl();
    }

}
