/*
 * Runs a version check and, when a newer version exists, downloads its APK, speaking results aloud
 * and reporting each step through one optional callback. Check results go out as the callback's
 * first argument. Download states go out as a CommonParam in the third argument, whose Args1 marks
 * the stage: 1 started, 2 progress with Args2 as the percent, -11 failed, and 200 done with the
 * APK file as Object. Every download state carries the new version name as its String.
 */
package com.nordadex.ptt.profession.update_app;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.io.File;

import thc.utils.baseapp.AppManager;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class UpdateAppHelpNoScreed {

    OnCommonCallback<Integer, Object> callback;


    /**
     * Both senders silently drop events once callback is null, which is how release stops further
     * reports.
     */
    private void sendCheckState( int arg1) {
        if(callback!=null) {
            callback.onCommonCallback(arg1, null, null);
        }
    }

    private void sendDownloadState( CommonParam sendState) {
        if(callback!=null) {
            callback.onCommonCallback(null, null, sendState);
        }
    }

    public void setCallback(OnCommonCallback<Integer, Object> callback) {
        this.callback = callback;
    }

    public void release(){
        callback=null;

    }

    public void checkUpdateVersion() {
        UpdateAppManger manger = UpdateAppManger.build();
        manger.setOnUpdateCheckListener(new UpdateAppContracts.OnUpdateCheckListener() {
            @Override
            public void callVersionCheckResult(int resultCode, AppUpdateVersionPojo.AppVersionInfoPojo versionInfo) {
                sendCheckState(resultCode);


                if (resultCode == UpdateAppContracts.UpdateVersionCode.network_err) {

                    TTSProfesstion.addSpeak(R.string.hint_version_not_newVersion);

                } else  if (resultCode ==UpdateAppContracts.UpdateVersionCode.NotNewVersion){

                    TTSProfesstion.addSpeak(R.string.hint_version_not_newVersion);
                }else if (resultCode ==UpdateAppContracts.UpdateVersionCode.havNewVersion){

                    downloadVersionApk(versionInfo.getvName(),versionInfo.getvAddress());
                }

                // Unregisters through UpdateAppManger.build() after handling one result, so this
                // listener serves a single check.
                UpdateAppManger.build().setOnUpdateCheckListener(null);
            }
        });
        manger.checkUpdateApp();
    }

    /**
     * The last percent sent; because it starts at 0, a first reading of 0 percent sends nothing.
     */
    int lasPro=0;
    private void downloadVersionApk(String vNewVersionName,String apkUrl) {


        // The started state is sent here and again from downloadAppStart, so listeners can see
        // stage 1 twice.
        CommonParam sendState=new CommonParam();

        //开始下载
        sendState.setArgs1( 1);
        sendState.setString(vNewVersionName);
        sendDownloadState(sendState);

        UpdateAppManger.build().downloadApk( apkUrl, new UpdateAppContracts.OnUpdateAppDownloadLisenter() {
            @Override
            public void downloadAppStart() {

                CommonParam sendState0=new CommonParam();
                //开始下载
                sendState0.setArgs1( 1);
                sendState0.setString(vNewVersionName);
                sendDownloadState(sendState0);
            }

            @Override
            public void downloadAppPro(int lenth, int totalLenth) {


                //下载进度

                 int pro =(int) (( lenth/(float)totalLenth)*100);

                 // Example: 512 of 2048 gives 0.25 × 100 = 25. Repeated readings of the same
                 // percent send nothing. A totalLenth of 0 yields Integer.MAX_VALUE, or 0 when
                 // lenth is also 0.
                 if(lasPro!=pro) {
                     lasPro=pro;

                     CommonParam sendState1=new CommonParam();
                     //下载进度
                     sendState1.setArgs1( 2);
                     sendState1.setArgs2( pro);
                     sendState1.setString(vNewVersionName);

                     sendDownloadState(sendState1);

                 }
            }

            @Override
            public void downloadAppSucceed(int downloadCode, File apkFile) {

                CommonParam sendState2=new CommonParam();

                 // The name is set before the branch so both outcomes carry it; only network_err
                 // counts as failure, and every other code is reported as success with the file
                 // attached.
                 sendState2.setString(vNewVersionName);

                //下载完成
                if(downloadCode==UpdateAppContracts.UpdateVersionCode.network_err){

                    sendState2.setArgs1( -11);

                    //下载失败
                    TTSProfesstion.addSpeak(AppManager.getApp().getString(R.string.version_download_err)+","+AppManager.getApp().getString(R.string.please_reboot_device));

                    sendDownloadState(sendState2);
                }else{

                    sendState2.setArgs1( 200);
                    sendState2.setObject(apkFile);

                    //下载完成
                    TTSProfesstion.addSpeak(R.string.version_download_succeed);

                    sendDownloadState(sendState2);

                }

            }
        });
    }



}
