/*
 * Receives login, offline and remote-password reports, which PocMReportImpl forwards from the SDK.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;
import com.gw.poc_sdk.chat.pojo.PocOfflineBean;
import com.gw.poc_sdk.chat.pojo.PocRemotePwd;

public interface OnLoginCallback {
    void onLoginReport(PocLoginResultEven pocLoginResultEven);

    void onOfflineReport(PocOfflineBean pocOfflineBean);

    void onRemoteReport(PocRemotePwd pocRemotePwd);

}
