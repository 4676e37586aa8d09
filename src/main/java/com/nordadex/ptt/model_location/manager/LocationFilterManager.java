/*
 * Decides which successful location fixes are passed on as valid points, and hands each accepted
 * point to the registered OnFilterValidCallback wrapped in a FilterResult. pAddCheck is the entry
 * point. With the high filter off, every successful fix is accepted. With it on, the first fix
 * seeds the filter presenter and later fixes are compared against the stored lastLocationBean by
 * the presenter's distance, movement, acceleration and direction checks. A 120-second RxJava timer
 * started on the first fix forces the presenter to initialise if no first point exists by then,
 * and it locks on this instance just as pAddCheck does. Lists that the presenter sends back
 * through filterCllback are reported as history results, and checkLocationValidEasy is a separate
 * coarse check on location type and timing.
 */
package com.nordadex.ptt.model_location.manager;

import com.nordadex.ptt.model_location.entity.FilterResult;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.ResultEntity;
import com.nordadex.ptt.model_location.filter.LocationContracts;
import com.nordadex.ptt.model_location.filter.LocationFilterPresenterImp;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationFilterManager implements LocationContracts.LocationExceptionEffectiveFilterCllback {
    /**
     * Receives every accepted point or history list on the thread that produced it, which for the
     * first-fix timeout is an io scheduler thread.
     */
    public interface OnFilterValidCallback {
        void onFilterValidCallback(FilterResult filterResult);
    }

    private void log(String s) {
        LocationLogHelp.log("LocationFilterManager==" + s);
    }

    /**
     * hasHighFilter decides whether pAddCheck runs the presenter checks or accepts every
     * successful fix; both switches start as true.
     */
    public static class ConfigParam {
        private boolean hasEasyFilter = true;
        private boolean hasHighFilter = true;//可在特定情况下关闭 filter

        public void setHasHighFilter(boolean hasHighFilter) {
            this.hasHighFilter = hasHighFilter;
        }

        public void setHasEasyFilter(boolean hasEasyFilter) {
            this.hasEasyFilter = hasEasyFilter;
        }
    }

    protected ConfigParam configParam;

    /**
     * Reference point for the checks; while it is null, pAddCheck treats the next fix as the
     * first. With the high filter on it is set only by initLocationFilter, so later valid fixes
     * are compared against that stored point.
     */
    protected LocationBasePojo lastLocationBean;


    protected LocationFilterPresenterImp locationFilterPresenter;//定位数据过滤模块
    protected OnFilterValidCallback onFilterValidCallback;


    public LocationFilterManager() {
        updateChange();
    }

    /**
     * Discards any ConfigParam set earlier, replacing it with fresh defaults, and creates a new
     * presenter wired to call back into filterCllback.
     */
    protected void updateChange() {
        configParam = new ConfigParam();
        locationFilterPresenter = new LocationFilterPresenterImp();
        locationFilterPresenter.setLocationExceptionEffectiveFilterCllback(this);
    }

    public void setConfigParam(ConfigParam configParam) {
        // Null is ignored so that configParam stays non-null for hasHighFilter and setHighFilter.
        if (null == configParam) return;
        this.configParam = configParam;
    }

    public ConfigParam getConfigParam() {
        return configParam;
    }

    public boolean hasHighFilter() {
        return configParam.hasHighFilter;
    }

    public void setHighFilter(boolean _hasHighFilter) {
        configParam.hasHighFilter = _hasHighFilter;
    }

    public void setOnFilterValidCallback(OnFilterValidCallback onFilterValidCallback) {
        this.onFilterValidCallback = onFilterValidCallback;
    }

    /**
     * Reports a single point as a non-history result; init is true only for the first point or the
     * timeout-initialised one.
     */
    protected void addPointToReportList(boolean init, LocationBasePojo locationBasePojo) {
        List<LocationBasePojo> locationBasePojoList = new ArrayList<>();
        locationBasePojoList.add(locationBasePojo);
        if (onFilterValidCallback != null) {
            onFilterValidCallback.onFilterValidCallback(new FilterResult(init, false, locationBasePojoList));
        }
    }

    /**
     * Reports a list from the presenter with init false and the history flag true.
     */
    protected void addPointToReportList(List<LocationBasePojo> locationBasePojoList) {
        if (onFilterValidCallback != null) {
            onFilterValidCallback.onFilterValidCallback(new FilterResult(false, true, locationBasePojoList));
        }
    }

    /**
     * Returns code 0 when the fix is accepted and reported, and -1 with a reason when it is
     * dropped; synchronized because the first-fix timer touches lastLocationBean from another
     * thread.
     */
    public synchronized ResultEntity pAddCheck(LocationBasePojo locationBasePojo) {
        if (locationBasePojo == null)
            return new ResultEntity(-1, "location is null");
        if (!locationBasePojo.isLocationSucceed())
            return new ResultEntity(-1, "location no Succeed");
        boolean checkValid = false;
        // Without the high filter each fix becomes the new reference and is reported at once; only
        // the message and the init flag differ for the first one.
        if (!hasHighFilter()) {
            boolean isFirstLocation = lastLocationBean == null;
            ResultEntity resultEntity = new ResultEntity(0,
                    isFirstLocation ? "not filter first location" : " not filter valid");
            this.lastLocationBean = locationBasePojo;
            addPointToReportList(isFirstLocation, locationBasePojo);
            return resultEntity;
        }
        if (lastLocationBean == null) {
            // The timer is armed before initialisation, so if initLocationFilter returns null the
            // fix is rejected now and the timer later initialises from it with the flag true.
            checkFristLocationTimeOut(locationBasePojo);
            lastLocationBean = locationFilterPresenter.initLocationFilter(locationBasePojo, false);
            if (null != lastLocationBean) {//第一个定位点  直接使用 后续对比
                log("first location point");
                addPointToReportList(true, lastLocationBean);
                return new ResultEntity(0, "first location");
            }
        } else {
            // A reference already exists, so a pending first-fix timeout is no longer needed.
            cancelCheckFristTimeOut();
            int checkValidCode = checkLocationValid(locationBasePojo, lastLocationBean);
            // checkLocationValid returns 1 for pass and a negative code for each failed check, so
            // only a positive value means valid.
            checkValid = (checkValidCode > 0);

            if (checkValid) {
                addPointToReportList(false, locationBasePojo);
                return new ResultEntity(0, "check valid");
            }
        }


        // Reached when a later fix fails a check or when the first fix could not initialise the
        // filter.
        return new ResultEntity(-1, "check no Valid");
    }


    @Override
    public void filterCllback(List<LocationBasePojo> locationBasePojoList) {
        addPointToReportList(locationBasePojoList);
    }


    /**
     * Checks run in this order and the first that rejects decides the code, e.g. a fix failing
     * both distance and direction returns -1, not -4.
     */
    private int checkLocationValid(LocationBasePojo locationBasePojo, LocationBasePojo lastValidLocationBasePojo) {
        if (locationFilterPresenter.filterLocationDistance(locationBasePojo, lastValidLocationBasePojo)) {
            return -1; //如果定位点距离地图跨度过大 直接过滤
        } else if (locationFilterPresenter.filterLocationIsMove(locationBasePojo, lastValidLocationBasePojo)) {
            return -2; //定位点是否停止
        } else if (locationFilterPresenter.filterLocationAcceleration(locationBasePojo, lastValidLocationBasePojo)) {
            return -3; //加速度过滤
        } else if (locationFilterPresenter.filterLocationDirection(locationBasePojo, lastValidLocationBasePojo)) {
            return -4; //计算定位点方向
        }
        return 1;
    }


    protected Disposable disposableTimeOut;

    private void cancelCheckFristTimeOut() {
        if (null != disposableTimeOut && !disposableTimeOut.isDisposed()) {
            disposableTimeOut.dispose();
            disposableTimeOut = null;
        }
    }

    /**
     * Cancelling first keeps at most one pending timeout, tied to the newest first fix.
     */
    private void checkFristLocationTimeOut(LocationBasePojo locationBasePojo) {
        cancelCheckFristTimeOut();
        disposableTimeOut = Observable.just(locationBasePojo)
                .delay(120, TimeUnit.SECONDS)//两分钟超时
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe((locationBasePojoFIRST) -> {
                    // Same lock as the synchronized pAddCheck, so the null test and assignment
                    // cannot interleave with a fix being processed.
                    synchronized (LocationFilterManager.this) {
                        // Does nothing if a first point was accepted during the two minutes.
                        if (locationFilterPresenter != null && null == lastLocationBean) {
                            log("first location timeout , so init addPointToReportList");

                            // Unlike the normal path, initialisation here is called with true.
                            lastLocationBean = locationFilterPresenter.initLocationFilter(
                                    locationBasePojoFIRST, true);
                            addPointToReportList(true, lastLocationBean);
                        }
                    }
                }, err -> {
                    err.printStackTrace();
                });
    }


    /**
     * Time in ms of the last fix accepted by the easy check; 0 means not started, and the first
     * call sets it to now.
     */
    protected long lastEasyLocationSucceedTime;

    public boolean checkLocationValidEasy(LocationBasePojo locationBasePojo) {
        if (lastEasyLocationSucceedTime == 0) {
            lastEasyLocationSucceedTime = System.currentTimeMillis();
        }

        boolean result = false;

        // The interval for cached points is 20000 ms before any reference point exists and 600000
        // ms after.
        long lastStockInterval = lastLocationBean == null ? 20 * 1000 : 10 * 60 * 1000;

        if (null != locationBasePojo && locationBasePojo.isLocationSucceed()) {
            if (locationBasePojo.getLocationType() == LocationOptContracts.LocationType.LOCATION_TYPE_LAST_LOCATION_CACHE) {//仅仅取stock点
                // E.g. with no reference yet, a cached point 15 s after the last accepted fix is
                // rejected (15000 <= 20000), and one 25 s after is accepted.
                if ((System.currentTimeMillis() - lastEasyLocationSucceedTime) <= lastStockInterval) {
                    result = false;
                } else {
                    result = true;
                }
            } else if (locationBasePojo.getLocationType() != LocationOptContracts.LocationType.LOCATION_TYPE_CELL) {//仅仅过滤cell点

                result = true;
            }
        }

        // Only accepted fixes restart the cached-point interval.
        if (result) {
            lastEasyLocationSucceedTime = System.currentTimeMillis();
        }
        return result;
    }


}
