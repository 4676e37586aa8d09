/*
 * Holds the app's built-in server addresses and applies one set of them at startup. setCurServer
 * installs the debug domain set into the SDK through DomainHelp, then builds the shared OkHttp
 * client used by OkHttpUtils. getServerByKey maps a case-insensitive key either to a config XML
 * URL or, for the TEST and BJWG keys, to JSON text of a DomainSereverBean.DataBean describing a
 * whole domain set; the named getters are thin shortcuts onto it. createDomainB turns such values
 * into the SDK's HttpDomainConfigPojo.DataBean.
 */
package com.nordadex.ptt.config;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.update_server_config.DomainSereverBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ServerConfig {

    /**
     * Values that getServerByKey compares against after upper-casing its argument, so any constant
     * containing a lower-case letter could never match; all shown ones are upper case.
     */
    public static class ServerKey {
        public static final String TEST = "TEST";
        public static final String DANG_BING = "DANGBING";
        public static final String YIDA_General = "YIDA";
        public static final String SHI_MAO = "SHIMAO";
        public static final String PU_DONG = "PUDONG";
        public static final String TELO = "TELO";
        public static final String JB = "JB";
        public static final String YIDA_TEST = "YIDA_TEST";
        public static final String BJ_WANG_GUANG = "BJWG";
    }

    /**
     * Domain set first, then the HTTP client; both steps replace whatever an earlier call
     * installed.
     */
    public static void setCurServer() {
        setCurServerDebug();
        initOkHttp();
    }

    /**
     * Replaces OkHttpUtils' client with one that sends each request's log line to the SDK's info
     * log, with 10-second connect and read timeouts.
     */
    public static void initOkHttp() {

        // Responses are shown as well, so response bodies also reach the SDK log under tag GWSD.
        LoggerInterceptor logging2 = new LoggerInterceptor().setTag("GWSD")
                .setShowResponse(true)
                .setOnLogCallback(new LoggerInterceptor.OnLogCallback() {
                    @Override
                    public void onLogCall(String log) {
                        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, log);

                    }
                });


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging2)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();

        // Requests made through OkHttpUtils after this call go through this client; a request may
        // still set its own timeouts, as ServerConfigModel does with 5 seconds.
        OkHttpUtils.initClient(okHttpClient);

    }

    public static String getYiDaPuDongUrl() {
        return getServerByKey(ServerKey.PU_DONG);
    }

    /**
     * Resolves to the PUDONG entry, the same URL as getYiDaPuDongUrl.
     */
    public static String getHaiShiDanBingUrl() {
        return getServerByKey(ServerKey.PU_DONG);
    }

    /**
     * Also resolves to the PUDONG entry.
     */
    public static String getShangHaiBaoAnUrl() {
        return getServerByKey(ServerKey.PU_DONG);
    }

    public static String getYiDaDanBingUrl() {
        return getServerByKey(ServerKey.DANG_BING);
    }

    public static String getYiDaGeneralVersionUrl() {
        return getServerByKey(ServerKey.YIDA_General);
    }

    /**
     * Delegates to the SHIMAO entry; there is no separate key for this getter.
     */
    public static String getYiDaDisneyUnicomUrl() {
        return ServerConfig.getYiDaShiMaoUrl();
    }

    public static String getYiDaShiMaoUrl() {
        return getServerByKey(ServerKey.SHI_MAO);
    }

    public static String getTeloSingapore() {
        return getServerByKey(ServerKey.TELO);
    }

    public static String getServerJinBao() {
        return getServerByKey(ServerKey.JB);
    }

    public static String getServerDebugYiDaHttpXml() {
        return getServerByKey(ServerKey.YIDA_TEST);
    }
    public static String getServerBJWangGuan() {
        return getServerByKey(ServerKey.BJ_WANG_GUANG);
    }

    /**
     * The key must not be null, because toUpperCase is called on it first. Matching ignores case:
     * "jb" becomes "JB" and yields the jb.xml URL.
     */
    public static String getServerByKey(String key) {
        String url = null;
        switch (key.toUpperCase()) {
            case ServerKey.TEST:
                url = getServerDebug();
                break;
            case ServerKey.DANG_BING:
                url = "http://cfg.customer-db.example:8001/apkconfig/app_config_danbing.xml";
                break;
            case ServerKey.YIDA_General:
                url = "http://203.0.113.11:8001/apkconfig/app_config_yida.xml";
                break;
            case ServerKey.SHI_MAO:
                url = "http://fs.vendor-ptt.example:8001/apkconfig/app_config_shimao.xml";
                break;
            case ServerKey.PU_DONG:
                url = "http://203.0.113.10:8001/apkconfig/app_config_cyt_pudong.xml";
                break;
            case ServerKey.TELO:
                url = "http://fs.vendor-cloud.example:8001/apkconfig/app_config_Telo.xml";
                break;
            case ServerKey.JB:
                url = "http://fs.customer-jb.example:8001/apkconfig/jb.xml";
                break;
            case ServerKey.YIDA_TEST:
                url = "http://203.0.113.12:8001/apkconfig/poc.xml";
                break;
            // Unlike the other named keys, this case returns JSON text describing a complete
            // domain set, not a link to a config file.
            case ServerKey.BJ_WANG_GUANG:
                DomainSereverBean.DataBean dataBean = new DomainSereverBean.DataBean();
                dataBean.setConfig(
                        "",
                        "BJWangGuan",
                        "http://203.0.113.13:8790/",
                        "203.0.113.13:22122",
                        "tcp://203.0.113.13:1883",
                        "http://203.0.113.13:50001/gis/",
                        "203.0.113.13",
                        "http://203.0.113.13:5001/",
                        "13003",
                        "",
                        "http://203.0.113.13:8001/apkconfig/videoServerListBJWangGuan.json",
                        "");
                // fastjson serializes the bean through its getters, giving the same JSON form that
                // setCurServerDebug parses back with parseObject.
                url = JSONObject.toJSONString(dataBean);
                break;
        }
        // Unknown keys fall through the switch with url still null, so every unmatched key returns
        // an empty string rather than null.
        if (url == null)
            url = "";

        return url;
    }


    /**
     * Builds the test domain set as JSON text; both the TEST key and setCurServerDebug read it
     * from here.
     */
    public static String getServerDebug() {
        DomainSereverBean.DataBean dataBean = new DomainSereverBean.DataBean();
        dataBean.setConfig(
                "",
                "test89",
                "http://203.0.113.14:8790/",
                "203.0.113.14:22122",
                "tcp://203.0.113.15:1883",
                "http://203.0.113.16:50001/gis/",
                "test89.ptt-test.example",
                "http://203.0.113.17:5003",
                "13001",
                "",
                "http://apk.vendor-files.example:8001/file/apk/videoServerList.json",
                "");
        String text = JSONObject.toJSONString(dataBean);

        return text;
    }

    /**
     * Same JSON shape as getServerDebug, with every service placed on one local-network host.
     */
    public static String getServer211() {
        DomainSereverBean.DataBean dataBean = new DomainSereverBean.DataBean();
        dataBean.setConfig(
                "",
                "211",
                "http://192.168.0.211:8790/",
                "192.168.0.211:22122",
                "tcp://192.168.0.211:1883",
                "http://192.168.0.211:50001/gis/",

                "192.168.0.211",
                "http://192.168.0.211:5001",
                "23003",

                "",
                "http://192.168.0.211:8001/video.json",

                "");
        String text = JSONObject.toJSONString(dataBean);

        return text;
    }


    /**
     * Same shape as getServerDebug, differing only in the second, sixth and seventh setConfig
     * arguments.
     */
    public static String getServerDebugYiDaYun() {
        DomainSereverBean.DataBean dataBean = new DomainSereverBean.DataBean();
        dataBean.setConfig(
                "",
                "211",
                "http://203.0.113.14:8790/",
                "203.0.113.14:22122",
                "tcp://203.0.113.15:1883",
                "http://tapi.dispatch-test.example:50001/gis/",
                "test.ptt-test.example",
                "http://203.0.113.17:5003",
                "13001",
                "",
                "http://apk.vendor-files.example:8001/file/apk/videoServerList.json",
                "");
        String text = JSONObject.toJSONString(dataBean);

        return text;
    }

    /**
     * Round-trips getServerDebug's JSON back into a DataBean, copies selected fields into the
     * SDK's bean through createDomainB and installs it; one argument is a fixed WebSocket URL
     * rather than a field of the parsed bean.
     */
    public static void setCurServerDebug() {
        String serverDebug = getServerDebug();
        DomainSereverBean.DataBean dataBean = JSONObject.parseObject(serverDebug, DomainSereverBean.DataBean.class);
        HttpDomainConfigPojo.DataBean bean = createDomainB(dataBean.getPocDomainServer()
                , dataBean.getVideoDomainServer()
                , "ws://203.0.113.15:8188"
                , dataBean.getDispatchServer()
                , dataBean.getGetGroupServer()
                , dataBean.getType()
                , dataBean.getAccountStartsWith()
                , dataBean.getFastdfsServer()
                , dataBean.getFastdfsUploadServer()
                , dataBean.getGetVideoServerListUrl());
        // createDomainB takes no description, so the label is set on the returned bean before
        // installing it.
        bean.setDes("APP_CNCS");

        DomainHelp.setDomain(bean);
    }


    /**
     * Copies each argument onto its setter on a new SDK bean, passing nulls through unchanged;
     * callers pass arguments by position, so the order in this signature decides which value lands
     * in which field.
     */
    public static HttpDomainConfigPojo.DataBean createDomainB(String pocDomainServer, String signalServer, String videoDomainServer, String dispatchServer, String groupServer,
                                                              String type, String accountStartsWith,
                                                              String fastdfsServer, String fastdfsUploadServer, String videoServerListUrl
    ) {
        HttpDomainConfigPojo.DataBean dataBean = new HttpDomainConfigPojo.DataBean();
        dataBean.setPocDomainServer(pocDomainServer);
        dataBean.setVideoDomainServer(videoDomainServer);
        dataBean.setSignalServer(signalServer);
        dataBean.setDispatchServer(dispatchServer);
        dataBean.setGroupServer(groupServer);
        dataBean.setType(type);
        dataBean.setAccountStartsWith(accountStartsWith);
        dataBean.setFastdfsServer(fastdfsServer);
        dataBean.setFastdfsUploadServer(fastdfsUploadServer);
        dataBean.setGetVideoServerListUrl(videoServerListUrl);


        return dataBean;
    }


}
