package com.nordadex.ptt.ui.contracts;

import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.data.im.NavToParam;

/**
 * The chat screen and its presenter: the presenter sends the messages of one conversation, and
 * the view hears how the upload of a file message goes, keyed by message id.
 */
public interface ChatContracts {

    interface ChatView extends MVPContracts.IView {
        void onUpLoadStart(String msgId);

        void onUpProgress(String msgId, String progress);

        void onUpSuc(String msgId, String url, String savePath);

        void onUpFail(String msgId, Exception e);
    }

    interface ChatPresenter extends MVPContracts.IPresenter<ChatView> {
        void pSetRemote(NavToParam navToParam);

        void pSndReceipt(String msgId);

        void pSndTxt(String str);

        void pSndImg(String imgPath);

        void pSndVideo(String url, String playImg, int playTimer);

        void pSndVoice(String path, int playTimer);

        void pSndLocation(String filePath, String mapName, String mapAddr, double lat, double lon);

        void pSndFile(String filePath);
    }
}
