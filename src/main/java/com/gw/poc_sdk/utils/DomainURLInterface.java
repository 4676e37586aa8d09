/*
 * Shared constants for HTTP use: two absolute addresses for configuration and update checks,
 * relative API paths, an okhttp JSON media type with UTF-8 charset, and integer result codes.
 * Interface fields are implicitly public static final, so callers read them straight from the
 * interface.
 */
package com.gw.poc_sdk.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.MediaType;

public interface DomainURLInterface {
    //登陆服务接口
     String ServerConfig = "http://config-files.poc-service.example/app_config.xml";//获取配置文件地址
     String CheckUpdate = "https://config-files.poc-service.example/";//检查app文件更新

    //PTT相关请求
   String ZY_VERSION_CHECK = "/mapi/appUpdate/checkUpdate";//检查app文件更新
   String ZY_VERSION_updateRecord = "/mapi/appUpdate/updateRecord";//app更新记录
    String patrol_sign = "/mapi/upload/patrolRecord";//上传巡逻信息
    String ZY_LOG_SERVER2 = "/mapi/pttUser/saveOtherLog";//日志上传
   /**
    * Empty, unlike the other paths.
    */
   String GIS="";
   String LOG_UP ="/mapi/back/logUp"; //日志上传


    String sen_msg= "/mapi/back/send/msg";//发送信息
    String queryRecordList= "/mapi/audio/getSelfAudioPageList";//查询录音列表
    String queryOwer= "/mapi/pttUser/getCreateByToPtt";//查询创建人
    String mapi_pttUser_repeatReportData= "/mapi/pttUser/repeatReportData";//重新上报定位 job


    String mapiMapGroupList= "/mapi/map_group/list";
    String getSTSToken = "/mapi/aliyun/getStsToken";//获取阿里云STS token

    String getLatestCoords ="/mapi/back/getLatestCoords";
    String getMajorDispatcher ="/mapi/back/getMajorDispatcher";
    String setMajorDispatcher ="/mapi/back/setMajorDispatcher";
    String getOrganizationDispatcherList ="/mapi/back/getOrganizationDispatcherList";

    String findSosId = "/mapi/back/findSosId";
    String findBindingUid = "/mapi/back/findBindingUid";
    String getFuncList = "/mapi/back/getFuncList";
    String getPlatformInfo = "/mapi/back/getPlatformInfo";

    String sos_help = "/mapi/back/v2/help";//同意救援，傳入id：return:救援組id
    String sos_unhelp = "/mapi/back/v2/unHelp";
    String isJoinSosGrp = "/mapi/back/isJoinSosGrp";

    // 聊天記錄上傳，
   String mapiBackUploadChatM = "/mapi/back/uploadChatM";
    String mapiFuncsGet = "/mapi/funcs/get";

    //图片，语音，视频回调上传
    String upload_image_callback = "/mapi/image/upload";
    String upload_sound_callback = "/mapi/sound/upload";
    String upload_video_callback = "/mapi/video/upload";

    /**
     * Parsed once when the interface is initialised, then shared by everyone who reads it.
     */
    MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * SOURCE retention keeps the annotation out of run-time reflection. Its int members are
     * ordinary constants, read as HttpResultCode.SUCCEED and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpResultCode {

        int SUCCEED = 0; // 操作成功
        int SUCCEED_nodata = 1; // 成功但结果不存在
        int ERR = -1; // 操作失败，且有错误提示
        int NET_ERR = -2; // 网络连接不可用
        int SERVER_ERR = -3;
        int ING = 2; // 執行中
        int FINAL = 99;
    }
}
