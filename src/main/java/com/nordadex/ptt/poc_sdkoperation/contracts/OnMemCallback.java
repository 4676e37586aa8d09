/*
 * Receives member query results and member updates; PocMReportImpl maps the SDK's onQueryMember
 * and onMemberUpdate onto these.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.PocGroupMemberBean;
import com.gw.poc_sdk.chat.pojo.PocMemberUpdate;

public interface OnMemCallback {
    void onQueryMemberReport(PocGroupMemberBean pocGroupMemberBean);

    void onMemberUpdateReport(PocMemberUpdate pocMemberUpdate);
}
