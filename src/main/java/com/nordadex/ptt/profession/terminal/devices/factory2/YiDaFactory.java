/*
 * Picks the device object, send presenter and receive presenter for one family of terminal models,
 * keyed by the model string. isFactory decides whether this factory handles a model by an exact
 * match after uppercasing. build returns a new factory whatever its argument, and the three create
 * methods uppercase the model, then chain comparisons to pick a concrete class. createDevices
 * falls back to a generic device object, while both presenter methods return null for models they
 * do not know. Each call returns a fresh instance, and the factory holds no state.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.bjgateway.HmtL1861Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.other.L243Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.A19sDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.CT528Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.E700Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.F100Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.H28YDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.LSQ168Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.QXT74VDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.RS805Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.T34LDevices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.WbossX7Devices;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.YiDaDevices;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.H28YRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.H28YSndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.other.L243RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.A19sRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.CT528RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.CT528SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.F100RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.HmtRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.L1861RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.LSQ168RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.LSQ168SndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.QXT74VRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.QXT74VSndImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.RS805AndP8RcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.T34LRcvImpl;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.WbossX7RcvImpl;

import java.util.Arrays;

public class YiDaFactory implements DevicesAbstractFactory {

    /**
     * Ignores modelIns and returns a new stateless factory; deciding whether this factory fits a
     * model is left to isFactory.
     */
    public static DevicesAbstractFactory build(String modelIns) {
        return new YiDaFactory();
    }

    /**
     * Only modelIns is checked and model is unused; a null modelIns throws NullPointerException at
     * toUpperCase. Matching is whole-string, so "h-28y" passes after becoming "H-28Y", but "H-28Y
     * PRO" does not.
     */
    public static boolean isFactory(String modelIns, String model) {
        modelIns = modelIns.toUpperCase();

        if (Arrays.asList(new String[]{
                "E700",
                "RS805", "P8", "RP9100",
                "QX T7 4V",
                "L243",
                "CT528",
                "T3 4L",
                "H-28Y",
                "F100",
                "WBOSS X7",
                "HMT", "L1861",
                "A19S",
                "Q168", "LS Q168"
        }).contains(modelIns)) {
            return true;
        }

        return false;
    }


    @Override
    public BaseDevices createDevices(String modelIns, String model) {
        // Uppercasing means constructors that take the model, such as H28YDevices and
        // QXT74VDevices, always receive the uppercase form: "qx t7 4v" becomes "QX T7 4V". The
        // equalsIgnoreCase calls below therefore behave like equals.
        String finalModel = modelIns.toUpperCase();
        if ("CT528".equalsIgnoreCase(finalModel)) {
            return new CT528Devices();
        } else if ("H-28Y".equalsIgnoreCase(finalModel)) {
            return new H28YDevices(finalModel);
        } else if ("E700".equalsIgnoreCase(finalModel)) {
            return new E700Devices();
        } else if ("QX T7 4V".equalsIgnoreCase(finalModel)) {
            return new QXT74VDevices(finalModel);
        } else if ("L243".equalsIgnoreCase(finalModel)) {
            return new L243Devices();
        } else if ("F100".equalsIgnoreCase(finalModel)) {
            return new F100Devices();
        } else if (("WBOSS X7".equalsIgnoreCase(finalModel))) {
            return new WbossX7Devices();
        } else if (("RP9100".equalsIgnoreCase(finalModel)) || ("RS805".equalsIgnoreCase(finalModel)) || ("P8".equalsIgnoreCase(finalModel))) {
            return new RS805Devices();
        } else if (("HMT".equalsIgnoreCase(finalModel)) || ("L1861".equalsIgnoreCase(finalModel))) {
            return new HmtL1861Devices().setSysDevicesModel(finalModel);
        } else if ("A19S".equalsIgnoreCase(finalModel)) {
            return new A19sDevices();
        } else if (("Q168".equalsIgnoreCase(finalModel)) || ("LS Q168".equalsIgnoreCase(finalModel))) {
            return new LSQ168Devices();
        } else if ("T3 4L".equalsIgnoreCase(finalModel)) {
            return new T34LDevices();
        } else {
            return new YiDaDevices(finalModel);
        }
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {

        // Only four send implementations exist for this family, and Q168, LS Q168 and T3 4L share
        // LSQ168SndImpl.
        model = model.toUpperCase();
        if (model.equalsIgnoreCase("QX T7 4V")) {
            return new QXT74VSndImpl();
        }
        if (model.equalsIgnoreCase("CT528")) {
            return new CT528SndImpl();
        }
        if (("LS Q168".equalsIgnoreCase(model))
                || ("Q168".equalsIgnoreCase(model)) || ("T3 4L".equalsIgnoreCase(model))) {
            return new LSQ168SndImpl();
        }

        if (("H-28Y".equalsIgnoreCase(model))) {
            return new H28YSndImpl();
        }
        // Null means the model has no model-specific send behaviour; 10 of the 16 models isFactory
        // accepts end here, E700 and RS805 among them, so callers must handle a missing send
        // presenter.
        return null;
    }


    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {
        String finalModel = model.toUpperCase();
        // Unlike the other branches, RS805, P8 and QX T7 4V are substring tests and run first. Any
        // uppercase model containing "P8", for example "XP80", is therefore routed to
        // RS805AndP8RcvImpl before the exact checks below are tried; RP9100 is still an exact
        // match.
        if (finalModel.contains("RS805")
                || finalModel.contains("P8")
                || finalModel.equals("RP9100")) {
            return new RS805AndP8RcvImpl();
        }

        if (finalModel.contains("QX T7 4V")) {
            return new QXT74VRcvImpl();
        }

        if (finalModel.equalsIgnoreCase("CT528")) {
            return new CT528RcvImpl();
        }

        if (("H-28Y").equalsIgnoreCase(finalModel)) {
            return new H28YRcvImpl();
        }

        if (("L243").equalsIgnoreCase(finalModel)) {
            return new L243RcvImpl();
        }

        if (("F100").equalsIgnoreCase(finalModel)) {
            return new F100RcvImpl();
        }
        if (("WBOSS X7").equalsIgnoreCase(finalModel)) {
            return new WbossX7RcvImpl();
        }
        // HMT and L1861 share a device class in createDevices but get separate receivers here.
        if (("HMT").equalsIgnoreCase(finalModel)) {
            return new HmtRcvImpl();
        }
        if (("L1861").equalsIgnoreCase(finalModel)) {
            return new L1861RcvImpl();
        }
        if ("A19S".equalsIgnoreCase(finalModel)) {
            return new A19sRcvImpl();
        }
        if (("Q168".equalsIgnoreCase(finalModel)) || ("LS Q168".equalsIgnoreCase(finalModel))) {
            return new LSQ168RcvImpl();
        }
        if ("T3 4L".equalsIgnoreCase(finalModel)) {
            return new T34LRcvImpl();
        }

        // Of the 16 models isFactory accepts, only E700 reaches this null.
        return null;
    }
}
