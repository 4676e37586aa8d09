/*
 * Cleans a stream of location fixes. initLocationFilter averages the first fixes into one start
 * point, and four checks compare a new fix with the previous one. Each returns true when the fix
 * looks stationary, too close, too sudden a speed change or off the current heading. The state
 * these checks keep between calls, in the lists and the speed and heading fields, is tuned by the
 * shared BuildFilter and reset by stopLocation. Runs of off-heading or spaced-out static fixes
 * that keep a steady line are handed to the callback as real movement. filterLocationIsMove
 * measures against the window that addLocationByEffective fills.
 */
package com.nordadex.ptt.model_location.filter;

import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.manager.LocationLogHelp;
import com.nordadex.ptt.model_location.utils.NumberFormatUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LocationFilterPresenterImp implements LocationContracts.LocationFilterPresenter {

    /**
     * Holds at most one fix: the last one flagged by filterLocationAcceleration, so the next fix
     * can be checked for staying near that outlier.
     */
    LinkedList<LocationBasePojo> acceList = new LinkedList<>();

    /**
     * Tightens the thresholds to a 10 m small fence, a static window of 5, a 20 m minimum move and
     * 150° tolerance when chaining off-heading fixes. It edits the current BuildFilter in place,
     * so an object given to setBuildFilter is changed too.
     */
    public void updateBuildFilterToDistanceMode() {
        buildFilter.smalFence = 10;
        buildFilter.MAX_STATIC_COUNT = 5;
        buildFilter.MIN_MOVE_distance = 20;
        buildFilter.angleMax = 150;
    }

    /**
     * Puts the four values changed above back to their createDefult values (30, 12, 30, 100) and
     * leaves every other threshold as it is.
     */
    public void updateBuildFilterToTrakMode() {
        buildFilter.smalFence = 30;
        buildFilter.MAX_STATIC_COUNT = 12;
        buildFilter.MIN_MOVE_distance = 30;
        buildFilter.angleMax = 100;
    }

    //判断静止
    LinkedList<LocationBasePojo> locationStaticTempList;
    //异常漂移记录 //方向
    int exeBearingCount = 0;
    /**
     * -1 means no reference heading yet; real bearings lie in [0, 360), so the first
     * filterLocationDirection call adopts its own bearing. Afterwards it changes only when an
     * off-heading run is accepted, not on every matching fix.
     */
    double currentBearing = -1;
    double tempBwaring = 0;
    /**
     * Off-heading fixes of the current run; they are reported and cleared once the run reaches
     * angleExcCountIsEff.
     */
    LinkedList<LocationBasePojo> bearingList = new LinkedList<>();
    //应该在震外的点是否震内了
    LinkedList<LocationBasePojo> locationStaticList = new LinkedList<>();
    //位置初始化抛弃
    LinkedList<LocationBasePojo> locationInitList = new LinkedList<>();
    BuildFilter buildFilter;
    /**
     * Speed in m/s used as v0 in the acceleration check; 0 means unknown, and the next call then
     * only seeds it.
     */
    double currentSpeed = 0d;
    /**
     * Firmly static fixes spaced more than smalFence apart, where four or more on a steady bearing
     * are reported as movement. It is cleared whenever filterLocationIsMove finds a fix that is
     * not static.
     */
    LinkedList<LocationBasePojo> locationStaticExcList = new LinkedList<>();
    /**
     * Sorts oldest first, with nulls last, before the static window is trimmed.
     */
    MyLocationBeanDateComparator myLocationBeanDateComparator = new MyLocationBeanDateComparator();

    public LocationFilterPresenterImp() {
        // Starts from the createDefult thresholds, which setBuildFilter or the two update methods
        // may change later.
        setBuildFilter(new BuildFilter().createDefult());
    }


    private static void log(String str) {
        LocationLogHelp.log(str);
    }

    public void setBuildFilter(BuildFilter buildFilter) {
        this.buildFilter = buildFilter;
    }

    @Override
    public void stopLocation() {
        // Clears the tracking state so the next session starts without old speed, heading or
        // windows, while the thresholds in buildFilter are kept.
        exeBearingCount = 0;
        currentBearing = -1;
        tempBwaring = 0;
        currentSpeed = 0;
        acceList.clear();
        bearingList.clear();
        locationStaticList.clear();
        locationInitList.clear();
        if(locationStaticTempList!=null){
            locationStaticTempList.clear();
        }
    }
    private void removeOldTimeLocationBeanByMaxSize(List<LocationBasePojo> locationBeans,int maxSize){
        // Sorts oldest first, then removes from the front until fewer than maxSize remain.
        // Example: maxSize 12 with 12 entries leaves the 11 newest, so after each add the window
        // holds at most maxSize - 1 fixes.
        if(locationBeans.size()>=maxSize){
            Collections.sort(locationBeans, myLocationBeanDateComparator);
            locationBeans.remove(0);
            // The isEmpty test ends the loop when maxSize is 0 or less, since size >= maxSize
            // would otherwise stay true.
            while (locationBeans.size() >= maxSize && !locationBeans.isEmpty()) {
                locationBeans.remove(0);
            }
        }
    }

    @Override
    public void addLocationByEffective(LocationBasePojo locationBean) {
        if (locationStaticList == null) {
            locationStaticList = new LinkedList<>();
        }
        locationStaticList.add(locationBean);
        // The window is only re-sorted by time when it hits the limit; below that it keeps
        // insertion order.
        removeOldTimeLocationBeanByMaxSize(locationStaticList, buildFilter.MAX_STATIC_COUNT);
    }


    LocationContracts.LocationExceptionEffectiveFilterCllback locationExceptionEffectiveFilterCllback;

    @Override
    public void setLocationExceptionEffectiveFilterCllback(LocationContracts.LocationExceptionEffectiveFilterCllback locationExceptionEffectiveFilterCllback) {
        this.locationExceptionEffectiveFilterCllback = locationExceptionEffectiveFilterCllback;
    }

    /**
     * The live list itself is passed, and both callers clear it right after this returns.
     */
    private void exceptionPositionEffective(List<LocationBasePojo> list) {
        log("==ExceEffective;" + list.size() + "==" + list.toString());
        if (locationExceptionEffectiveFilterCllback != null) {
            locationExceptionEffectiveFilterCllback.filterCllback(list);
        }
    }

    @Override
    public LocationBasePojo initLocationFilter(LocationBasePojo location, boolean isForce) {
        // Four fixes are buffered by default.
        return initLocationFilter(location, 4, isForce);
    }

    @Override
    public LocationBasePojo initLocationFilter(LocationBasePojo location, int needSize, boolean isForce) {
        if (locationInitList == null) {
            locationInitList = new LinkedList<>();
        }
        LocationBasePojo centerPoint;
        log("==checkInitLocationPosition==" + locationInitList.size());
        // A needSize of 1 or less skips buffering and returns the input as it is, even null.
        if (needSize <= 1) {
            return location;
        }
        // Example with needSize 4: calls 1 to 4 store their fix and return null, and call 5 finds
        // 4 stored, adds its own and returns the mean of 5. isForce averages whatever is stored
        // right away.
        if (locationInitList.size() < needSize && ! isForce) {
            if (location != null)
                locationInitList.add(location);
            return null;
        }
        if (location != null)
            locationInitList.add(location);
        // Only reached with isForce, an empty buffer and a null location.
        if (locationInitList.size() == 0) return null;
        if (location == null)
            location = locationInitList.getLast();
        centerPoint = getCenterPoint(locationInitList);

        // The input fix itself is modified and returned, carrying the mean latitude and longitude.
        location.setLatitude(centerPoint.getLatitude());
        location.setLongitude(centerPoint.getLongitude());
        locationInitList.clear();

        return location;
    }

    @Override
    public boolean filterLocationDistance(LocationBasePojo lb, LocationBasePojo oldLb) {
        if (lb == null || oldLb == null) return false;
        double oldDistance = calculateDistanceByType(lb, oldLb);
        // True means the new fix lies less than MIN_MOVE_distance meters (30 by default) from the
        // old one and counts as no move; a null fix on either side gives false.
        if (oldDistance < buildFilter.MIN_MOVE_distance) {
            log("NoMove;OldDistance：" + oldDistance + "==location:" + lb.getLatitude() + "," + lb.getLongitude());
            return true;
        }
        return false;
    }

    @Override
    public boolean filterLocationIsMove(LocationBasePojo lb, LocationBasePojo oldLb) {
        if (locationStaticList == null)
            locationStaticList = new LinkedList<>();
        if (locationStaticTempList == null) locationStaticTempList = new LinkedList<>();
        locationStaticTempList.clear();
        // The test window is the kept static fixes plus the new one; lb itself is not stored, only
        // addLocationByEffective adds to locationStaticList.
        locationStaticTempList.addAll(locationStaticList);
        locationStaticTempList.add(lb);
        {//首次只有新点时补入旧点
            if (locationStaticTempList.size() == 1 && oldLb != null) {
                // The old fix is stored in locationStaticList for good, not just in the test copy.
                locationStaticList.add(oldLb);
                locationStaticTempList.add(oldLb);
            }
        }
        // With a single fix getCenterPoint returns lb itself, so the rounding below then changes
        // lb's own coordinates.
        LocationBasePojo centerPoint = getCenterPoint(locationStaticTempList);
        centerPoint.setLatitude(NumberFormatUtils.numberFormat(centerPoint.getLatitude(), 6));
        centerPoint.setLongitude(NumberFormatUtils.numberFormat(centerPoint.getLongitude(), 6));
        int smallFenceIn = 0;
        int bigFenceIn = 0;
        // The 80 to 100 m bands only feed the log, and each fix is counted in the first band that
        // holds it.
        int In80 = 0;
        int In85 = 0;
        int In90 = 0;
        int In95 = 0;
        int In100 = 0;
        String allCenterDistance = "";
        // With one fix nothing is counted, walkRequired 0.4 is not met and runRequired is raised
        // below, so a lone fix is never static.
        if (locationStaticTempList.size() > 1) {
            for (LocationBasePojo lbIn : locationStaticTempList) {
                double distance = calculateDistanceByType(lbIn, centerPoint);
                allCenterDistance += distance + ",";
                if (distance <= 80) {
                    In80++;
                } else if (distance <= 85) {
                    In85++;
                } else if (distance <= 90) {
                    In90++;
                } else if (distance <= 95) {
                    In95++;
                } else if (distance <= 100) {
                    In100++;
                }
                if (distance <= buildFilter.smalFence) smallFenceIn++;
                if (distance <= buildFilter.bigFence) bigFenceIn++;
            }
        }
        // Example with 10 fixes and defaults: 4 must lie within 30 m of the center, or 7 within 95
        // m. With 2 fixes, 0.8 means one fix within 30 m is enough, and both sit equally far from
        // their midpoint, so fixes up to about 60 m apart count as static.
        double walkRequired = locationStaticTempList.size() * buildFilter.smalPercentage;
        double runRequired = locationStaticTempList.size() * buildFilter.bigPercentage;
        // With MAX_STATIC_COUNT of 3 or more this exceeds the window size, so only the small fence
        // can decide for tiny windows.
        if (locationStaticTempList.size() <= 3) {
            runRequired = (double) buildFilter.MAX_STATIC_COUNT + 1;
        }

        boolean isStaticLocation = smallFenceIn >= walkRequired || bigFenceIn >= runRequired;
        // NaN only marks a missing old fix in the log.
        double oldDistance = oldLb == null ? Double.NaN : calculateDistanceByType(oldLb, lb);


        StringBuilder sb = new StringBuilder();
        sb.append("Distance;==");
        sb.append("old:" + oldDistance);
        sb.append(",In80:" + In80);
        sb.append(",In85:" + In85);
        sb.append(",In90:" + In90);
        sb.append(",In95:" + In95);
        sb.append(",In100:" + In100);
        sb.append(",allCenterDistance:" + allCenterDistance);
        log(sb.toString());
        sb.setLength(0);
        sb.append(isStaticLocation ? "Static：" : "Static no：");
        sb.append("==size:" + locationStaticTempList.size());
        sb.append(",smallFenceIn:" + smallFenceIn);
        sb.append(",bigFenceIn:" + bigFenceIn);
        sb.append("==location:" + (lb.getLatitude() + "," + lb.getLongitude()));
        sb.append("==oldLocation:" + (oldLb == null ? "null" : (oldLb.getLatitude() + "," + oldLb.getLongitude())));
        sb.append("==CenterLocation:" + (centerPoint.getLatitude() + "," + centerPoint.getLongitude()));
        log(sb.toString());
        sb.setLength(0);
        if (isStaticLocation) {
            {

                sb.append("Static all location==");
                for (LocationBasePojo lbIn : locationStaticTempList) {
                    sb.append(lbIn.getLatitude());
                    sb.append(",");
                    sb.append(lbIn.getLongitude());
                    sb.append("==");

                }
                log(sb.toString());
                sb.setLength(0);

                // Only a big-fence majority counts as firmly static and feeds the spaced-run
                // check; a small-fence pass alone does not.
                if (bigFenceIn >= runRequired) {//实质静止
                    checkStateLocationListIsEffective(lb);
                }
            }
            return true;
        }
        // A fix that is not static breaks any run of spaced static fixes.
        locationStaticExcList.clear();
        return false;
    }

    /**
     * Builds a run of firmly static fixes, each more than smalFence from the one before. Once the
     * run has four or more, every step bearing must lie within MIN_BEARING of the previous step. A
     * straight run is reported as movement and cleared. Otherwise the oldest fix is dropped, so
     * the next added fix is checked together with the latest three.
     */
    private void checkStateLocationListIsEffective(LocationBasePojo lb) {
        if (this.locationStaticExcList.size() == 0) {
            this.locationStaticExcList.add(lb);
            log("StaticExc==add");
            return;
        }
        //间距大于smalFence
        double distanceStaticExcNewAndLast = calculateDistanceByType(lb, this.locationStaticExcList.getLast());
        // A fix within smalFence of the last one is ignored, so small jitter does not grow the
        // run.
        if (distanceStaticExcNewAndLast <= buildFilter.smalFence) return;

        this.locationStaticExcList.add(lb);

        log("StaticExc==add=");
        if (this.locationStaticExcList.size() >= 4) {
            double lastBearing = -1;
            boolean isEqualBearing = true;
            // The first step only seeds lastBearing, so four fixes give three steps and two real
            // comparisons.
            for (int i = 0; i <= this.locationStaticExcList.size() - 1; ) {
                if(i== this.locationStaticExcList.size() - 1)break;
                LocationBasePojo lbNext = this.locationStaticExcList.get(i + 1);
                LocationBasePojo lbCurrent = this.locationStaticExcList.get(i);
                // Bearings run from the later fix back to the earlier one; every step uses the
                // same order, so comparing them is unaffected.
                double direction21 = calculateDirectionByType(lbNext, lbCurrent);
                if (lastBearing == -1) lastBearing = direction21;
                boolean isEqualDirection = checkDirectionRound(direction21, lastBearing, buildFilter.MIN_BEARING);

                log("StaticExc==isEqualDirection："+isEqualDirection
                        +",direction21:"+direction21
                        +",lastDirection:"+lastBearing
                        +"==lbNext:"+lbNext.getLatitude()+","+lbNext.getLongitude()
                        +"==lb:"+lbCurrent.getLatitude()+","+lbCurrent.getLongitude()
                );
                if (!isEqualDirection) {
                    isEqualBearing = false;
                    break;
                }
                // Each step is compared with the previous step, not with the first, so a slow
                // steady curve still passes.
                lastBearing = direction21;
                i++;
            }

            if (isEqualBearing) {//异常有效

                exceptionPositionEffective(this.locationStaticExcList);
                this.locationStaticExcList.clear();
            } else {
                if (this.locationStaticExcList.size() > 0)
                    this.locationStaticExcList.removeFirst();
            }
        }
    }


    @Override
    public boolean filterLocationAcceleration(LocationBasePojo lb, LocationBasePojo oldLb) {

        // Both fixes must be non-null. The time difference is treated as milliseconds: speed is
        // distance × 1000 / ms in m/s, and time becomes seconds rounded to 0.1.
        double distanceTemp = calculateDistanceByType(lb, oldLb);
        long timeDate = lb.getLocationTime() - oldLb.getLocationTime();
        // Equal timestamps are never flagged, which also avoids dividing by zero.
        if (timeDate == 0)
            return false;
        double time = (double) timeDate;
        double speedTemp = Math.round(distanceTemp * 1000d / time * 100) / 100d;
        time = Math.round((time / 1000) * 10) / 10d;
        double jiaSudu = 0;//加速度
        // Example: with currentSpeed 5 m/s, 60 m in 4000 ms gives t = 4.0 s and a = 2 × (60 − 20)
        // / 16 = 5 m/s². That is above the 2.5 default, so the fix is flagged and the speed stays
        // at 5.
        if (currentSpeed != 0) {

            //a = 2(s -v0t)/(t·t)  加速度计算==(当前距离-当前速度*当前时间)*2/(当前时间的平方)
            jiaSudu = Math.round(2 * (distanceTemp - currentSpeed * time) / (time * time) * 100);
            jiaSudu /= 100D;
        } else {
            // With no known speed the pair only seeds currentSpeed; a computed speed of 0 leaves
            // it unknown for the next call too.
            currentSpeed = speedTemp;
            return false;
        }
        log("Speed:==currentSpeed:" + currentSpeed + "m/s,jiaSudu:" + jiaSudu + ",distance:" + distanceTemp + ",time:" + time);
        boolean isExecute = true;
        // A spike keeps the old speed and remembers this fix, so the next fix is judged against
        // it.
        if (jiaSudu > buildFilter.MAX_ACCE) {
            acceList.clear();
            acceList.add(lb);
            isExecute = true;
            return isExecute;
        }


        // If the fix after a spike is still within smalFence of the spike point, it is flagged too
        // and becomes the new reference; otherwise its speed is adopted and the spike forgotten.
        if (acceList.size() > 0) {
            double sub = calculateDistanceByType(lb, acceList.getLast());
            if (sub < buildFilter.smalFence) {
                isExecute = true;
                log("Speed: sub: distanceTemp<smalFence ");
                acceList.clear();
                acceList.add(lb);
                return isExecute;
            }
            currentSpeed = speedTemp;
            acceList.clear();
        } else {

            currentSpeed = speedTemp;
        }


        return false;
    }


    @Override
    public boolean filterLocationDirection(LocationBasePojo lb, LocationBasePojo oldLb) {
        // Bearings here point from the new fix back to the old one; currentBearing and the run
        // bearings use the same order.
        double tempBearing = calculateDirectionByType(lb, oldLb);
        if (currentBearing == -1) {
            currentBearing = tempBearing;
        }
        // A fix within MIN_BEARING (40° by default) of the reference heading is accepted, and any
        // off-heading run is dropped.
        boolean isEqualBearing = checkDirectionRound(tempBearing, currentBearing, buildFilter.MIN_BEARING);


        boolean isBearingExce = false;
        if (!isEqualBearing) {
            // Example with defaults: a first off-heading fix is stored, the count is 1 and true is
            // returned. A second one more than 30 m away, whose heading stays within 100° of the
            // line from the stored fix to oldLb, makes the run 2. That adopts the new heading,
            // reports the run and returns false.
            exeBearingCount++;
            boolean isBearingExceEffective = false;
            boolean isCanAdd;
            log("=BearingExc=bearingListSize:" + bearingList.size());
            if (bearingList.size() == 0) {
                bearingList.add(lb);
                isCanAdd = true;
                log("=BearingExc=isCanAdd:" + isCanAdd + "  Exc first");
            } else {
                LocationBasePojo lastBearing = bearingList.getLast();
                double distanceNewAndLast = calculateDistanceByType(lb, lastBearing);


                //当前计数器的上次漂移点和上次位置点  和新点比较
                double bearingTemp = calculateDirectionByType(lastBearing, oldLb);

                double bearingNewAndLast = calculateDirectionByType(lb, lastBearing);
                isCanAdd = distanceNewAndLast > buildFilter.smalFence && checkDirectionRound(bearingNewAndLast, bearingTemp, buildFilter.angleMax);
                log("=BearingExc=isCanAdd:" + isCanAdd + ":distanceNewAndLast:" + distanceNewAndLast + ",bearingLastAndOld:" + bearingTemp + ",bearingNewAndLast:" + bearingNewAndLast);
                if (isCanAdd)
                    bearingList.add(lb);

                // A fix within smalFence of the stored one undoes the increment, so jitter around
                // an outlier does not use up the CONTINUOUS_ExeNum limit.
                if (distanceNewAndLast <= buildFilter.smalFence) {
                    exeBearingCount--;
                }
            }

            isBearingExceEffective = bearingList.size() >= buildFilter.angleExcCountIsEff;

            if (isBearingExceEffective) {//异常有效
                // The new reference heading comes from the last two run fixes; this needs
                // angleExcCountIsEff of at least 2 so that index size - 2 exists.
                currentBearing = calculateDirectionByType(bearingList.getLast(), bearingList.get(bearingList.size()-2));
                exceptionPositionEffective(bearingList);
            }


            //连续异常次数达到阈值或异常已生效时重置
            if (exeBearingCount >= buildFilter.CONTINUOUS_ExeNum || isBearingExceEffective) {
                // After CONTINUOUS_ExeNum (4) off-heading fixes without an accepted run, the fix
                // is let through and counting restarts, keeping the old reference heading.
                exeBearingCount = 0;
                bearingList.clear();
                isBearingExce = false;
            } else {
                isBearingExce = true;
            }
        } else {
            isBearingExce = false;
            exeBearingCount = 0;
            bearingList.clear();
        }

        return isBearingExce;
    }

    @Override
    public LocationBasePojo getCenterPoint(List<LocationBasePojo> list) {
        // Gives the plain arithmetic mean of latitude and longitude, because converting to radians
        // and back cancels out. A single element is returned itself rather than as a new object,
        // and an empty list gives 0 / 0, that is NaN coordinates.
        int len = list.size();
        if (len == 1) {
            return list.get(0);
        }
        double latSum = 0;
        double lonSum = 0;
        for (LocationBasePojo locationBean : list) {
            latSum += locationBean.getLatitude() * Math.PI / 180;
            lonSum += locationBean.getLongitude() * Math.PI / 180;
        }

        LocationBasePojo locationBean = new LocationBasePojo();
        locationBean.setLatitude(latSum / len * 180 / Math.PI);
        locationBean.setLongitude(lonSum / len * 180 / Math.PI);

        return locationBean;
    }


    /****
     * 计算两点之间的距离(米)
     */
    private double calculateDistance2Gps(LocationBasePojo pt1, LocationBasePojo pt2) {

        // Scale for rounding the distance to 4 decimal places of a meter.
        long len = 10000;
        double lat1 = pt1.getLatitude();
        double lng1 = pt1.getLongitude();
        double lat2 = pt2.getLatitude();
        double lng2 = pt2.getLongitude();

        double latitude1 = (Math.PI / 180) * lat1;
        double latitude2 = (Math.PI / 180) * lat2;

        double longitude1 = (Math.PI / 180) * lng1;
        double longitude2 = (Math.PI / 180) * lng2;

        // Haversine on a sphere of radius 6378137 m: 2R·asin(√(sin²(Δφ/2) +
        // cosφ1·cosφ2·sin²(Δλ/2))). Example: one degree of latitude gives about 111319.5 m.
        double dis = Math.sin((latitude1 - latitude2) / 2);
        double pow = Math.pow(dis, 2);

        double data = Math.cos(latitude1) * Math.cos(latitude2);
        double sins = Math.sin((longitude1 - longitude2) / 2);
        double pows = Math.pow(sins, 2);
        double sqrt = Math.sqrt(pow + data * pows);
        double asin = Math.asin(sqrt);
        double st = 2 * (6378137);
        double v = st * asin;
        long min = Math.round(v * len);
        return min / (double) len;

    }

    @Override
    public double calculateDistanceByType(LocationBasePojo loc1, LocationBasePojo loc2) {
        // Every fence and distance threshold in BuildFilter is compared with this value, so they
        // are all in meters.
        double distance = calculateDistance2Gps(loc1, loc2);
        return NumberFormatUtils.numberFormatEasy(distance, 1);
    }

    @Override
    public double calculateDirectionByType(LocationBasePojo loc1, LocationBasePojo loc2) {
        // Bearing in degrees from loc1 towards loc2, in [0, 360).
        double direction = calculateBearing2Gps(loc1, loc2);
        return NumberFormatUtils.numberFormatEasy(direction, 1);
    }


    /**
     * Tells whether bearingNewTemp lies within ±minBearing of bearingLast, crossing 0/360 where
     * needed. Example: last 350 with range 40 gives bounds 310 and 30. A new bearing of 10 fails
     * the plain tests but passes the branch for maxSou 390 ≥ 360 with 10 ≤ 30, while 200 is false.
     */
    private boolean checkDirectionRound(double bearingNewTemp, double bearingLast, double minBearing) {
        double bearingRoundMin;
        double bearingRoundMax;
        double minSour = bearingLast - minBearing;
        double maxSou = bearingLast + minBearing;
        log("===checkDirectionRound===bearing:" + bearingNewTemp + ",referenceBearing:" + bearingLast + ",roundBearing:" + minBearing
                + ",minSour:" + minSour
                + ",maxSou:" + maxSou
        );
        // The plain range tests below only hold when the range does not cross 0 or 360; the two
        // later branches cover those cases.
        bearingRoundMin = minSour < 0 ? minSour + 360 : minSour;
        bearingRoundMax = maxSou > 360 ? maxSou - 360 : maxSou;
        boolean reference360small = bearingNewTemp >= bearingRoundMin && bearingNewTemp <= bearingLast;
        boolean reference360big = bearingNewTemp >= bearingLast && bearingNewTemp <= bearingRoundMax;
        log("===checkDirectionRound==update=updateMin:" + bearingRoundMin
                + ",updateMax:" + bearingRoundMax
                + "isReferenceDownRange:" + reference360small + ",isReferenceUpRange:" + reference360big);

        if (reference360small || reference360big) {
            return true;
        } else if (maxSou >= 360 && ((bearingNewTemp >= bearingLast && bearingNewTemp <= 360) || (bearingNewTemp <= bearingRoundMax && bearingNewTemp >= 0))) {
            log("===checkDirectionRound===bearing  beyond 360 :true");
            return true;
        } else if (minSour <= 0 && ((bearingNewTemp <= bearingLast && bearingNewTemp >= 0) || (bearingNewTemp >= bearingRoundMin && bearingNewTemp <= 360))) {
            log("===checkDirectionRound===bearing  beyond 0 ：true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Initial great-circle bearing from pt1 to pt2, with atan2's (−180, 180] moved into [0, 360).
     * Example: on the equator due east gives 90, and due west gives −90, which becomes 270.
     */
    private double calculateBearing2Gps(LocationBasePojo pt1, LocationBasePojo pt2) {
        double lat1 = pt1.getLatitude();
        double lng1 = pt1.getLongitude();
        double lat2 = pt2.getLatitude();
        double lng2 = pt2.getLongitude();
        double rLat1 = lat1 * Math.PI / 180.0;
        double rLat2 = lat2 * Math.PI / 180.0;
        double rLon1 = lng1 * Math.PI / 180.0;
        double rLon2 = lng2 * Math.PI / 180.0;
        double dLon = rLon2 - rLon1;
        double y = Math.sin(dLon) * Math.cos(rLat2);
        double x = Math.cos(rLat1) * Math.sin(rLat2) - Math.sin(rLat1) * Math.cos(rLat2) * Math.cos(dLon);
        double bearing = Math.atan2(y, x) * 180.0 / Math.PI;
        if (bearing < 0) {
            bearing = bearing + 360.0;
        }
        return bearing;
    }


    /****************\
     *  参数
     *******************/
    static class BuildFilter {
        //加速度阀值
        float MAX_ACCE = 2.5f;
        //允许方向误差
        int MIN_BEARING = 40;
        /**
         * Meters; filterLocationDistance flags a fix closer than this to the previous one.
         */
        int MIN_MOVE_distance = 30;
        // 连续多少次执行一次
        int CONTINUOUS_ExeNum = 4;
        /**
         * Size limit of the static window, which keeps at most one fewer fix; it also sets
         * runRequired for windows of three fixes or fewer.
         */
        int MAX_STATIC_COUNT = 12;
        //静止区域（大围栏）
        int bigFence = 95;
        /**
         * Meters; the walking fence of the static test and the minimum spacing of run fixes in the
         * acceleration, static and heading checks.
         */
        int smalFence = 30;
        //少于静止区域的  走路区域（圆）
        float smalPercentage = 0.4f;
        //多于静止区域的  跑步区域（圆）
        float bigPercentage = 0.7f;
        //方向异常点达到此数量视为有效
        int angleExcCountIsEff = 2;
        /**
         * Degrees of tolerance when checking that a new off-heading fix continues the line from
         * the stored one.
         */
        int angleMax = 100;

        /**
         * Returns the field-initializer values, which match createDefult.
         */
        public BuildFilter create() {
            return new BuildFilter();
        }

        /**
         * An instance method, so a BuildFilter is needed to call it; it sets the initializer
         * values again explicitly.
         */
        public BuildFilter createDefult() {
            BuildFilter buildFilter = new BuildFilter();

            buildFilter.MAX_ACCE = 2.5f;
            buildFilter.MIN_BEARING = 40;

            buildFilter.MIN_MOVE_distance = 30;
            buildFilter.CONTINUOUS_ExeNum = 4;
            buildFilter.MAX_STATIC_COUNT = 12;
            buildFilter.bigFence = 95;
            buildFilter.smalFence = 30;
            buildFilter.smalPercentage = 0.4f;
            buildFilter.bigPercentage = 0.7f;
            buildFilter.angleExcCountIsEff = 2;
            buildFilter.angleMax = 100;

            return buildFilter;
        }
    }
}
