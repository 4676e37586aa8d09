/*
 * Changes only function-two long from LSRcvImpl. When the top activity is LauncherActivity, it
 * starts the system settings intent from DeviceaFactory.getSndP(). Otherwise it opens the member
 * screen that matches ACT_MAIN or FM_Main, and does nothing during a temp call or on any other
 * screen.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.common_view.LauncherActivity;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class H28YRcvImpl extends LSRcvImpl {


    @Override
    public void callFunctionTwoLong() {
        // The launcher check comes before the screen state, so the temp-call guard does not apply
        // while the launcher is on top.
        if (AppManager.getInstance().getTopActivity() instanceof LauncherActivity) {
            getContext().startActivity(DeviceaFactory.getSndP().getSysSetIntent());
        } else {
            int cur = GWGlobalStateManage.getInstance().getCurAct();
            if (cur == GWBaseContracts.ActType.ACT_TempCall) {
                return;
            }
            if (cur == GWBaseContracts.ActType.ACT_MAIN
                    || cur == GWBaseContracts.ActType.FM_Main) {
                if (cur == GWBaseContracts.ActType.ACT_MAIN) {
                    EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
                } else {
                    EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Member));
                }
            }
        }

    }
}
