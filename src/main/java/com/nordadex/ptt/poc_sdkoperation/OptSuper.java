/*
 * Base class for the SDK operations. It holds a single operation state, built from the shared
 * state and timing constants, and a Handler bound to a dedicated HandlerThread whose messages come
 * back to handleMessage. Subclasses call createTime from init before they use handler.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class OptSuper implements  Handler.Callback{
    protected final int OPT_STATE_None = 200;
    protected final int OPT_STATE_Ing = 201;
    protected final int OPT_STATE_TimeOut = 202;
    protected final int OPT_STATE_Suc = 203;
    protected final int OPT_STATE_LoginOut = 204;
    protected final int OPT_STATE_Del = 205;


    protected final int OPT_TIMEOUT_MS = 6000;
    protected final int OPT_DELAY_MS = 2000;


    private int OptState = OPT_STATE_None;

    private void log(String logStr) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==Opt=" + logStr);
    }

    protected Handler handler;
    protected HandlerThread handlerThread;

    /**
     * Repeated calls are harmless: the thread, named after the subclass, is created and started
     * once, and so is the handler. The handler uses the thread's looper with this object as its
     * callback.
     */
    protected void createTime() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(getClass().getSimpleName());
            handlerThread.start();
        }
        if (handler == null)
            handler = new Handler(handlerThread.getLooper(),this);
    }

    protected void updateOptState(int optStateNone) {
        OptState = optStateNone;
    }

    protected int getOptState() {
        return OptState;
    }

    protected void init(){

    }

    /**
     * Returns false, meaning not handled; subclasses override this to act on their messages.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    public void onLoginOut(){

    }

    public void onRelease() {

    }
}
