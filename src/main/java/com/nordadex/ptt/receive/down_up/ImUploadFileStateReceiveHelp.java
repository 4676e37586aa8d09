/*
 * Connects transfer callbacks to a listener on the screen side through an in-process broadcast.
 * Senders call sendUoLoadFileBroadcast with an UpFileCallbackParam. An instance that has called
 * reg() receives it and turns the state code back into calls on the single OnImUpFileCallbackImpl
 * given to setCallback. release() or unReg() stops delivery, and calling reg() again restores it.
 */
package com.nordadex.ptt.receive.down_up;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nordadex.ptt.listenerimpl.OnImUpFileCallbackImpl;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import thc.utils.baseapp.AppManager;

public class ImUploadFileStateReceiveHelp {

    public Context getContext() {
        return AppManager.getApp();
    }

    private static void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==ImUploadFileStateReceiveHelp==" + log);
    }

    public void release() {
        unReg();
        callbackReference = null;
    }

    /**
     * Non-null while registered. reg and unReg check it so that repeated calls do no harm.
     */
    ImUploadFileStateReceive mReceive;

    public void unReg() {
        if (mReceive != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    /**
     * A second reg() without unReg() in between is ignored, so one instance never registers twice
     * or receives each broadcast twice.
     */
    public void reg() {
        if (mReceive != null) {
            return;
        }
        mReceive = new ImUploadFileStateReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getImUploadFileRcvAction());
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceive, intentFilter);
    }

    /**
     * One listener serves all messages. Each broadcast overwrites its message id before dispatch.
     */
    OnImUpFileCallbackImpl callbackReference;

    public void setCallback(OnImUpFileCallbackImpl callback) {
        this.callbackReference = callback;
    }

    public class ImUploadFileStateReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            // A broadcast that has no parameter under its class-name key is logged and dropped.
            UpFileCallbackParam callbackParam = (UpFileCallbackParam) bundle.getSerializable(UpFileCallbackParam.class.getSimpleName());
            if (callbackParam == null) {
                log("onReceive==callbackParam==null==");
                return;
            }
            OnImUpFileCallbackImpl callback = callbackReference;
            if (callback != null) {
                // Because the same listener serves every transfer, the id is set on each broadcast
                // to tell it which message the event belongs to.
                callback.setMsgId(callbackParam.msgId);
                log("callbackParamState:1,"+callbackParam.progress);
                // State codes match those the callbacks build: 1 is start, 2 is progress, 200 is
                // success and -1 is failure. Any other code is ignored.
                switch (callbackParam.state) {
                    case 1:
                        if (callback != null) {
                            callback.onUpStart();
                        }
                        break;
                    case 2:
                        if (callback != null) {
                            // The broadcast carries no byte counts, so zeros are passed here. Only
                            // the integer and text percentages hold real values.
                            callback.onUpProgress(0, 0, callbackParam.progressInt, callbackParam.progress);
                        }
                        break;
                    case 200:
                        if (callback != null) {
                            callback.onUpSuc(callbackParam.fileUrl, callbackParam.fileThumbUrl);
                        }
                        break;
                    case -1:
                        if (callback != null) {
                            callback.onUpFail(new Exception(callbackParam.errMsg));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                log("onReceive==callback==null==");
            }

        }
    }

    /**
     * Upload work is handed to AsynHandlerServer, so it runs in the service rather than in the
     * caller.
     */
    public static void sendImFileByServerExecute(String remoteTopic, MsgIMContentSuper msgIMContentSuper) {
        AsynHandlerServer.startServerToSendImFile(remoteTopic, msgIMContentSuper);
    }

    public static void sendUoLoadFileBroadcast(UpFileCallbackParam callbackParam) {
        Intent intent = new Intent();
        intent.setAction(getImUploadFileRcvAction());
        intent.putExtra(UpFileCallbackParam.class.getSimpleName(), callbackParam);
        // LocalBroadcastManager keeps the broadcast inside this app's process. Delivery is queued
        // to the main thread rather than run inside this call.
        LocalBroadcastManager.getInstance(AppManager.getApp()).sendBroadcast(intent);
        log("==sendUoLoadFileBroadcast==" + callbackParam.msgId + "," + callbackParam.state + "," + callbackParam.progress);
    }

    private final static String ACTION = "com.nordadex.ptt.action.im.uploadfile";

    public static String getImUploadFileRcvAction() {
        return ACTION;
    }
}
