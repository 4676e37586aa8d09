/*
 * Adds one String data value to ResponsePojo's status and message; this getData overrides the base
 * Object getData.
 */
package com.gw.poc_sdk.dispatch.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of getMajorDispatcher.
 */
public class QueryMajorDispatcherResult extends ResponsePojo {
    private String data;

    public QueryMajorDispatcherResult() {
    }

    public QueryMajorDispatcherResult(int status) {
        super(status);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
