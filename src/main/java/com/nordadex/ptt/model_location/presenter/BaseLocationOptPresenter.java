/*
 * Holds the state shared by location presenters: the active LocationParam, the result and
 * satellite callbacks, a Context, and an int lifecycle status that moves between Start, Stop and
 * Release. Subclasses supply startLocation and getModeType and set the status to Start themselves.
 * They build on stopLocation and release, which here only update the status; release also drops
 * both callbacks and the context. A rounding helper for coordinates is also provided.
 */
package com.nordadex.ptt.model_location.presenter;

import android.content.Context;

import com.nordadex.ptt.model_location.entity.LocationParam;
import com.nordadex.ptt.model_location.manager.LocationLogHelp;

import java.text.NumberFormat;
import java.text.ParsePosition;

public abstract class BaseLocationOptPresenter implements LocationOptContracts.LocationOptPresenter {
    protected LocationParam locationParam;
    protected LocationOptContracts.OnLocationResultCallback locationResultCallback;
    protected LocationOptContracts.OnSatelliteCallback satelliteCallback;

    /**
     * Starts as Stop, so a fresh presenter reports not running until a subclass marks it Start.
     */
    protected int locationStatus = LocationOptContracts.LocationOptState.LOCATION_STATE_Stop;

    private Context context;

    protected void log(String msg) {
        LocationLogHelp.log(getClass().getSimpleName() + "==" + msg);
    }

    protected void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }


    protected void setContext(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public boolean isLocationStatusRun() {
        // True only in the Start state; both Stop and Release count as not running.
        return locationStatus == LocationOptContracts.LocationOptState.LOCATION_STATE_Start;
    }

    @Override
    public void init() {
        // Defaults are filled only when no param is set yet, so a param supplied earlier survives.
        // They ask for updates every 5000 ms and 1 m, with the GPS, network and satellite status
        // flags set to 1, which subclasses read as enabled.
        if (locationParam == null) {
            locationParam = new LocationParam();
            locationParam.setMinTime(5000);
            locationParam.setMinDistance(1);
            locationParam.setLocationGps(1);
            locationParam.setLocationNetwork(1);
            locationParam.setLocationGpsStatus(1);
            setLocationParam(locationParam);
        }
    }

    @Override
    public void setLocationParam(LocationParam locationParam) {
        this.locationParam = locationParam;
    }

    @Override
    public LocationParam getLocationParam() {
        return locationParam;
    }

    @Override
    public void setLocationResultCallback(LocationOptContracts.OnLocationResultCallback locationResultCallback) {
        this.locationResultCallback = locationResultCallback;
    }

    @Override
    public void setSatelliteStatusCallback(LocationOptContracts.OnSatelliteCallback satelliteCallback) {
        this.satelliteCallback = satelliteCallback;
    }

    @Override
    public void stopLocation(int act) {
        log("==stopLocation==" + act);
        setLocationStatus(LocationOptContracts.LocationOptState.LOCATION_STATE_Stop);
    }

    @Override
    public void release() {
        log("==release==");
        setLocationStatus(LocationOptContracts.LocationOptState.LOCATION_STATE_Release);
        locationResultCallback = null;
        satelliteCallback = null;
        setContext(null);
    }


    /**
     * Rounds by formatting to at most number fraction digits and parsing the text back with the
     * same format, so the default locale's grouping and decimal signs cancel out. For example,
     * 31.23456789 with 6 becomes "31.234568" and then 31.234568. A format passed in is changed in
     * place.
     */
    protected double numberFormat(NumberFormat format, double source, int number) {
        if (format == null) {
            format = NumberFormat.getNumberInstance();
        }
        format.setMaximumFractionDigits(number);
        return format.parse(format.format(source), new ParsePosition(0)).doubleValue();
    }

}
