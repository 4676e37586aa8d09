/*
 * Reports an opened video's room and user ids, errors, and close.
 */
package com.dradelor.xvideosdk;

public interface OpenVideoCallback {
    void onSuccess(long roomId, long userId);
    void onError(String errorMessage);
    void onClose();
}
