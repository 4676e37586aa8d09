/*
 * Keeps a user and an SOS payload supplied by init, and getAddressByServer reverse-geocodes the
 * payload's location through GPSAddressSearchHelp before handing off to the request or release
 * sender. The looked-up address is written back onto the shared payload, so the send step reads it
 * from there. init must run before getAddressByServer, which dereferences the payload without a
 * null check. The result callback is held in a field set by its setter.
 */
package com.gw.poc_sdk.sos;

import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.pojo.UserInfoPojo;
import com.gw.poc_sdk.sos.pojo.SosSendPojo;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.gps.GPSAddressSearchHelp;

/**
 * SOS服务类
 */
@Deprecated
public class SosOperate {

    /*SOS请求*/
    public static final int SOS_REQUEST = 1;
    /*SOS解除*/
    public static final int SOS_RELEASE = 0;

    private static final String TAG = "SosOperate";

    /**
     * Both fields are assigned only by init and are null until it runs.
     */
    private SosSendPojo sosPojo;
    private UserInfoPojo user;

    /*发布SOS后的回调接口*/
    ReportResultInterface.SosReportResultInterface sosReportResultCallback;


    @SuppressWarnings("all")
    private void log(String msg) {
        // Prefixes every message with the tag and a hyphen, giving e.g.
        // "SosOperate-getAddressByServer ...".
        LogPrint.log(TAG + "-" + msg);
    }


    /**
     * 初始化数据
     */
    public void init(UserInfoPojo user, SosSendPojo sosPojo) {
        this.user = user;
        this.sosPojo = sosPojo;
    }

    private void sendSosReleaseToServer(String sosId) {
    }

    private void sendSosRequestToServer() {
    }

    @SuppressWarnings({"all", "unused"})
    private void sendSosMsg(int code, String sosId) {
    }

    /**
     * 通过后台查询地址,然后发送SOS请求或解除
     */
    private void getAddressByServer(final int param, final String sosId) {
        log("getAddressByServer param=" + param + " sosId=" + sosId);
        // The location array holds longitude at index 0 and latitude at index 1, so the indexes
        // are swapped relative to the parameter order of getAddressByHttp.
        double latitude = sosPojo.getLocation()[1];
        double longitude = sosPojo.getLocation()[0];
        GPSAddressSearchHelp.getInstall().getAddressByHttp(latitude, longitude, new GPSAddressSearchHelp.OnGPSSearchListener() {
            @Override
            public void onGPSSearchResult(int code, String address) {
                log("getAddressByServer code=" + code);
                // Only code 0 copies the looked-up address. Every other code, whether listed or
                // reaching default, leaves it as the empty string.
                String realAddress = "";
                switch (code) {
                    case 0:
                        realAddress = address;
                        break;
                    case 603:
                        break;
                    case 604:
                        break;
                    case 400:
                    case 401:
                    case 404:
                    case 500:
                    case -100:
                    case -200:
                    case -300:
                    default:
                        break;
                }

                sosPojo.setAddress(realAddress);

                /*地址查询失败时使用空地址,仍然继续发送*/
                if (param == SOS_REQUEST) {
                    sendSosRequestToServer();
                } else if (param == SOS_RELEASE) {
                    sendSosReleaseToServer(sosId);
                }
            }
        });
    }


    public void setSosReportResultCallback(ReportResultInterface.SosReportResultInterface sosReportResultCallback) {
        this.sosReportResultCallback = sosReportResultCallback;
    }
}
