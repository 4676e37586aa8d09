/*
 * Keeps the logged-in user's details and a patrol-report result callback, each supplied by the
 * caller through init and setPatrolResultCallback. Each call replaces the stored reference, and
 * both fields are visible to the whole package.
 */
package com.gw.poc_sdk.patrol;

import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.location.pojo.LocationPojo;
import com.gw.poc_sdk.patrol.pojo.QRCodePojo;
import com.gw.poc_sdk.pojo.UserInfoPojo;
import com.gw.poc_sdk.utils.LogPrint;

public class PatrolOperate {
    UserInfoPojo userInfoPojo;
    ReportResultInterface.PatrolReportResultInterface patrolResultCallback;

    private void log(String string) {
        LogPrint.log("PatrolOperate-" + string);
    }
    private static final String TAG="PatrolOperate";

    public void init(UserInfoPojo userInfoPojo) {
        this.userInfoPojo = userInfoPojo;
    }

    public void setPatrolResultCallback(ReportResultInterface.PatrolReportResultInterface patrolResultCallback) {
        this.patrolResultCallback = patrolResultCallback;
    }

    /**
     * Takes a location and a scanned QR code.
     */
    private void requestPatrol(LocationPojo locationPojo, QRCodePojo qrCodePojo){
    }

}
