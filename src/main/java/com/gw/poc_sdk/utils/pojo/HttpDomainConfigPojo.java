/*
 * Holds a status, message and total count around one DataBean of server address strings and
 * labels. Every field of both classes is read and written through a plain getter and setter pair,
 * with no computation or validation. DataBean also offers two string forms: a short one for
 * display and a full one for debugging.
 */
package com.gw.poc_sdk.utils.pojo;

public class HttpDomainConfigPojo {

    private int status;
    private String message;
    /**
     * A plain count that is not checked against anything in DataBean.
     */
    private int total;
    /**
     * This is null until setData is called, so callers of getData must handle a missing DataBean.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an outer instance.
     */
    public static class DataBean {

        /**
         * Unlike the private fields, environment is public, and getVideoServerListUrl, type and
         * accountStartsWith are package-private, so code can change them without the accessors.
         */
        public String environment;
        private String des;
        private String fastdfsServer;
        private String fastdfsUploadServer;
        private String signalServer;
        private String videoDomainServer;
        /**
         * Because the field name itself starts with get, its accessors are named
         * getGetVideoServerListUrl and setGetVideoServerListUrl.
         */
        String getVideoServerListUrl;
        private String dispatchServer;
        private String pocDomainServer;
        private String groupServer;
        String type;

        String accountStartsWith;

        /**
         * Returns only des, so anything showing the bean through toString shows just that text, or
         * null when des is unset.
         */
        @Override
        public String toString() {
            return des;
        }

        /**
         * Builds the full debug text listing every field except getVideoServerListUrl. Unset
         * fields appear as the word null inside the quotes, for example environment='null'.
         */
        public String getString(){
            return     "DataBean{" +
                    "environment='" + environment + '\'' +
                    ", des='" + des + '\'' +
                    ", fastdfsServer='" + fastdfsServer + '\'' +
                    ", fastdfsUploadServer='" + fastdfsUploadServer + '\'' +
                    ", signalServer='" + signalServer + '\'' +
                    ", videoDomainServer='" + videoDomainServer + '\'' +
                    ", dispatchServer='" + dispatchServer + '\'' +
                    ", pocDomainServer='" + pocDomainServer + '\'' +
                    ", groupServer='" + groupServer + '\'' +
                    ", type='" + type + '\'' +
                    ", accountStartsWith='" + accountStartsWith + '\'' +
                    '}';
        }

        public String getFastdfsServer() {
            return fastdfsServer;
        }

        public void setFastdfsServer(String fastdfsServer) {
            this.fastdfsServer = fastdfsServer;
        }

        public String getSignalServer() {
            return signalServer;
        }

        public void setSignalServer(String signalServer) {
            this.signalServer = signalServer;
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

        public String getFastdfsUploadServer() {
            return fastdfsUploadServer;
        }

        public void setFastdfsUploadServer(String fastdfsUploadServer) {
            this.fastdfsUploadServer = fastdfsUploadServer;
        }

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

        public String getGroupServer() {
            return groupServer;
        }

        public void setGroupServer(String groupServer) {
            this.groupServer = groupServer;
        }

        public String getGetVideoServerListUrl() {
            return getVideoServerListUrl;
        }

        public void setGetVideoServerListUrl(String getVideoServerListUrl) {
            this.getVideoServerListUrl = getVideoServerListUrl;
        }
    }
}
