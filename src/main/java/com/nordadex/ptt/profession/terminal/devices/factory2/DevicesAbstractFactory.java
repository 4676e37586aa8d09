/*
 * Declares the three products each brand factory supplies for one model: a device object, a
 * receive presenter and a send presenter. Several implementations return null for a presenter that
 * a model does not have.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;

public interface DevicesAbstractFactory {
    public BaseDevices createDevices(String model, String baseBoard);
    public  RcvContracts.RcvPresenter createRcvPresenter(String model);
    public  RcvContracts.SndPresenter createSndPresenter(String model);
}
