/*
 * Holds the process-wide server address set and hands its fields to callers, building the built-in
 * set on first use. Every address getter goes through checkDomainBean, which builds the default
 * from DomainConfig with gwprefix applied when nothing has been set. Both setDomain overloads
 * replace globalDomainBean and then call updateFastdfsClient, which initialises FastDfsHelp on its
 * first run and only updates its address afterwards. createHttpHeader builds request header maps
 * from a user id, token and admin id.
 */
package com.gw.poc_sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.gw.poc_sdk.utils.fastdfs.FastDfsHelp;
import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;

import java.util.HashMap;
import java.util.Map;

public class DomainHelp {

    /**
     * Null until setDomain runs or a getter is first called. Passing null to setDomain makes the
     * next getter rebuild the default.
     */
    static HttpDomainConfigPojo.DataBean globalDomainBean;

    private static void log(String msg) {
        Log.d("GWSD", "DomainHelp==" + msg);
    }
    /**
     * Token and user id are each sent under two header names. adminId must be non-null; when it is
     * empty, admin-id is left out.
     */
    public static Map<String, String> createHttpHeader(String pttId, String mToken, String adminId) {
        Map<String, String> result = new HashMap<>();
        result.put("gisWebToken", mToken);
        result.put("pttUserId", pttId);
        result.put("token", mToken);
        result.put("uid", pttId);
        if (!adminId.isEmpty()) {
            result.put("admin-id", adminId);
        }
        return result;
    }

    /**
     * addPrefix puts this in front of each host when the default set is built. A changed value
     * affects only beans built afterwards.
     */
    static String gwprefix = "";

    private static HttpDomainConfigPojo.DataBean getDomainByType() {
        // A new DomainConfig on each call gives a fresh bean. addPrefix therefore changes an
        // unshared copy, and prefixes never pile up across calls.
        DomainConfig domainConfig = new DomainConfig();
        domainConfig.initDomainList();
        HttpDomainConfigPojo.DataBean databean = domainConfig.getDomainBByType("GW");
        return addPrefix(databean, gwprefix);
    }

    private static HttpDomainConfigPojo.DataBean addPrefix(HttpDomainConfigPojo.DataBean databean, String pfix) {
        databean.setPocDomainServer(pfix + databean.getPocDomainServer());
        databean.setSignalServer("tcp://" + pfix + databean.getSignalServer());
        databean.setVideoDomainServer("ws://" + pfix + databean.getVideoDomainServer());
        databean.setGroupServer("http://" + pfix + databean.getGroupServer());
        databean.setDispatchServer("http://" + pfix + databean.getDispatchServer());
        databean.setFastdfsServer("http://" + pfix + databean.getFastdfsServer());
        databean.setFastdfsUploadServer(pfix + databean.getFastdfsUploadServer());
        return databean;
    }

    /**
     * 返回默认域名地址
     */
    private static HttpDomainConfigPojo.DataBean getDefultDomain() {
        return getDomainByType();
    }

    /**
     * 外部重新配置域名
     *
     * @param databean
     */
    public static void setDomain(HttpDomainConfigPojo.DataBean databean) {
        log("setDomainDataBean:"+databean);
        // The caller's values are stored as given: no prefix, scheme or defaults are added.
        globalDomainBean = databean;
        updateFastdfsClient();
    }

    public static void setDomain(String prifix) {
        log("setDomainPrefix:"+prifix);
        gwprefix = prifix;
        // Rebuilds from the built-in set, discarding any bean set earlier.
        globalDomainBean = getDomainByType();
        updateFastdfsClient();

    }

    public static void updateFastdfsClient(){
        if (FastDfsHelp.hasInit()) {
            FastDfsHelp.updateFastdfsAddress();
        } else {
            FastDfsHelp.init();
        }
    }

    public static String getPocDns() {
        return checkDomainBean().getPocDomainServer();
    }

    public static String getSignalDomainServer() {
        return checkDomainBean().getSignalServer();
    }

    public static String getVideoDomainServer() {
        return checkDomainBean().getVideoDomainServer();
    }

    public static String getDispatchServer() {
        return checkDomainBean().getDispatchServer();
    }

    public static String getGroupServer() {
        return checkDomainBean().getGroupServer();
    }

    public static String getFastdfsServer() {
        return checkDomainBean().getFastdfsServer();
    }

    public static String getFastdfsUpdateServer() {
        return checkDomainBean().getFastdfsUploadServer();
    }


    public static String getGetVideoServerListUrl() {
        return checkDomainBean().getGetVideoServerListUrl();
    }

    /**
     * Platform type parsed from the domain type, 2 when missing or invalid.
     */
    public static int getPLATFORM() {
        // The built-in set has type "2", which gives 2. A value like "abc" also gives 2, after the
        // exception is printed.
        String type = checkDomainBean().getType();
        int typei = 2;
        if (!TextUtils.isEmpty(type)) {
            try {
                typei = Integer.valueOf(type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return typei;
    }

    /**
     * check appDomainBean is null and get default domain setting.
     */
    public static HttpDomainConfigPojo.DataBean checkDomainBean() {
        // Builds the default lazily. updateFastdfsClient runs here too so that FastDfsHelp is set
        // up for the first bean in use.
        if (globalDomainBean == null) {
            log("checkDomainBean==globalDomainBean is null==");
            globalDomainBean = getDefultDomain();
            updateFastdfsClient();
        }
        return globalDomainBean;
    }

    public static int findPlatformByDns(String dns) {
        return -1;
    }

}
