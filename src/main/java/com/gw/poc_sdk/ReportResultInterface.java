/*
 * Declares the callback contracts through which the SDK hands results back to the app: fatal
 * errors, PocManager events for login, talk, groups, temporary calls, text and audio playback, and
 * the outcomes of SOS, location, multimedia and patrol uploads. An app implements the nested
 * interfaces it needs and receives beans or int codes through them. Nested constant interfaces
 * name those int codes, such as media type, SOS check status, location mode and the negative
 * failure codes passed as errType.
 */
package com.gw.poc_sdk;

import com.gw.poc_sdk.chat.pojo.CurrentGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupJoinBean;
import com.gw.poc_sdk.chat.pojo.PocGroupMemberBean;
import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;
import com.gw.poc_sdk.chat.pojo.PocMeetingMemberBean;
import com.gw.poc_sdk.chat.pojo.PocMemberUpdate;
import com.gw.poc_sdk.chat.pojo.PocOfflineBean;
import com.gw.poc_sdk.chat.pojo.PocPcmGetMicBean;
import com.gw.poc_sdk.chat.pojo.PocRemotePwd;
import com.gw.poc_sdk.chat.pojo.PocSendTextResultBean;
import com.gw.poc_sdk.chat.pojo.PocSpeakerIndBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRecvBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRelBean;
import com.gw.poc_sdk.chat.pojo.PocTextBean;
import com.gw.poc_sdk.chat.pojo.PocVoiceStatusBean;

/**
 * Only nested types are declared here, each implicitly static, so an app can implement one of
 * them, e.g. ReportResultInterface.LocationReportResultInterface, without implementing this outer
 * interface; their int fields are implicitly public static final.
 */
public interface ReportResultInterface {

    /**
     * 故障上报结果通知
     */
    interface ErrFatalReportInterface {
        /**
         * PocSdkLib.init forwards this callback to ErrFatalDump, so the app supplies it at startup
         * and is handed the Throwable behind a fatal error.
         */
        void onErrFatal(Throwable throwable);
    }

    /**
     * PocManager返回结果
     */
    interface PocManagerReportInterface {
        /**
         * 登录结果
         */
        void onLoginReport(PocLoginResultEven bean);

        /**
         * 下线推送
         */
        void onOfflineReport(PocOfflineBean bean);


        /**
         * 语音请求状态回调
         */
        void onReqMicReport(PocPcmGetMicBean bean);

        /**
         * 语音状态
         */
        void onVoiceStatus(PocVoiceStatusBean bean);

        /**
         * 扬声器状态
         */
        void onSpeakerReport(PocSpeakerIndBean bean);

        /**
         * 查询群组成员
         */
        void onQueryMember(PocGroupMemberBean bean);

        /**
         * 查询群组
         */
        void onQueryGroupReport(PocGroupBean bean);

        /**
         * 切换群组
         */
        void onCurrentGroupReport(CurrentGroupBean bean);

        /**
         * 组呼成员信息
         */
        void onMeetingMember(PocMeetingMemberBean bean);

        /**
         * Every event callback in this interface returns void; only the three playback methods at
         * the end return an int to the SDK.
         */
        void onMemberUpdate(PocMemberUpdate bean);

        /**
         * 单呼对方的反馈
         */
        void onTmpCallAckReport(PocTempCallOnBean bean);

        /**
         * Takes a PocTempCallRelBean and forms the temporary-call set together with
         * onTmpCallAckReport and onTmpCallArrReport.
         */
        void onTmpCallRelReport(PocTempCallRelBean bean);

        /**
         * 单呼通知
         */
        void onTmpCallArrReport(PocTempCallRecvBean bean);

        /**
         * 加入会议结果
         */
        void onJoinGroupReport(PocGroupJoinBean bean);

        /**
         * 文本发送结果
         */
        void onSendTextResultReport(PocSendTextResultBean bean);

        /**
         * 收到文本
         */
        void onTextRecvReport(PocTextBean bean);

        /**
         * 设置托管密码
         */
        void onRemotePwd(PocRemotePwd bean);

