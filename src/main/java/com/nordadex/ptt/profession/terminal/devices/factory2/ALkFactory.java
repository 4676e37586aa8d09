/*
 * Recognises one brand family of terminals from the model and brand strings, then builds the
 * matching device object and send and receive presenters for it. isFactory is the test for whether
 * this family applies, and build ignores its argument and returns a fresh instance that holds no
 * state. Each create method picks its product from the model string alone, after upper-casing it,
 * so lower-case input maps the same way as upper-case.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.alk.E320Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.alk.E350Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.alk.YM868Devices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.alk.E320SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.alk.YM868RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.alk.YM868SndImpl;

import java.util.Arrays;

public class ALkFactory implements DevicesAbstractFactory {
    public static DevicesAbstractFactory build(String model) {
        return new ALkFactory();
    }

    /**
     * The checks run in order: a listed model, then any model starting with ALK after upper-casing
     * (so "alk-x1" matches), then an exact, case-sensitive brand of ALK. A null model throws
     * before any check, and a null brand throws only when the first two checks fail.
     */
    public static boolean isFactory(String model, String brand) {

        String models_ = model.toUpperCase();

        if (Arrays.asList("YM868", "XH700", "E320", "E350", "e350").contains(models_)) {
            return true;
        } else if (models_.startsWith("ALK")) {
            return true;
        } else if (brand.equals("ALK")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public BaseDevices createDevices(String model, String brand) {
        BaseDevices baseDevices = null;

        String model_upper_String = model.toUpperCase();

        if ("E320".equalsIgnoreCase(model_upper_String)) {
            baseDevices = new E320Devices();
        } else if ("E350".equalsIgnoreCase(model_upper_String)) {
            baseDevices = new E350Devices();
        } else {
            baseDevices = new YM868Devices();
        }


        return baseDevices;
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        RcvContracts.SndPresenter Presenter = null;
        if ("E320".equalsIgnoreCase(model.toUpperCase())) {
            Presenter = new E320SndImpl();
        } else {
            Presenter = new YM868SndImpl();
        }

        return Presenter;

    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        String model_upper_String = model.toUpperCase();
        // Every model gets the same receive presenter, but a null model still throws on the
        // upper-casing above.
        return new YM868RcvImpl();
    }
}
