/*
 * Signals a location report's success with a reason, or its failure.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

public interface OnLocationCallback {
    void onLocationReportSucc(int reportReason);

    void onLocationReportFail(int recode);
}
