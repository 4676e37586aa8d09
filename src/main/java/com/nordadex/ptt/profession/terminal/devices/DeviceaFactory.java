/*
 * Builds one shared instance on first use. It chooses a device factory from Build.MODEL and
 * Build.MANUFACTURER and uses it to create the device config and the send and receive presenters,
 * alongside a custom receive presenter and the LED control. Static getters then hand these out.
 * Selection runs in this order: ForceFactory if it claims the device, else the first match in
 * createFactoryProducer, else GWFactory. Any part that comes back null is filled from a GWFactory.
 * Finally, model and supplier fields that are empty or read "null" are filled from the build
 * values.
 */
package com.nordadex.ptt.profession.terminal.devices;

import android.os.Build;
import android.text.TextUtils;

import com.nordadex.ptt.profession.led.LedControl;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.factory2.ALkFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.DevicesAbstractFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.F1Factory;
import com.nordadex.ptt.profession.terminal.devices.factory2.ForceFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.GWFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.HFFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.HyteraFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.IMStarFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.LawFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.MoNiQFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.NJXFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.OtherFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.YiDaFactory;
import com.nordadex.ptt.profession.terminal.devices.factory2.YiDaTeloFactory;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.RcvCusromPresenterImpl;
import com.nordadex.ptt.ui.keypad_adapt.OnAdaptGlobalCallImpl;

public class DeviceaFactory {
    RcvContracts.SndPresenter sndPresenter;
    RcvContracts.RcvPresenter rcvPresenter;
    RcvContracts.RcvCusromPresenter rcvCusromPresenter;
    BaseDevices baseDevices;
    LedControl ledControl;
    /**
     * This is a Boolean object, so initModelOpt checks it for null before unboxing.
     */
    Boolean isInit = false;
    OnAdaptGlobalCallImpl onAdaptGlobalCall;

    /**
     * The holder class is initialised on the first call, so the instance and all its parts are
     * built then, and the JVM's class initialisation lets only one thread build it.
     */
    public static DeviceaFactory getInstance() {
        return DeviceaFactoryImpl.INSTANCE;
    }

    /**
     * Every static getter goes through getInstance, so the first call from any of them triggers
     * the full setup.
     */
    public static RcvContracts.SndPresenter getSndP() {
        return getInstance().sndPresenter;
    }

    public static RcvContracts.RcvPresenter getRcvP() {
        return getInstance().rcvPresenter;
    }

    public static RcvContracts.RcvCusromPresenter getRcvCusromP() {
        return getInstance().rcvCusromPresenter;
    }

    public static LedControl getLedControl() {
        return getInstance().ledControl;
    }

    /**
     * This assumes baseDevices was set during construction; the factory fallback in
     * devicesRcvAndSnd is what keeps it non-null.
     */
    public static DevicesConfigUI getConfigUI() {
        return getInstance().baseDevices.getConfigUI();
    }

    public static DevicesConfigOpt getConfigOpt() {
        return getInstance().baseDevices.getConfigOpt();
    }

    public static DevicesConfigDev getConfigDev() {
        return getInstance().baseDevices.getConfigDev();
    }

    public static BaseDevices getBaseDevices() {
        return getInstance().baseDevices;
    }

    public DeviceaFactory() {
        initModelOpt();
    }

    /**
     * A second call returns at once, so the presenters, LED control and device config are created
     * only once per instance.
     */
    public void initModelOpt() {
        if (isInit != null && isInit) {
            return;
        }
        isInit = true;
        rcvCusromPresenter = new RcvCusromPresenterImpl();

        onAdaptGlobalCall = new OnAdaptGlobalCallImpl();
        onAdaptGlobalCall.startAddCall();

        ledControl = new LedControl();
        // This must run before the next line, because it is what assigns baseDevices.
        devicesRcvAndSnd();
        // The LED is app-controlled only when the flag is exactly 1. The base default is 1, and
        // BaseSmallDevices sets 0.
        ledControl.updateAppControlLed(baseDevices.getConfigOpt().getIsAppControlLed() == 1);

    }

