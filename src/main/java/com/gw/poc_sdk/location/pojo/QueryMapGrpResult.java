/*
 * Carries the map group list reply: data wraps a totalCount and a resultList of UserTBean members,
 * beside ResponsePojo's status and message.
 */
package com.gw.poc_sdk.location.pojo;

import java.util.List;
import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of the map group list query.
 */
public class QueryMapGrpResult extends ResponsePojo {
    private DataBean data;

    public QueryMapGrpResult() {
    }

    public QueryMapGrpResult(int status) {
        super(status);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * totalCount is stored apart from resultList, so it need not equal resultList.size();
     * resultList is null until set.
     */
    public static class DataBean {
        private int totalCount;
        private List<UserTBean> resultList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<UserTBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<UserTBean> resultList) {
            this.resultList = resultList;
        }
    }

    /**
     * One member: uid and name as strings, and two int online fields.
     */
    public static class UserTBean {
        private String uid;
        private String name;
        /**
         * Kept as set, but hasOnLineFinal never looks at it.
         */
        private int onLine;
        private int isOnLine;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOnLine() {
            return onLine;
        }

        public void setOnLine(int onLine) {
            this.onLine = onLine;
        }

        public int getIsOnLine() {
            return isOnLine;
        }

        public void setIsOnLine(int isOnLine) {
            this.isOnLine = isOnLine;
        }

        /**
         * Online only when isOnLine is 2.
         */
        public boolean hasOnLineFinal() {
            // Example: isOnLine 2 gives true; isOnLine 1 gives false even when onLine is 1; the
            // default 0 also gives false.
            return isOnLine == 2;
        }
    }
}
