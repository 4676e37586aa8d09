/*
 * Adds no fields to ResponsePojo, so only status and message carry the reply.
 */
package com.gw.poc_sdk.location.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of a location report.
 */
public class LocationResponsePojo extends ResponsePojo {
    public LocationResponsePojo() {
    }

    public LocationResponsePojo(int status) {
        super(status);
    }
}
