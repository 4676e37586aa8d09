/*
 * Declares an empty callback interface for LED notices, with no methods.
 */
package com.nordadex.ptt.profession.led;

public interface LedContracts {
    interface OnLedNoticeCall {
    }
}
