/*
 * Shared MVP contract for PoC screens: the view supplies its Context and takes messages, login
 * state with a tag, PTT state with speaker name, the maximum audio amplitude and group change
 * notices.
 */
package com.nordadex.ptt.ui.contracts;

import android.content.Context;

import com.nordadex.ptt.base.mvp.MVPContracts;

public interface PocOptBaseContracts {

    interface IPocOptBasePresenter extends MVPContracts.IPresenter<IPocOptBaseView> {
    }

    interface IPocOptBaseView extends MVPContracts.IView {
        void iviewShowMsg(String msg);
        Context iviewGetContext();
        void iviewLoginState(boolean success, int tag);
        void iviewReportPcm(double maxAmplitude);
        void iviewPttState(int pttState, String speakerName);
        void iviewGroupChange();
    }
}
