/*
 * Receives group query results, join results and the current group, which PocMReportImpl passes on
 * unchanged from the SDK.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.CurrentGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupJoinBean;

public interface OnGroupCallback {
    void onQueryGroupReport(PocGroupBean pocGroupBean);

    void onJoinGroupReport(PocGroupJoinBean pocGroupJoinBean);

    void onCurrentGroupReport(CurrentGroupBean currentGroupBean);

}
