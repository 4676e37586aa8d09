package com.nordadex.ptt.poc_sdkoperation.contracts;

/**
 * Carries one integer state to a UI listener.
 */
public interface StateToUIContraces {
    interface OnStateToUICallback {
        void onStateToUICallback(int state);
    }
}
