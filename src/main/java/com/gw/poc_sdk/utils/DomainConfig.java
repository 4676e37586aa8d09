/*
 * Builds the built-in server address set and fills empty fields of a supplied set from a default.
 * initDomainList must run before getDomainBByType, which otherwise returns null. That set is
 * stored as one bean under the key "GW", and any other key falls back to it. createDomainB maps
 * its positional arguments onto bean setters, and domainNullToDefult copies default values into
 * empty fields. The hosts here have no scheme; DomainHelp adds schemes and a prefix.
 */
package com.gw.poc_sdk.utils;

import com.gw.poc_sdk.utils.pojo.HttpDomainConfigPojo;

import java.util.ArrayList;
import java.util.HashMap;

import thc.utils.StringUtil;

/** 默认域名配置 */
class DomainConfig {

    /**
     * Keyed by type name. It is filled only by initDomainList and emptied by release or by the
     * clear at the start of initDomainList.
     */
    private HashMap<String, HttpDomainConfigPojo.DataBean> domainMap = new HashMap<>();

    DomainConfig() {
    }

    public void release() {

        domainMap.clear();
    }

    /**
     * Returns a new, empty list on every call, so callers may modify it freely.
     */
    public ArrayList<HttpDomainConfigPojo.DataBean> getLocalList() {
        ArrayList<HttpDomainConfigPojo.DataBean> list = new ArrayList<>();

        return list;
    }

    public void initDomainList() {
        // Clearing first means repeated calls leave exactly one entry, "GW".
        domainMap.clear();
        // Arguments must follow createDomainB's parameter order. The second becomes the signal
        // server, the fourth the dispatch server, and the eighth and ninth the fastdfs and fastdfs
        // upload servers. The type is "2" and the account prefix is empty.
        HttpDomainConfigPojo.DataBean bean = createDomainB("access.poc-service.example"
                , "push.poc-service.example:51883"
                , "video.poc-service.example:8188"
                , "gis.poc-service.example:50001/gis"
                , "groupsrv.poc-service.example:5001"
                , "2"
                , ""
                , "fs-ex.poc-service.example:8790/"
                , "fs-ex.poc-service.example:22122"
                , "http://203.0.113.10:8001/file/apk/videoServerListGwsdZhong.json");
        bean.setDes("GW");
        domainMap.put("GW", bean);
    }

    public HttpDomainConfigPojo.DataBean getDomainBByType(String type) {
        // A null or unknown type falls back to the GW entry. Before initDomainList, both lookups
        // return null.
        if (domainMap.containsKey(type)) {
            return domainMap.get(type);
        }
        return domainMap.get("GW");
    }

    /**
     * Parameter names differ from the setters they feed: pocServer sets the signal server,
     * gisServer the dispatch server, uploadUrl the fastdfs server and updatadr the fastdfs upload
     * server. Environment is left unset, and a new bean is built on every call.
     */
    public HttpDomainConfigPojo.DataBean createDomainB(String pocdns, String pocServer, String videoServer, String gisServer, String groupServer, String type, String pocprefixname, String uploadUrl, String updatadr, String getVideoServerListUrl) {
        HttpDomainConfigPojo.DataBean databean = new HttpDomainConfigPojo.DataBean();
        databean.setPocDomainServer(pocdns);
        databean.setVideoDomainServer(videoServer);
        databean.setSignalServer(pocServer);
        databean.setDispatchServer(gisServer);
        databean.setGroupServer(groupServer);
        databean.setType(type);
        databean.setAccountStartsWith(pocprefixname);
        databean.setFastdfsServer(uploadUrl);
        databean.setFastdfsUploadServer(updatadr);
        databean.setGetVideoServerListUrl(getVideoServerListUrl);
        return databean;
    }

    /**
     * Fills each empty field of databean from databeanDefult, then mutates and returns databean.
     * wasGiven is true when a bean was passed in; an empty type then becomes "0", while a newly
     * created bean takes the default type. signalServer is never filled. databeanDefult must be
     * non-null whenever any field is empty.
     */
    public HttpDomainConfigPojo.DataBean domainNullToDefult(HttpDomainConfigPojo.DataBean databean, HttpDomainConfigPojo.DataBean databeanDefult) {
        boolean wasGiven = true;
        if (databean == null) {
            wasGiven = false;
            databean = new HttpDomainConfigPojo.DataBean();
        }
        // Environment gets a fixed literal rather than the default bean's value. It is filled even
        // when databeanDefult has no environment.
        if (StringUtil.isEmpty(databean.getEnvironment())) {
            databean.setEnvironment("EnvironmentCurrent");
        }
        if (StringUtil.isEmpty(databean.getPocDomainServer())) {
            databean.setPocDomainServer(databeanDefult.getPocDomainServer());
        }
        if (StringUtil.isEmpty(databean.getVideoDomainServer())) {
            databean.setVideoDomainServer(databeanDefult.getVideoDomainServer());
        }
        if (StringUtil.isEmpty(databean.getDispatchServer())) {
            databean.setDispatchServer(databeanDefult.getDispatchServer());
        }
        if (StringUtil.isEmpty(databean.getGroupServer())) {
            databean.setGroupServer(databeanDefult.getGroupServer());
        }
        if (StringUtil.isEmpty(databean.getType())) {
            if (wasGiven) {
                databean.setType("0");
            } else {
                databean.setType(databeanDefult.getType());
            }

        }
        if (StringUtil.isEmpty(databean.getAccountStartsWith())) {
            databean.setAccountStartsWith(databeanDefult.getAccountStartsWith());
        }
        if (StringUtil.isEmpty(databean.getFastdfsServer())) {
            databean.setFastdfsServer(databeanDefult.getFastdfsServer());
        }
        if (StringUtil.isEmpty(databean.getFastdfsUploadServer())) {
            databean.setFastdfsUploadServer(databeanDefult.getFastdfsUploadServer());
        }
        if (StringUtil.isEmpty(databean.getGetVideoServerListUrl())) {
            databean.setGetVideoServerListUrl(databeanDefult.getGetVideoServerListUrl());
        }
        return databean;
    }
}
