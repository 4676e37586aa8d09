/*
 * Static shortcuts to the FastDfsUtils2 singleton for startup and address refresh. It also builds
 * a full URL by prefixing a stored file id with the server base from DomainHelp.
 */
package com.gw.poc_sdk.utils.fastdfs;

import com.gw.poc_sdk.utils.DomainHelp;

public class FastDfsHelp {

    /**
     * 初始化
     */
    public static void init() {
        FastDfsUtils2.getInstance().init();
    }

    /**
     * 是否初始化
     */
    public static boolean hasInit() {
        return FastDfsUtils2.getInstance().isInit();
    }

    /**
     * 更新fastdfs的地址
     */
    public static void updateFastdfsAddress() {
        FastDfsUtils2.getInstance().updateFastdfsAddress();
    }

    public static String getFullUrlByFastdfsFileUrl(String url) {
        return DomainHelp.getFastdfsServer() + url;
    }
}
