/*
 * Shared constants and callback interfaces for checking, downloading and installing app updates;
 * the codes are plain ints, so callers compare them for equality.
 */
package com.nordadex.ptt.profession.update_app;

import android.content.Context;

import java.io.File;

public interface UpdateAppContracts {

    /**
     * -1	网络异常
     * 200	请求成功
     * 9	有新版本
     * 10	无新版本
     * */
    interface UpdateVersionCode{
        /**
         * Also used as a download result: the update helper treats a downloadCode equal to
         * network_err as a failed download and any other code as success.
         */
        int network_err=-1;
        int succeed=200;
        int havNewVersion=9;
        int NotNewVersion=10;
    }

/**
 * 1	可选更新，主页面提示有新版本
 * 2	强制更新，用户不可操作，直接进入更新流程
 * 4	可选更新，主页面提示有新版本，不更新进入主页面
 * 5	强制更新，由用户操作进入更新流程
 * */
    interface UpdateType{
        int Optional=1;
        int Force=2;
        int Optional_MainHint=4;
        int Force_NoAutoClick=5;
    }


    /**
     * 0	空闲
     * 9	下载失败
     * 5	正在下载
     * 10	下载成功
     * 15	正在安装
     * */
    interface UpdateState{
        /**
         * These values are not in progress order (downloading is 5, failed is 9), so compare them
         * for equality rather than by range.
         */
        int State_None=0;
        int State_DownloadErr=9;
        int State_DownloadIng=5;
        int State_DownloadSueeccd=10;
        int State_InstallApkIng=15;
    }


    interface OnUpdateCheckListener {
        void callVersionCheckResult(int resultCode,AppUpdateVersionPojo.AppVersionInfoPojo versionInfo);
    }

    interface OnUpdateAppDownloadLisenter{

        void downloadAppSucceed(int downloadCode, File apkFile);

        void downloadAppStart();

        /**
         * Takes the amount done and the total; the update helper turns them into a whole
         * percentage.
         */
        void downloadAppPro(int lenth, int totalLenth);
    }

    interface UpdateAppPresenter  {
        void checkUpdateApp(OnUpdateCheckListener onCheckUpdate);

        void notUpdateVersionApk();

        void installApk( Context context,File apkFile );

         void downloadApk(String url,
                         OnUpdateAppDownloadLisenter  finishListener);
         void stopDownload() ;

         void setOnUpdateAppDownloadLisenter(OnUpdateAppDownloadLisenter downloadLisenter) ;
         void setOnUpdateCheckListener(OnUpdateCheckListener checkListener);
    }


}
