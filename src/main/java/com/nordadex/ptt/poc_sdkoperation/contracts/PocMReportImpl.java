/*
 * Implements the SDK's manager report interface as a dispatcher. The SDK calls its methods, and
 * each report is forwarded to the matching listener registered through an add method. There are
 * seven listener slots, each holding at most one listener; calling an add method again replaces
 * the earlier listener, and release clears all seven. A report whose slot is empty is dropped, and
 * the audio queries then return fixed defaults instead of failing. Listeners must therefore be
 * registered before the SDK starts reporting, or early reports are lost.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.ReportResultInterface;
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
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class PocMReportImpl implements ReportResultInterface.PocManagerReportInterface {
    /**
     * One slot per listener kind; the login slot also receives offline and remote-password
     * reports.
     */
    OnLoginCallback onLoginCallback;
    OnGroupCallback onGroupCallback;
    /**
     * Serves both PTT event reports and the playback buffer queries and writes below.
     */
    GWPttOptContracts.OnPttCallback onPttCallback;
    OnMemCallback onMemCallback;
    OnTempCallback onTempCallback;
    OnTextCallback onTextCallback;
    OnMeetingCallback onMeetingCallback;

    private void log(int level, String msg) {
        LogHelpSDKOpt.log(level, "PocMReportImpl==" + msg);
    }

    /**
     * Once every slot is cleared, later SDK reports are silently ignored and the listeners are no
     * longer referenced from here. The add methods can register new listeners afterwards.
     */
    public void release() {
        onLoginCallback = null;
        onGroupCallback = null;
        onPttCallback = null;
        onMemCallback = null;
        onTempCallback = null;
        onTextCallback = null;
        onMeetingCallback = null;
    }

    /**
     * Replaces any earlier login listener rather than adding to a list; passing null unregisters
     * it. The other add methods behave the same way for their slots.
     */
    public void addLoginCallback(OnLoginCallback onLoginCallback) {
        this.onLoginCallback = onLoginCallback;
    }

    public void addOnGroupCallback(OnGroupCallback onGroupCallback) {
        this.onGroupCallback = onGroupCallback;
    }

    public void addOnPttCallback(GWPttOptContracts.OnPttCallback onPttCallback) {
        this.onPttCallback = onPttCallback;
    }

    public void addOnMemberCallback(OnMemCallback onMemCallback) {
        this.onMemCallback = onMemCallback;
    }

    public void addOnTempCallback(OnTempCallback onTempCallback) {
        this.onTempCallback = onTempCallback;
    }

    public void addOnTextCallback(OnTextCallback onTextCallback) {
        this.onTextCallback = onTextCallback;
    }

    public void addOnMeetingCallback(OnMeetingCallback onMeetingCallback) {
        this.onMeetingCallback = onMeetingCallback;
    }

    @Override
    public void onLoginReport(PocLoginResultEven pocLoginResultEven) {
        // Skipped when no listener is set, so reports that arrive before registration or after
        // release are discarded.
        if (onLoginCallback != null) {
            onLoginCallback.onLoginReport(pocLoginResultEven);
        }
    }

    @Override
    public void onOfflineReport(PocOfflineBean pocOfflineBean) {
        if (onLoginCallback != null) {
            onLoginCallback.onOfflineReport(pocOfflineBean);
        }
    }

    @Override
    public void onQueryGroupReport(PocGroupBean pocGroupBean) {
        if (onGroupCallback != null) {
            onGroupCallback.onQueryGroupReport(pocGroupBean);
        }
    }

    @Override
    public void onJoinGroupReport(PocGroupJoinBean pocGroupJoinBean) {
        if (onGroupCallback != null) {
            onGroupCallback.onJoinGroupReport(pocGroupJoinBean);
        }
    }

    @Override
    public void onCurrentGroupReport(CurrentGroupBean currentGroupBean) {
        if (onGroupCallback != null) {
            onGroupCallback.onCurrentGroupReport(currentGroupBean);
        }
    }

    /**
     * The SDK and listener method names differ here: onQueryMember goes to onQueryMemberReport and
     * onMemberUpdate to onMemberUpdateReport.
     */
    @Override
    public void onQueryMember(PocGroupMemberBean pocGroupMemberBean) {
        if (onMemCallback != null) {
            onMemCallback.onQueryMemberReport(pocGroupMemberBean);
        }
    }

    @Override
    public void onMemberUpdate(PocMemberUpdate pocMemberUpdate) {
        if (onMemCallback != null) {
            onMemCallback.onMemberUpdateReport(pocMemberUpdate);
        }
    }

    @Override
    public void onMeetingMember(PocMeetingMemberBean pocMeetingMemberBean) {
        if (onMeetingCallback != null) {
            onMeetingCallback.onMeetingMember(pocMeetingMemberBean);
        }
    }

    /**
     * Ack, arrival and release reports map to onTempCallAck, onTempCallArr and onTempCallRel.
     */
    @Override
    public void onTmpCallAckReport(PocTempCallOnBean pocTempCallOnBean) {
        if (onTempCallback != null) {
            onTempCallback.onTempCallAck(pocTempCallOnBean);
        }
    }

    @Override
    public void onTmpCallArrReport(PocTempCallRecvBean pocTempCallRecvBean) {
        if (onTempCallback != null) {
            onTempCallback.onTempCallArr(pocTempCallRecvBean);
        }
    }

    @Override
    public void onTmpCallRelReport(PocTempCallRelBean pocTempCallRelBean) {
        if (onTempCallback != null) {
            onTempCallback.onTempCallRel(pocTempCallRelBean);
        }
    }

    /**
     * Speaker, mic-request and voice-status reports all go to the single PTT listener.
     */
    @Override
    public void onSpeakerReport(PocSpeakerIndBean pocSpeakerIndBean) {
        if (onPttCallback != null) {
            onPttCallback.onSpeakerInfoReport(pocSpeakerIndBean);
        }
    }

    @Override
    public void onReqMicReport(PocPcmGetMicBean pocPcmGetMicBean) {
        if (onPttCallback != null) {
            onPttCallback.onRequestMicReport(pocPcmGetMicBean);
        }
    }

    @Override
    public void onVoiceStatus(PocVoiceStatusBean pocVoiceStatusBean) {
        if (onPttCallback != null) {
            onPttCallback.onVoiceStatusReport(pocVoiceStatusBean);
        }
    }

    @Override
    public int onGetPlayLeft() {

        // Returns 0 when no PTT listener is registered; otherwise it returns whatever that
        // listener's getPlayLeft reports.
        return onPttCallback != null ? onPttCallback.getPlayLeft() : 0;
    }

    @Override
    public int onGetPlayAvailable() {
        // Same fallback as onGetPlayLeft: 0 without a PTT listener.
        return onPttCallback != null ? onPttCallback.getPlayAvail() : 0;
    }

    @Override
    public int onWritePlayPcmData(byte[] buf, int size) {
        if (onPttCallback != null) {
            onPttCallback.writePlayData(buf, size);
        }
        // Always returns size, whatever writePlayData returns and even with no listener. For
        // example, a 640-byte write with no listener still returns 640, and the data is discarded.
        return size;
    }


    @Override
    public void onRemotePwd(PocRemotePwd pocRemotePwd) {
        // Remote-password reports share the login listener with login and offline reports.
        if (onLoginCallback != null) {
            onLoginCallback.onRemoteReport(pocRemotePwd);
        }
    }

    @Override
    public void onSendTextResultReport(PocSendTextResultBean pocSendTextResultBean) {
        // Send results and received texts both go to the single text listener.
        if (onTextCallback != null) {
            onTextCallback.onSendTextAck(pocSendTextResultBean);
        }
    }

    @Override
    public void onTextRecvReport(PocTextBean pocTextBean) {
        if (onTextCallback != null) {
            onTextCallback.onRecvTextArr(pocTextBean);
        }
    }

}
