/*
 * Sends location data from the logged-in user to the dispatch server, and reads the upload
 * settings that decide how it is sent. pRequestGpsConfig fetches a LocationConfigResult.
 * pRequestReportLocation converts a batch of fixes to JSON. It sends the JSON by UDP when that
 * config reports a UDP address, and by HTTP POST otherwise. Every request carries headers built
 * from the user's uid, token and admin code. The Observable-returning methods do their blocking
 * network work when subscribed, on the subscribing thread. Each emits one result and completes.
 */
package com.nordadex.ptt.profession.location.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.location.pojo.LocationPojo;
import com.gw.poc_sdk.location.pojo.LocationResponsePojo;
import com.gw.poc_sdk.pojo.ResponsePojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.DomainURLInterface;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.ResultEntity;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.location.result.LocationConfigResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LocationUpReportModel {

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==LocationUpReportModel===" + msg);
    }

    /**
     * The user bean is read on every call, so the headers follow the current login.
     */
    private Map<String, String> getHeader() {
        return DomainHelp.createHttpHeader(GWLoginOpt.getUserBean().getUidstr(),
                GWLoginOpt.getUserBean().getToken(),
                GWLoginOpt.getUserBean().getAdminCode());
    }

    /**
     * Adds altitude to the SDK's LocationPojo so the serialized JSON also carries it.
     */
    static class LocationPojoChild extends LocationPojo {
        private Double altitude;

        public Double getAltitude() {
            return altitude;
        }

        public void setAltitude(Double altitude) {
            this.altitude = altitude;
        }
    }

    private LocationPojoChild locationConvert(LocationBasePojo locationBasePojo) {
        LocationPojoChild locationPojo = new LocationPojoChild();
        locationPojo.setId(String.valueOf(GWLoginOpt.getUserBean().getUidstr()));
        locationPojo.setLat(locationBasePojo.getLatitude());
        locationPojo.setLon(locationBasePojo.getLongitude());
        locationPojo.setpT("0");
        // Milliseconds are turned into seconds by integer division: 12345678 ms becomes 12345.
        locationPojo.setTs(locationBasePojo.getLocationTime() / 1000);
        locationPojo.setcT(String.valueOf(0));
        locationPojo.setAltitude(locationBasePojo.getAltitude());
        return locationPojo;
    }

    public void httpDispatchSafetyCheck() {
        String url = DomainHelp.getDispatchServer() + "/mapi/back/safetyCheck";
        // Asynchronous GET; the outcome is only logged and parsed, and nothing is returned to the
        // caller.
        OkHttpUtils.get().url(url)
                .headers(getHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        log("httpDispatchSafetyCheck==err " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        log("httpDispatchSafetyCheck==" + response);
                        if (!TextUtils.isEmpty(response)) {
                            ResponsePojo responsePojo = JSONObject.parseObject(response, ResponsePojo.class);
                            responsePojo.hasSuccess();
                        }
                    }
                });
    }

    /*
    参数 uid：用户Id
     */
    public Observable<LocationConfigResult> pRequestGpsConfig() {
        String url = DomainHelp.getDispatchServer() + "/mapi/upload/parameter";

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String uidStr = GWLoginOpt.getUserBean().getUidstr();
                Map<String, String> params = new HashMap<>();
                params.put("uid", uidStr);
                // The uid is sent as a query parameter alongside the headers. An IOException from
                // the call reaches the subscriber as an error.
                Response response = OkHttpUtils.get().url(url)
                        .headers(getHeader())
                        .addParams("uid", uidStr)
                        .build().execute();
                e.onNext(response.body().string());
                e.onComplete();
            }
        }).map(new Function<String, LocationConfigResult>() {
            @Override
            public LocationConfigResult apply(String s) throws Exception {
                LocationConfigResult locationConfigResult;
                // An empty body is not parsed. It yields a result with status -1 and an
                // explanatory message.
                if (!TextUtils.isEmpty(s)) {
                    locationConfigResult = JSONObject.parseObject(s, LocationConfigResult.class);
                } else {
                    locationConfigResult = new LocationConfigResult();
                    locationConfigResult.setMessage("server not callback param, result is null");
                    locationConfigResult.setStatus(-1);
                }
                return locationConfigResult;
            }
        });
    }


    public Observable<ResultEntity> pRequestReportLocation(final LocationConfigResult locationConfigResult, List<LocationBasePojo> locationBeans) {
        // Every fix is converted first, so an empty list still sends the JSON text "[]".
        List<LocationPojoChild> locationList = new ArrayList<>();
        for (LocationBasePojo locationBean : locationBeans) {
            locationList.add(LocationUpReportModel.this.locationConvert(locationBean));
        }

        String posJSON = JSONObject.toJSONString(locationList);
        // UDP is used only when a config is given and hasUdpIpSuc holds. A null config always goes
        // over HTTP.
        if (locationConfigResult != null && locationConfigResult.hasUdpIpSuc()) {

            log("pRequestReportLocation===udpReportLocation==" + posJSON);
            // The port string is parsed here, before any subscription. A non-numeric port throws
            // NumberFormatException to the caller of this method.
            return udpReportLocation(posJSON, locationConfigResult.getData().getIp(), Integer.valueOf(locationConfigResult.getData().getPort()));
        } else {
            log("pRequestReportLocation===httpReportPosition==" + posJSON);
            return httpReportPosition(posJSON)
                    .map(new Function<LocationResponsePojo, ResultEntity>() {
                        @Override
                        public ResultEntity apply(LocationResponsePojo locationRespone) throws Exception {
                            // The server's status and message are passed on as they are.
                            return new ResultEntity(locationRespone.getStatus(), locationRespone.getMessage());
                        }
                    });
        }
    }

    /**
     * Initialize sockets and begin listening for UDP packets.
     */
    //接收服务端返回过来的UDP包
    private void receiveUdpData() {
        int i = 0;
        try {
            // Binds local port 8978 and receives without end. Only an IOException, such as failing
            // to bind, stops the loop.
            DatagramSocket ds = new DatagramSocket(8978);
            while (true) {
                i = i + 1;
                log("count=" + i);
                // Each datagram is read into a new 1024-byte buffer, so a longer packet is cut at
                // 1024 bytes.
                byte buf[] = new byte[1024];
                DatagramPacket dp = new DatagramPacket(buf, buf.length);
                ds.receive(dp);
                // Empty datagrams are logged and skipped. Others are logged as text with the
                // sender's address and port.
                if (dp.getLength() == 0) {
                    log("无法接收UDP数据或者接收到的UDP数据为空");
                    continue;
                }
                String strMsg = new String(dp.getData(), 0, dp.getLength()) + " from " + dp.getAddress().getHostAddress() + ":" + dp.getPort();
                log(strMsg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * udp上报位置
     */
    @SuppressLint("CheckResult")
    private Observable<ResultEntity> udpReportLocation(final String posJSON, final String ip, final int port) {
        return Observable.create(new ObservableOnSubscribe<ResultEntity>() {
                                     @Override
                                     public void subscribe(ObservableEmitter<ResultEntity> e) throws Exception {
                                         // Sending happens only on subscription and always emits
                                         // one ResultEntity, because sendUdpData turns failures
                                         // into a -1 result instead of an error.
                                         e.onNext(LocationUpReportModel.this.sendUdpData(posJSON, ip, port));
                                         e.onComplete();
                                     }
                                 }
        );
    }

    //发送UDP包 ；发送UDP数据；UDP;
    private ResultEntity sendUdpData(String posJSON, String ip, int port) {
        try {
            log("==sendUdpData===" + ip + ":" + port + ",content:" + posJSON);
            // Try-with-resources closes the socket whether or not the send succeeds.
            try (DatagramSocket ds = new DatagramSocket()) {
                // getByName also accepts a host name and resolves it here. A lookup failure lands
                // in the IOException branch.
                InetAddress serverIp = InetAddress.getByName(ip);
                // The JSON is encoded with the platform's default charset.
                byte[] buf = posJSON.getBytes();
                DatagramPacket packet = new DatagramPacket(buf, buf.length, serverIp, port);
                ds.send(packet);
            }
            return new ResultEntity(0,
                    "Succeed");
        } catch (IOException e) {
            e.printStackTrace();
            String err = e.getMessage();
            return new ResultEntity(-1,
                    err);
        }
    }

    private Observable<LocationResponsePojo> httpReportPosition(String posJSON) {
        String url = DomainHelp.getDispatchServer() + "/mapi/pttUser/repeatReportData";
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response response = OkHttpUtils.postString().url(url)
                        .headers(getHeader())
                        .content(posJSON).mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                        .build().execute();
                e.onNext(response.body().string());
                e.onComplete();
            }
        }).map(new Function<String, LocationResponsePojo>() {
            @Override
            public LocationResponsePojo apply(String s) throws Exception {
                LocationResponsePojo locationResponsePojo;
                // The body is parsed twice: first as ResponsePojo to check success, then as
                // LocationResponsePojo. A body that parses to null or reports failure yields
                // status -1.
                ResponsePojo responePojo = JSONObject.parseObject(s, ResponsePojo.class);
                if (responePojo != null && responePojo.hasSuccess()) {
                    locationResponsePojo = JSONObject.parseObject(s, LocationResponsePojo.class);
                } else {
                    locationResponsePojo = new LocationResponsePojo();
                    locationResponsePojo.setMessage("server not callback param, result is null");
                    locationResponsePojo.setStatus(-1);
                }
                return locationResponsePojo;
            }
        });
    }


}
