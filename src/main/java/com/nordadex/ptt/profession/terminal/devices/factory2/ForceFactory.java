/*
 * Redirects device creation to whichever brand factory DeviceaFactory picks for a model name from
 * getFactoryModel, ignoring the model passed in. createDevices looks up that delegate and stores
 * it in factoryProducer, and both presenter methods reuse the stored delegate. createDevices must
 * therefore be called first, or the presenter methods return null.
 */
package com.nordadex.ptt.profession.terminal.devices.factory2;

import android.text.TextUtils;
import android.util.Log;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

public class ForceFactory implements DevicesAbstractFactory {
    /**
     * Delegate set by the most recent createDevices call; it is null before that call or when no
     * factory matched.
     */
    DevicesAbstractFactory factoryProducer;

    public static DevicesAbstractFactory build() {
        return new ForceFactory();
    }

    private static String getFactoryModel() {
        return "";
    }

    /**
     * The model and brand are only logged; the answer depends solely on whether getFactoryModel
     * yields a non-empty name.
     */
    public static boolean isFactory(String model, String brand) {

        Log.i("POC_SDK_LOG", model + "," + brand);

        if (!TextUtils.isEmpty(getFactoryModel())) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public BaseDevices createDevices(String model, String baseBoard) {

        String realModel = getFactoryModel();
        // Replaces any earlier delegate, so presenters created afterwards follow this lookup.
        factoryProducer = DeviceaFactory.createFactoryProducer(realModel, baseBoard);
        if (null == factoryProducer) {
            return null;
        }
        return factoryProducer.createDevices(realModel, baseBoard);
    }

    @Override
    public RcvContracts.SndPresenter createSndPresenter(String model) {
        String realModel = getFactoryModel();
        if (null == factoryProducer) {
            return null;
        }
        return factoryProducer.createSndPresenter(realModel);
    }

    @Override
    public RcvContracts.RcvPresenter createRcvPresenter(String model) {

        String realModel = getFactoryModel();
        if (null == factoryProducer) {
            return null;
        }
        return factoryProducer.createRcvPresenter(realModel);
    }
}
