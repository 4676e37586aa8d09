/*
 * Receives temporary-call acknowledgement, release and arrival reports; PocMReportImpl maps the
 * SDK's onTmpCallAckReport, onTmpCallRelReport and onTmpCallArrReport onto them.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRecvBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRelBean;

public interface OnTempCallback {
    void onTempCallAck(PocTempCallOnBean pocTempCallOnBean);

    void onTempCallRel(PocTempCallRelBean pocTempCallRelBean);

    void onTempCallArr(PocTempCallRecvBean pocTempCallRecvBean);

}
