/*
 * Passes an incoming broadcast action to an ordered list of receivers and stops at the first one
 * that handles it. The single instance is created lazily through a holder class. Its constructor
 * seeds the list with the device receiver from DeviceaFactory, so DeviceaFactory must be able to
 * supply that receiver before getInstance is first called. Other receivers are added and removed
 * at runtime and are tried after it.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ActionRcvManager extends Observable implements RcvContracts.OnRcvAction {
    List<RcvContracts.OnRcvAction> onRcvActionList = new ArrayList<>();

    public ActionRcvManager() {
        init();
    }

    public void init() {
        // Either setting of isOnlyUseMySelfRcv puts the device receiver at index 0, ahead of any
        // subscriber.
        if (DeviceaFactory.getConfigOpt().isOnlyUseMySelfRcv()) {
            onRcvActionList.add(0, DeviceaFactory.getRcvP());
        } else {
            onRcvActionList.add(0, DeviceaFactory.getRcvP());
        }
    }

    public static ActionRcvManager getInstance() {
        return ActionRcvManagerImpl.INSTANCE;
    }

    private static class ActionRcvManagerImpl {
        static ActionRcvManager INSTANCE = new ActionRcvManager();
    }

    @Override
    public boolean dispatchKeyEvent(Context mContext, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onAction(Context mContext, String action, Bundle bundle, Intent intent) {
        for (RcvContracts.OnRcvAction item : onRcvActionList) {
            if (item.onAction(mContext, action, bundle, intent)) {
                return true;
            }
        }
        return false;
    }

    public void subscribeRcv(RcvContracts.OnRcvAction onRcvAction) {
        // A receiver that is already listed (by equals) is not added again; new ones are appended
        // behind the device receiver.
        if (!onRcvActionList.contains(onRcvAction)) {
            onRcvActionList.add(onRcvAction);
        }
    }

    public void unSubscribeRcv(RcvContracts.OnRcvAction onRcvAction) {
        onRcvActionList.remove(onRcvAction);
    }

}
