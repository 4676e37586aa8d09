/*
 * Receives the result of a sent text and each received text, both forwarded by PocMReportImpl.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.PocSendTextResultBean;
import com.gw.poc_sdk.chat.pojo.PocTextBean;

public interface OnTextCallback {
    void onSendTextAck(PocSendTextResultBean pocSendTextResultBean);

    void onRecvTextArr(PocTextBean pocTextBean);

}
