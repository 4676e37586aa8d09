/*
 * Declares no data field, so getData falls back to ResponsePojo's version and returns null.
 */
package com.gw.poc_sdk.permission;

import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of getPlatformInfo.
 */
public class GetPlatformInfoResult extends ResponsePojo {
    public GetPlatformInfoResult() {
    }

    public GetPlatformInfoResult(int status) {
        super(status);
    }
}
