/*
 * Gets device positions from Android's LocationManager and turns each one into a LocationBasePojo
 * for the result callback. startLocation checks state, context and permission, then registers one
 * shared listener on the GPS and/or network provider as the LocationParam flags and provider
 * states allow. It can hand the manager to a GpsStatusImpl for satellite reports, and then emits
 * the last known fix at once, trying GPS before network. Later fixes arrive through the listener,
 * and provider status changes re-emit the cached GPS fix. stopLocation removes the listener and
 * clears the context; release also drops the satellite helper and the manager.
 */
package com.nordadex.ptt.model_location.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.ResultEntity;

import java.util.List;

/**
 * @describe:GPS定位
 */

public class GpsLocationPresenterImpl extends BaseLocationOptPresenter {
    private LocationManager locationManager;
    private MyLocationListener myLocationListener;
    private GpsStatusImpl gpsStatusImpl;

    public static GpsLocationPresenterImpl build() {
        return new GpsLocationPresenterImpl();
    }

    public GpsLocationPresenterImpl() {
        // Calling init here ensures locationParam is non-null before startLocation reads its
        // flags.
        init();
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * One instance serves both providers, so a single removeUpdates with it cancels the GPS and
     * network requests together.
     */
    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Every live fix is tagged as GPS, whichever provider produced it.
            sendEvenLocation(location, false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            checkPermission();
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    log("onStatusChanged: OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    log("onStatusChanged: TEMPORARILY_UNAVAILABLE");
                    break;
                case LocationProvider.AVAILABLE:
                    log("onStatusChanged: AVAILABLE");
                    break;
                default:
                    break;
            }
            // Re-sends the cached GPS fix marked as cache; when no cached fix exists, the callback
            // receives a failure result instead.
            if (locationManager != null) {
                sendEvenLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER), true);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            checkPermission();
            log("onProviderEnabled: provider:" + provider);
            if (locationManager != null) {
                sendEvenLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER), true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            checkPermission();
            log("onProviderDisabled: provider:" + provider);
            if (locationManager != null) {
                sendEvenLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER), true);
            }

        }
    }

    /**
     * Returns true when no context is held. It returns false only when both fine and coarse
     * location are denied, so coarse alone is enough to pass.
     */
    private boolean checkPermission() {
        if (getContext() == null) return true;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            log("==checkSelfPermission==Permission not ");
            return false;
        }
        return true;
    }

    /**
     * Builds one result and passes it to the callback if one is set; a null location produces a
     * failed result with a message rather than skipping the call.
     */
    private void sendEvenLocation(Location location, boolean isLastLocation) {
        LocationBasePojo locationBasePojo = new LocationBasePojo();
        if (location != null) {
            if (isLastLocation) {
                locationBasePojo.setLocationType(LocationOptContracts.LocationType.LOCATION_TYPE_LAST_LOCATION_CACHE);
            } else {
                locationBasePojo.setLocationType(LocationOptContracts.LocationType.LOCATION_TYPE_GPS);
            }
            locationBasePojo.setCoordinateGps();
            locationBasePojo.setLocationSucceed();
            locationBasePojo.setAltitude(location.getAltitude());
            locationBasePojo.setProvider(location.getProvider());
            locationBasePojo.setLocationTime(location.getTime());
            // Coordinates are rounded to 6 decimal places through numberFormat, e.g. 121.4737019
            // becomes 121.473702.
            locationBasePojo.setLatitude(numberFormat(null, location.getLatitude(), 6));
            locationBasePojo.setLongitude(numberFormat(null, location.getLongitude(), 6));
            locationBasePojo.setAccuracyValue(location.getAccuracy());
            locationBasePojo.setSpeed(location.getSpeed() * 3.6f);//m/s →km/h公式基础计算公式：1m/s=3.6km/h
            locationBasePojo.setBearing(location.getBearing());
            if (locationResultCallback != null) {
                locationResultCallback.onLocationResultCallback(locationBasePojo);
            }
        } else {
            locationBasePojo.setLocationFail();
            locationBasePojo.setCodeMessage("location is null");
            if (locationResultCallback != null) {
                locationResultCallback.onLocationResultCallback(locationBasePojo);
            }
        }
    }

    public boolean hasSupportGps() {
        return hasSupportGps(this.locationManager);
    }

    /**
     * False when no manager exists yet, as before the first startLocation or after release, or
     * when the device lists no GPS provider.
     */
    public boolean hasSupportGps(LocationManager manager) {
        if (manager == null) return false;
        List<String> proviers = manager.getAllProviders();
        if (proviers == null) return false;
        return proviers.contains(LocationManager.GPS_PROVIDER);
    }

    @Override
    public ResultEntity startLocation(Context context) {
        // A second start while running is refused with code -1 rather than registering the
        // listener again.
        if (locationStatus == LocationOptContracts.LocationOptState.LOCATION_STATE_Start) {
            log("location is running");
            return new ResultEntity(-1, "location is running");
        }
        if (context == null) {
            return new ResultEntity(-1, "context is null");
        }
        // Clears any earlier registration first; with act 1 the satellite status listener stays
        // registered. This call also nulls the context, so setContext has to come after it.
        stopLocation(LocationOptContracts.LocationOptState.LOCATION_STATE_Stop);
        setContext(context);
        // Permission is checked before the status becomes Start, so a refusal leaves the presenter
        // stopped.
        if (!checkPermission()) {
            return new ResultEntity(-1, "location permission not granted");
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        setLocationStatus(LocationOptContracts.LocationOptState.LOCATION_STATE_Start);
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        boolean hasNeedGps = locationParam.getLocationGps() == 1;
        boolean hasNeedNetwork = locationParam.getLocationNetwork() == 1;
        boolean hasNeedGpsStatus = locationParam.getLocationGpsStatus() == 1;
        // A provider is requested only when its flag asks for it and it is enabled on the device.
        // If neither qualifies, no updates are registered but the call still reports success.
        boolean hasProviderGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean hasProvideNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        log("startLocation==" + locationParam.toString());
        log("startLocation==" + "hasNeedGps:" + hasNeedGps + ",hasProviderGpsEnabled:" + hasProviderGpsEnabled + ",hasNeedNetwork:" + hasNeedNetwork + ",hasProvideNetworkEnabled:" + hasProvideNetworkEnabled);

        if (hasNeedGps && hasProviderGpsEnabled) {//GPS定位
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationParam.getMinTime(), locationParam.getMinDistance(), myLocationListener);
        }
        if (hasNeedNetwork && hasProvideNetworkEnabled) {//网络定位
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationParam.getMinTime(), locationParam.getMinDistance(), myLocationListener);
        }
        if (hasNeedGpsStatus) {
            if (gpsStatusImpl == null) {
                gpsStatusImpl = GpsStatusImpl.build();
            }
            // The manager is stored for legacy status events and also passed in for registration.
            // satelliteCallback is read at each report, so setting it after registering still
            // takes effect.
            gpsStatusImpl.setParam(locationManager);
            gpsStatusImpl.registerGpsStatusEnable(this.locationManager);
            gpsStatusImpl.setSatelliteStatusCallback(satelliteCallback);
        }
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        log("startLocation==" + "request LastGPSLocation " + " isSucceed:" + (location != null));

        // Falls back to the network cache only when network is wanted and enabled. The result,
        // found or null, is emitted right away, so the caller gets an answer without waiting for a
        // fresh fix.
        if (location == null && hasNeedNetwork && hasProvideNetworkEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            log("startLocation==" + "request LastNetworkLocation " + " isSucceed:" + (location != null));
        }
        sendEvenLocation(location, true);
        return new ResultEntity(0, "succeed");
    }


    @Override
    public void stopLocation(int act) {
        super.stopLocation(act);
        // Without a manager nothing was ever registered, so only the status and the context are
        // reset.
        if (locationManager != null) {
            locationManager.removeUpdates(myLocationListener);
            // act 0 also unregisters the satellite status listener
            if (act == 0 && gpsStatusImpl != null) {
                gpsStatusImpl.unRegisterGpsStatusClose(this.locationManager);
            }
        }
        setContext(null);
    }

    @Override
    public void release() {
        // super.release runs first to drop the callbacks. stopLocation then still needs
        // locationManager to remove updates and unregister satellite status, so the manager is
        // nulled only afterwards.
        super.release();
        if (gpsStatusImpl != null) gpsStatusImpl.release();
        stopLocation(0);
        gpsStatusImpl = null;
        locationManager = null;
    }

    @Override
    public String getModeType() {
        return "GPS";
    }
}
