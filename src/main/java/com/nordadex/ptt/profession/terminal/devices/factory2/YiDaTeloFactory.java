/*
 * Maps Telo terminal model strings to device, send presenter and receive presenter classes.
 * isFactory accepts a model either by an exact match against a list or by a substring test. The
 * create methods compare case-insensitively against specific model names and fall back to the
 * generic Telo classes. None of the three create methods returns null, so every accepted model
 * gets a device and both presenters.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.telo.TE100Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.telo.TE300Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.telo.TE390Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.telo.TE590PDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.telo.TEM5Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.telo.TeloDevices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TE300SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TE390RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TE580PSndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TE590PSndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.Te100RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.Te300RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TeloM5RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TeloRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo.TeloSndImpl;

import java.util.Arrays;

public class YiDaTeloFactory implements DevicesAbstractFactory {

    public static DevicesAbstractFactory build(String modelIns) {
        return new YiDaTeloFactory();
    }

    /**
     * model is not consulted, and a null modelIns throws NullPointerException. The list match is
     * case-sensitive, and every listed name also contains "TELO", so the substring test below
     * accepts them too. That test also accepts any model containing "T8", such as "XT8", but
     * rejects an all-lowercase "telo_te300".
     */
    public static boolean isFactory(String modelIns, String model) {
        if (Arrays.asList(new String[]{
                "TELO_TE580PD",
                "TELO_TE300", "TELO_TE390", "TELO_TE100",
                "TELO_M5",
                "TELO_TE580P",
                "TELO_TE590P",
                "TELO_TE610"
        }).contains(modelIns)) {
            return true;
        }

        if (modelIns.contains("TELO") || modelIns.contains("Telo") || modelIns.contains("T8")) {
            return true;
        }

        return false;
    }

    @Override
    public BaseDevices createDevices(String modelIns, String model) {
        // Only five models get dedicated device classes; TE580P, TE580PD, TE610 and any other
        // accepted model become TeloDevices.
        if (("TELO_TE300").equalsIgnoreCase(modelIns)) {
            return new TE300Devices();
        }
        if (("TELO_TE390").equalsIgnoreCase(modelIns)) {
            return new TE390Devices();
        }

        if (("TELO_TE100").equalsIgnoreCase(modelIns)) {
            return new TE100Devices();
        }

        if (("TELO_M5").equalsIgnoreCase(modelIns)) {
            return new TEM5Devices();
        }

        if (("TELO_TE590P").equalsIgnoreCase(modelIns)) {
            return new TE590PDevices();
        }
        return new TeloDevices();
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        // TE390 reuses TE300SndImpl and TE610 reuses TE580PSndImpl. Matching is exact apart from
        // case, so "TELO_TE580PD" does not match TE580P and falls through to TeloSndImpl.
        if (model.equalsIgnoreCase("TELO_TE300")) {
            return new TE300SndImpl();
        }
        if (model.equalsIgnoreCase("TELO_TE390")) {
            return new TE300SndImpl();
        }
        if (model.equalsIgnoreCase("TELO_TE580P")) {
            return new TE580PSndImpl();
        }
        if (model.equalsIgnoreCase("TELO_TE590P")) {
            return new TE590PSndImpl();
        }
        if (model.equalsIgnoreCase("TELO_TE610")) {
            return new TE580PSndImpl();
        }

        return new TeloSndImpl();
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        // Four models have dedicated receivers; all others, TE580P and TE590P included, share
        // TeloRcvImpl.
        if (model.equalsIgnoreCase("TELO_TE300")) {
            return new Te300RcvImpl();
        }
        if (model.equalsIgnoreCase("TELO_TE390")) {
            return new TE390RcvImpl();
        }
        if (model.equalsIgnoreCase("TELO_TE100")) {
            return new Te100RcvImpl();
        }
        if (model.equalsIgnoreCase("TELO_M5")) {
            return new TeloM5RcvImpl();
        }
        return new TeloRcvImpl();
    }
}