        /**
         * 播放缓存可播放数
         */
        int onGetPlayAvailable();

        /**
         * 播放缓存剩余可用长度
         */
        int onGetPlayLeft();

        /**
         * 播放音频
         */
        int onWritePlayPcmData(byte[] data, int len);
    }

    /**
     * sos上报结果通知
     */
    @Deprecated
    interface SosReportResultInterface {
        /**
         * 上报成功通知  报警状态请从PocManager的查询报警结果查询
         *
         * @param mediaType 多媒体类型
         * @param reportId  报警ID
         * @param reportUrl 多媒体地址  调用PocSos.checkReportStatus 成功并且status为0时，本值有效
         */
        void onSosReportSuccess(int mediaType, String reportId, String reportUrl);

        /**
         * 上报失败通知
         *
         * @param errType 失败原因
         */
        void onSosReportFail(int errType);
    }

    /**
     * 位置上报结果通知
     */
    interface LocationReportResultInterface {
        /**
         * 上报成功通知  位置上报间隔信息请从PocManager的查询终端信息查询
         *
         * @param modeType 上报模式 正常或者轨迹
         */
        void onLocationReportSuccess(int modeType);

        /**
         * 上报失败通知
         *
         * @param errType 失败原因
         */
        void onLocationReportFail(int errType);
    }

    /**
     * 多媒体上报通知
     */
    interface MultiMediaReportResultInterface {
        /**
         * 上报成功通知
         *
         * @param type        MultiMediaReportType
         */
        void onMultiMediaReportSuccess(String responseUrl, int type);

        /**
         * 上报失败通知
         *
         * @param errType 失败原因
         */
        void onMultiMediaReportFail(int errType);

        /**
         * 进度通知
         *
         * @param current 当前进度
         * @param type    MultiMediaReportType
         */
        void onMultiMediaReportProcess(long current, int type);

    }

    /**
     * 巡更上报结果通知
     */
    interface PatrolReportResultInterface {
        /**
         * 上报成功通知 巡更状态请从PocManager的查询报警结果查询
         *
         * @param uniqueCode 唯一编码
         * @param reportUrl  多媒体地址  调用PocSos.checkReportStatus 成功并且status为0时，本值有效
         */
        void onPatrolReportSuccess(int uniqueCode, String reportUrl);

        /**
         * 上报失败通知
         *
         * @param errType 失败原因
         */
        void onPatrolRepotrFail(int errType);
    }


    /**
     * 上报类型
     */
    interface MultiMediaReportType {
        //多媒体上报的类型：
        int MULTIMEDIA_TYPE_IMAGE = 0;//图片
        /**
         * Codes run 0, 1, 2 with image first; the doc comments of onMultiMediaReportSuccess and
         * onMultiMediaReportProcess say their type argument uses these values.
         */
        int MULTIMEDIA_TYPE_VIDEO = 1;//视频
        int MULTIMEDIA_TYPE_VOICE = 2;//音频
    }

    /**
     * sos可check类型
     */
    interface SosReportStatus {
        /**
         * The three status codes run from 0 to 2, so a check result is compared against these
         * constants rather than literal numbers.
         */
        int SOS_REQUEST_SUCC = 0;//请求的报警处理完成
        int SOS_REQUEST_SUCC_NO_INFO = 1;//请求的报警未完成并且无告警信息
        int SOS_RELEASE_SUCC = 2;//请求的报警已解除
    }

    /**
     * 位置上报模式
     */
    interface LocationModeType {
        /**
         * Values for the modeType argument of onLocationReportSuccess, whose doc names the normal
         * and track modes.
         */
        int LOCATION_MODE_NORMAL = 0;//正常
        int LOCATION_MODE_TRACK = 1;//轨迹
    }

    /**
     * 上报失败错误类型
     */
    interface ReportResultFailType {
        /**
         * 参数错误
         */
        int REPORT_FAIL_PARAM = -1;
        /**
         * 服务器错误
         */
        int REPORT_FAIL_SERVER = -2;
        /**
         * 系统错误
         */
        int REPORT_FAIL_SYSTEM = -3;

    }
}
