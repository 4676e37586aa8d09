/*
 * Empty adapter for the listener, so callers override only the callbacks they need; the
 * two-argument success callback drops the path and forwards to the one-argument overload.
 */
package com.gw.poc_sdk.utils.fastdfs.callbackImp;

import com.gw.poc_sdk.utils.fastdfs.callback.OnFastdfsUpDownCallback;

public class OnFastdfsUpDownCallbckImp implements OnFastdfsUpDownCallback {

    @Deprecated
    public void onSucceed(String fastdfsFielId) {

    }

    @Override
    public void onProgress(long fileLength, int count, String pro) {

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onFinal() {

    }

    @Override
    public void onSucceed(String userUploadPath, String fastdfsFielId) {
        onSucceed(fastdfsFielId);
    }
}
