/*
 * Carries the permitted functions as DataBean entries beside ResponsePojo's status and message;
 * getData overrides the base Object getData with the typed list.
 */
package com.gw.poc_sdk.permission;

import java.util.List;
import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of getFuncList: the functions the user may use.
 */
public class RBPermissionBean extends ResponsePojo {
    private List<DataBean> data;

    public RBPermissionBean() {
    }

    public RBPermissionBean(int status) {
        super(status);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One allowed function: a name and an int funcCode, which reads 0 if it is never set.
     */
    public static class DataBean {
        private String name;
        private int funcCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFuncCode() {
            return funcCode;
        }

        public void setFuncCode(int funcCode) {
            this.funcCode = funcCode;
        }
    }
}
