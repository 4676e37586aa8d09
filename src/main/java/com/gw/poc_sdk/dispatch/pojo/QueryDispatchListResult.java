/*
 * Carries the dispatcher list of a reply as DataBean entries beside the status and message
 * inherited from ResponsePojo. getData overrides the base Object getData with a typed List, so a
 * caller holding only a ResponsePojo reference still receives the list.
 */
package com.gw.poc_sdk.dispatch.pojo;

import java.util.List;
import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of getOrganizationDispatcherList.
 */
public class QueryDispatchListResult extends ResponsePojo {
    private List<DataBean> data;

    public QueryDispatchListResult() {
    }

    public QueryDispatchListResult(int status) {
        super(status);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One dispatcher: id, login name, alias name and a version number.
     */
    public static class DataBean {
        private String id;
        private String loginName;
        private String aliasname;
        /**
         * Boxed Long, so it stays null when no version is set, where a primitive would read 0.
         */
        private Long version;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getAliasname() {
            return aliasname;
        }

        public void setAliasname(String aliasname) {
            this.aliasname = aliasname;
        }

        public Long getVersion() {
            return version;
        }

        public void setVersion(Long version) {
            this.version = version;
        }
    }
}
