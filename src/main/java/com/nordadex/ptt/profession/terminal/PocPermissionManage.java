/*
 * Passes straight through to the SDK permission manager's shared instance.
 */
package com.nordadex.ptt.profession.terminal;

import com.gw.poc_sdk.permission.SdkPermissionManage;

public class PocPermissionManage {
    public static SdkPermissionManage getInstance() {
        return SdkPermissionManage.getInstance();
    }

}
