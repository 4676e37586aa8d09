/*
 * Main-screen MVP contract: adds a join-group speech hook to the shared PoC presenter and reuses
 * its view.
 */
package com.nordadex.ptt.ui.contracts;

public interface MainContracts {

    interface IMainPresenter extends PocOptBaseContracts.IPocOptBasePresenter {

        void pTtsJoinGrpSuc();
    }

    interface IMainView extends PocOptBaseContracts.IPocOptBaseView {
    }
}
