/*
 * Models the server-address configuration that the app downloads or reads locally: an outer
 * envelope with a status code, a message and a list of entries, and a nested entry type that holds
 * one set of server addresses. UpdateServerConfig fills the envelope from a parsed XML file,
 * setting status 200 and an empty message, and passes its list on. LoadServerConfig also builds
 * single entries straight from a JSON string with fastjson. LoadServerConfig applies only the
 * first entry of a list, so the order in the source decides which addresses are used.
 */
package com.nordadex.ptt.profession.update_server_config;

import java.io.Serializable;
import java.util.List;

public class DomainSereverBean {

    /**
     * Set to 200 when UpdateServerConfig builds the envelope from a parsed XML file.
     */
    private Integer status;
    private String msg;
    /**
     * UpdateServerConfig passes this on only for a successful state and substitutes an empty list
     * when it is null, so receivers get an empty list rather than null.
     */
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One set of server addresses. LoadServerConfig.setConfigBy reads the POC, video, dispatch,
     * group, file-storage and video-list URLs, plus the type, account prefix, description and
     * update address. fastjson maps JSON keys onto the setters, so a key such as
     * "getVideoServerListUrl" binds to setGetVideoServerListUrl.
     */
    public static class DataBean implements Serializable {

        /**
         * Assigns all twelve fields in one call, in the order of the field declarations. Every
         * parameter is a String, so swapped arguments still compile and store values in the wrong
         * fields.
         */
        public void setConfig(String environment, String des,String fastdfsServer, String fastdfsUploadServer, String videoDomainServer, String dispatchServer, String pocDomainServer, String getGroupServer, String type, String accountStartsWith, String getVideoServerListUrl, String updateVersionAddress) {
            this.environment = environment;
            this.des = des;
            this.fastdfsServer = fastdfsServer;
            this.fastdfsUploadServer = fastdfsUploadServer;
            this.videoDomainServer = videoDomainServer;
            this.dispatchServer = dispatchServer;
            this.pocDomainServer = pocDomainServer;
            this.getGroupServer = getGroupServer;
            this.type = type;
            this.accountStartsWith = accountStartsWith;
            this.getVideoServerListUrl = getVideoServerListUrl;
            this.updateVersionAddress = updateVersionAddress;
        }

        /**
         * Public, unlike the other fields. setConfigBy does not read it; the separate environment
         * value in the saved WriteDomainB is what chooses the XML file name.
         */
        public String environment;
        private String des;
        private String fastdfsServer;
        private String fastdfsUploadServer;
        private String videoDomainServer;
        private String dispatchServer;
        private String pocDomainServer;
        private String getGroupServer;
        private String type;
        private String accountStartsWith;
        private String getVideoServerListUrl;
        private String updateVersionAddress;

        public String getEnvironment() {
            return environment;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getFastdfsServer() {
            return fastdfsServer;
        }

        public void setFastdfsServer(String fastdfsServer) {
            this.fastdfsServer = fastdfsServer;
        }

        public String getFastdfsUploadServer() {
            return fastdfsUploadServer;
        }

        public void setFastdfsUploadServer(String fastdfsUploadServer) {
            this.fastdfsUploadServer = fastdfsUploadServer;
        }

        public String getVideoDomainServer() {
            return videoDomainServer;
        }

        public void setVideoDomainServer(String videoDomainServer) {
            this.videoDomainServer = videoDomainServer;
        }

        public String getDispatchServer() {
            return dispatchServer;
        }

        public void setDispatchServer(String dispatchServer) {
            this.dispatchServer = dispatchServer;
        }

        public String getPocDomainServer() {
            return pocDomainServer;
        }

        public void setPocDomainServer(String pocDomainServer) {
            this.pocDomainServer = pocDomainServer;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAccountStartsWith() {
            return accountStartsWith;
        }

        public void setAccountStartsWith(String accountStartsWith) {
            this.accountStartsWith = accountStartsWith;
        }

        /**
         * The doubled "Get" comes from the field name getVideoServerListUrl. Renaming the getter
         * or the setter changes the JSON property that fastjson binds.
         */
        public String getGetVideoServerListUrl() {
            return getVideoServerListUrl;
        }

        public void setGetVideoServerListUrl(String getVideoServerListUrl) {
            this.getVideoServerListUrl = getVideoServerListUrl;
        }

        public String getGetGroupServer() {
            return getGroupServer;
        }

        public void setGetGroupServer(String getGroupServer) {
            this.getGroupServer = getGroupServer;
        }

        /**
         * setConfigBy applies this as the device's update-check file name only when it is
         * non-empty, so an empty value leaves the previous setting in place.
         */
        public String getUpdateVersionAddress() {
            return updateVersionAddress;
        }

        public void setUpdateVersionAddress(String updateVersionAddress) {
            this.updateVersionAddress = updateVersionAddress;
        }
    }
}
