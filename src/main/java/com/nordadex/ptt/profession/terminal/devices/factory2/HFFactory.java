/*
 * Builds devices and presenters for the HF brand. A760L is the one model that gets its own device
 * and presenter classes, and every other accepted model gets the HF ones. The three create methods
 * apply the same A760L test, so a device and its presenters always come from the same family.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.A760LDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.HFDevices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf.A760RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf.A760SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf.HFRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf.HFSndImpl;

import java.util.Arrays;

public class HFFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String model) {
        return new HFFactory();
    }

    /**
     * The model must equal HF or A760L exactly, with case kept. Otherwise a brand of HF in any
     * case is accepted, and a null brand gives false.
     */
    public static boolean isFactory(String model, String brand) {
        if (Arrays.asList("HF", "A760L").contains(model)) {
            return true;
        }


        if ("HF".equalsIgnoreCase(brand)) {
            return true;
        }

        return false;
    }


    @Override
    public BaseDevices createDevices(String model, String baseBoard) {
        BaseDevices baseDevices = null;


        // Calling equalsIgnoreCase on the model means a null model throws here and in both
        // presenter methods.
        if (model.equalsIgnoreCase("A760L")) {
            baseDevices = new A760LDevices();
        } else {
            baseDevices = new HFDevices();
        }


        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {

        if (model.equalsIgnoreCase("A760L")) {
            return new A760SndImpl();
        } else {
            return new HFSndImpl();
        }
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {

        if (model.equalsIgnoreCase("A760L")) {
            return new A760RcvImpl();
        } else {
            return new HFRcvImpl();
        }
    }

}
