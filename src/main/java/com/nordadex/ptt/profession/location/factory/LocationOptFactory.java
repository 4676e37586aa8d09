/*
 * Creates location presenters: either GpsLocationPresenterImpl or GaoDeLocationPresenterImpl.
 * Every call returns a new instance. The choice comes from a type string compared with the string
 * form of the DevicesContracts.GPSType constants. When the string matches neither type, the device
 * configuration decides, and the AMap presenter is the final default.
 */
package com.nordadex.ptt.profession.location.factory;

import com.nordadex.ptt.model_location.presenter.GpsLocationPresenterImpl;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class LocationOptFactory {


    public static LocationOptContracts.LocationOptPresenter getLocationOptGps() {
        return new GpsLocationPresenterImpl();
    }

    public static LocationOptContracts.LocationOptPresenter getLocationOptGaoDe() {
        return new GaoDeLocationPresenterImpl();
    }

    public static LocationOptContracts.LocationOptPresenter getLocationOpt() {
        // Passes the GAODE type string, so the no-argument form always returns the AMap presenter.
        return getLocationOpt(String.valueOf(DevicesContracts.GPSType.GAODE));
    }

    /**
     * @param gpsType 0 高德 1原生android
     */
    public static LocationOptContracts.LocationOptPresenter getLocationOpt(String gpsType) {
        // Comparison is by the constant's string form. A null or unknown gpsType matches neither
        // constant and falls through to the device configuration.
        if (String.valueOf(DevicesContracts.GPSType.GPS).equals(gpsType)) {
            return new GpsLocationPresenterImpl();
        } else if (String.valueOf(DevicesContracts.GPSType.GAODE).equals(gpsType)) {
            return new GaoDeLocationPresenterImpl();
        } else {
            //根据设备配置的默认值
            if (DeviceaFactory.getConfigOpt().getGpsType() == DevicesContracts.GPSType.GPS) {
                return new GpsLocationPresenterImpl();
            } else if (DeviceaFactory.getConfigOpt().getGpsType() == DevicesContracts.GPSType.GAODE) {
                return new GaoDeLocationPresenterImpl();
            } else {
                //默认高德
                return new GaoDeLocationPresenterImpl();
            }
        }
    }


}
