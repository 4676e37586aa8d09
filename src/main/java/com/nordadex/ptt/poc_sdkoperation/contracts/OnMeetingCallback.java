/*
 * Receives meeting-member reports, which PocMReportImpl forwards unchanged.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.PocMeetingMemberBean;

public interface OnMeetingCallback {
    void onMeetingMember(PocMeetingMemberBean pocMeetingMemberBean);

}
