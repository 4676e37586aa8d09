/*
 * Serves three models, each mapped to its own device class and presenters: PNC 370 (with a space),
 * PNC380 and PNC550. isFactory upper-cases the model before an exact list match, and the create
 * methods compare ignoring case, so mixed-case names such as pnc380 pass both. There is no
 * default: an unlisted model gets null from every create method.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.hytera.PNC550Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.hytera.Pnc370Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.hytera.Pnc380Devices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera.PNC370RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera.PNC370SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera.PNC380RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera.PNC380SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera.PNC550RcvImpl;

import java.util.Arrays;

public class HyteraFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new HyteraFactory();
    }

    public static boolean isFactory(String model, String brand) {
        String models_ = model.toUpperCase();
        // The list holds only upper-case entries, which is why the model is upper-cased first;
        // PNC370 without the space does not match.
        if (Arrays.asList("PNC 370", "PNC380", "PNC550").contains(models_)) {
            return true;
        }
        return false;
    }


    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        BaseDevices baseDevices = null;


        if ("PNC 370".equalsIgnoreCase(model)) {
            baseDevices = new Pnc370Devices();
        } else if ("PNC380".equalsIgnoreCase(model)) {
            baseDevices = new Pnc380Devices();
        } else if ("PNC550".equalsIgnoreCase(model)) {
            baseDevices = new PNC550Devices();
        }

        // Stays null when the model is none of the three.
        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {

        if ("PNC 370".equalsIgnoreCase(model)) {
            return new PNC370SndImpl();
        } else if ("PNC380".equalsIgnoreCase(model)) {
            return new PNC380SndImpl();
        } else if ("PNC550".equalsIgnoreCase(model)) {
            // PNC550 has a device and a receive presenter but no send presenter.
            return null;
        }else {
            return null;
        }
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {

        if ("PNC 370".equalsIgnoreCase(model)) {
            return new PNC370RcvImpl();
        } else if ("PNC380".equalsIgnoreCase(model)) {
            return new PNC380RcvImpl();
        } else if ("PNC550".equalsIgnoreCase(model)) {
            return new PNC550RcvImpl();
        }else {
            return null;
        }
    }
}