    //发送端  接收端
    private void devicesRcvAndSnd() {

        String model = Build.MODEL;
        String Supplier = Build.MANUFACTURER;

        // ForceFactory is checked ahead of the whole chain, so a forced match wins even when a
        // chain factory would also match.
        DevicesAbstractFactory factory = ForceFactory.isFactory(model, Supplier) ? ForceFactory.build() : createFactoryProducer(model, Supplier);

        // createFactoryProducer returns null when no factory matches. In that case GWFactory
        // becomes the main factory, and isGW stays false.
        if (factory == null) {
            factory = GWFactory.build(model);
        }

        BaseDevices baseDevices_ = factory.createDevices(model, Supplier);
        RcvContracts.SndPresenter sndPresenter_ = factory.createSndPresenter(model);
        RcvContracts.RcvPresenter rcvPresenter_ = factory.createRcvPresenter(model);
        boolean isGW = false;
        // Each null part is replaced on its own from a new GWFactory, so parts from the chosen
        // factory can end up combined with GW parts.
        if (baseDevices_ == null || sndPresenter_ == null || rcvPresenter_ == null) {
            DevicesAbstractFactory factory_ = GWFactory.build(model);
            if (baseDevices_ == null) {
                baseDevices_ = factory_.createDevices(model, Supplier);
                // isGW is set only when the device config itself came from the fallback, not when
                // only a presenter did.
                isGW = true;
            }
            if (sndPresenter_ == null) {
                sndPresenter_ = factory_.createSndPresenter(model);
            }
            if (rcvPresenter_ == null) {
                rcvPresenter_ = factory_.createRcvPresenter(model);
            }
        }
        this.rcvPresenter = rcvPresenter_;
        this.sndPresenter = sndPresenter_;
        this.baseDevices = baseDevices_;
        // This must run after baseDevices is assigned, since it reads and writes that object.
        checkModeEmptyToSet(model, Supplier, isGW);
    }

    /**
     * A field counts as unset when it is empty or reads "null" in any letter case. That case
     * covers what BaseDevices' getters return for null. Example: build model "ab-1" with an unset
     * device model gives sysDevicesModel "AB-1". If the GW device config was used, it gives "GW"
     * instead. Fields that already hold a value are kept.
     */
    private void checkModeEmptyToSet(String model, String Supplier, boolean isGW) {
        if (isGW) {
            model = "GW";
        }

        if (isGW) {
            Supplier = "GW";
        }

        String bmodel = baseDevices.getSysDevicesModel();
        String bSupplier = baseDevices.getSysDevicesManufacturer();
        String bSupplierModel = baseDevices.getConfigDev().getDevicesToAppModel();
        String bDevicesSupplier = baseDevices.getConfigDev().getDevicesSupplier();

        // isEmpty is evaluated first, so toUpperCase is never called on a null value.
        if (TextUtils.isEmpty(bmodel) || TextUtils.equals("NULL", bmodel.toUpperCase())) {
            baseDevices.setSysDevicesModel(String.valueOf(model).toUpperCase());
        }

        if (TextUtils.isEmpty(bSupplier) || TextUtils.equals("NULL", bSupplier.toUpperCase())) {
            baseDevices.setSysDevicesManufacturer(String.valueOf(Supplier).toUpperCase());
        }

        if (TextUtils.isEmpty(bSupplierModel) || TextUtils.equals("NULL", bSupplierModel.toUpperCase())) {
            baseDevices.getConfigDev().setDevicesToAppModel(String.valueOf(model).toUpperCase());
        }

        if (TextUtils.isEmpty(bDevicesSupplier) || TextUtils.equals("NULL", bDevicesSupplier.toUpperCase())) {
            baseDevices.getConfigDev().setDevicesSupplier(String.valueOf(Supplier).toUpperCase());
        }
    }

    /**
     * This holder exists only to delay building INSTANCE until getInstance is first called.
     */
    private static class DeviceaFactoryImpl {
        static DeviceaFactory INSTANCE = new DeviceaFactory();
    }

    /**
     * 不同平台的模式车间。
     * 没有匹配的工厂时返回 null
     */
    public static DevicesAbstractFactory createFactoryProducer(String model, String Supplier) {

        // The checks run in the order written, and the first isFactory that returns true wins. A
        // device that two factories would both accept is given to the one listed earlier, so
        // F1Factory has the highest priority and OtherFactory the lowest.
        return F1Factory.isFactory(model, Supplier) ? F1Factory.build(model)
                : ALkFactory.isFactory(model, Supplier) ? ALkFactory.build(model)
                : IMStarFactory.isFactory(model, Supplier) ? IMStarFactory.build(model)
                : YiDaFactory.isFactory(model, Supplier) ? YiDaFactory.build(model)
                : NJXFactory.isFactory(model, Supplier) ? NJXFactory.build(model)
                : MoNiQFactory.isFactory(model, Supplier) ? MoNiQFactory.build(model)
                : LawFactory.isFactory(model, Supplier) ? LawFactory.build(model)
                : HFFactory.isFactory(model, Supplier) ? HFFactory.build(model)
                : YiDaTeloFactory.isFactory(model, Supplier) ? YiDaTeloFactory.build(model)
                : HyteraFactory.isFactory(model, Supplier) ? HyteraFactory.build(model)
                : OtherFactory.isFactory(model, Supplier) ? OtherFactory.build(model)
                : null;
    }
}
