/*
 * Draws the app's status screens on a small secondary display reached through a system service,
 * placing text boxes at fixed pixel rectangles in a 128-pixel-wide area. pInitServer must run
 * first to fetch the SublcdManager, because most screen methods use it without a null check; only
 * pRestartAPP and pExitAPP test for null. Each screen method clears the content area and then
 * draws one to three rows, often a title, a dashed divider and a value. Several methods also queue
 * the shown text for speech through TTSProfesstion. pRestartAPP and pExitAPP register and
 * unregister the display's event handling.
 */
package com.nordadex.ptt.ui_custom.draw_screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.SublcdManager;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.util.List;

import thc.utils.listener.CommonParam;

public class TE390DrawScreenUI extends DrawScreenUIBase {

    /**
     * RGB value with no alpha byte, passed as the text colour to every drawText call.
     */
    final int COLOR_WHITE = 0xFFFFFF;
    /**
     * Service name given to Context.getSystemService; pInitServer casts whatever comes back to
     * SublcdManager.
     */
    private final String SERVICE_SUBLCD = "sublcd";

    /**
     * Codes passed as drawText's alignment argument: LEFT for the user and group rows, CENTER for
     * titles and banners.
     */
    interface AlignmentModel {
        int LEFT = 0;
        int CENTER = 1;
        int RIGHT = 2;
    }

    /**
     * Codes for drawText's wrap argument; YES is 0 and NO is 1, so they must not be read as a
     * boolean.
     */
    interface AutoNewLine {
        int YES = 0;
        int NO = 1;
    }

    private void log(String msg) {
        LogHelpSDKOpt.logAndroid("TE390DrawScreenUI==" + msg);
    }

    /**
     * Assigned only in pInitServer, so it stays null until that runs.
     */
    SublcdManager mSublcdManager;


    @Override
    protected Context getContext() {
        return super.getContext();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void pInitServer(Context context) {
        // The suppression is needed because lint does not know "sublcd" as a Context service
        // constant.
        mSublcdManager = (SublcdManager) context.getSystemService(SERVICE_SUBLCD);
    }


    @Override
    public void pStartApp(String content) {
        // Events are registered and the area cleared before drawing. Empty content gives one
        // centred row at y 30..50; otherwise the start message moves up to 20..40 and the content
        // goes below it at 41..64.
        mSublcdManager.registerEvent(getContext());
        mSublcdManager.clearContentArea(getContext(), true);
        if (TextUtils.isEmpty(content)) {
            mSublcdManager.drawText(getContext(), 0, 30, 128, 50, 14, getString(R.string.app_startIng), COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);
        } else {
            mSublcdManager.drawText(getContext(), 0, 20, 128, 40, 14, getString(R.string.app_startIng), COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);
            mSublcdManager.drawText(getContext(), 0, 41, 128, 64, 14, content, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);
        }
    }

    /**
     * If pInitServer never ran, the app is started from boot instead; otherwise events are
     * re-registered and the main screen is redrawn for the current group.
     */
    public void pRestartAPP() {

        if (mSublcdManager == null) {
            MyApp.startAppByBoot(getContext());
        } else {
            mSublcdManager.registerEvent(getContext());
            String groupNm = GWGroupOpt.getInstance().getCurrentGroupNm();
            pShowMainGroup(groupNm);
        }
    }

    public void pExitAPP() {
        // The null check makes exit before initialisation a no-op.
        if (mSublcdManager != null) {
            mSublcdManager.unregisterEvent(getContext());
        }
    }

    @Override
    public void pShowUser(String userNm, String groupNm, String state, Context context) {
        ProjectHelp.DateTimeB dateTime = ProjectHelp.getDateTime(context);
        String dateStr = dateTime.dateSimpleStr;
        String weekStr = dateTime.weekStr;
        String timeStr = dateTime.timeStr;
    }

    @Override
    public void pShowMainGroup(final String groupNm) {

        mSublcdManager.clearContentArea(getContext(), true);
        List<GWMemberBean> memList = GWMemOpt.getInstance().getMembersList();
        int onLineCount = 0;
        // Counts members whose isOnLine is true, for the "(online/total)" suffix; for example, 3
        // of 5 online gives "(3/5)".
        for (int i = 0; i < memList.size(); i++) {
            if (GWMemOpt.getInstance().getMembersList().get(i).isOnLine())
                onLineCount++;
        }

        // In a temporary call with a name, a user row and a bare group row are drawn. With no
        // name, only the group row is drawn, centred at 30..50. Outside a temporary call, the
        // logged-in user's name and a "group:"-prefixed row are drawn.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            String userNm = GWTemCallOpt.getInstance().getTempCallName();
            if (!TextUtils.isEmpty(userNm)) {

                mSublcdManager.drawText(getContext(), 15, 20, 128, 40, 14, getString(R.string.user) + ":" + userNm, COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);
                mSublcdManager.drawText(getContext(), 15, 41, 128, 64, 14, groupNm + "(" + onLineCount + "/" + memList.size() + ")", COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);
            } else {
                mSublcdManager.drawText(getContext(), 15, 30, 128, 50, 14, groupNm + "(" + onLineCount + "/" + memList.size() + ")", COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);
            }
        } else {
            String userNm = GWLoginOpt.getUserBean().getName();
            mSublcdManager.drawText(getContext(), 15, 20, 128, 40, 14, getString(R.string.user) + ":" + userNm, COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);
            mSublcdManager.drawText(getContext(), 15, 41, 128, 64, 14, getString(R.string.group) + ":" + groupNm + "(" + onLineCount + "/" + memList.size() + ")", COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);

        }
    }

    @Override
    public void pSipStatus(String sipStatus, boolean isSos) {

        mSublcdManager.clearContentArea(getContext(), true);
        // Single centred banner at y 28..55 with the larger font size 17, the same layout the
        // mode-change screens use.
        mSublcdManager.drawText(getContext(), 0, 28, 128, 55, 17, sipStatus, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);
    }

    @Override
    public void pChangeModelSelectGroup() {
        mSublcdManager.clearContentArea(getContext(), true);

        mSublcdManager.clearContentArea(getContext(), true);


        // The spoken text and the drawn text are the same literal.
        TTSProfesstion.addSpeak("Select the Group");
        mSublcdManager.drawText(getContext(), 0, 28, 128, 55, 17, "Select the Group", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);

    }

    @Override
    public void pChangeModelSelectMember() {
        mSublcdManager.clearContentArea(getContext(), true);


        TTSProfesstion.addSpeak("Group member");
        mSublcdManager.drawText(getContext(), 0, 28, 128, 55, 17, "Group member", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);

    }

    @Override
    public void pShowSetting(CommonParam commonParam) {
        // Empty or null text is not spoken and becomes "" so the concatenation below never
        // produces "null".
        String txt = commonParam.getString();
        if (!TextUtils.isEmpty(txt)) {
            TTSProfesstion.addSpeak(txt);
        } else {
            txt = "";
        }

        mSublcdManager.clearContentArea(getContext(), true);

        // Three-row layout: title at 15..33 in size 14, dashed divider at 33..45 in size 12, value
        // at 47..64 in size 14. Wrapping is off, so each row stays on one line.
        mSublcdManager.drawText(getContext(), 0, 15, 128, 33, 14, getString(R.string.item_set), COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        mSublcdManager.drawText(getContext(), 0, 33, 128, 45, 12, "- - - - - - - - - - - - - - - - - - - - - - - - -", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);


        // getArgs1 is unboxed here, so it must be non-null. A value of 1 marks an on/off item: txt
        // "Sound" with getaBoolean true shows "Sound------" followed by the btn_on string.
        if (commonParam.getArgs1() == 1) {//打开和关闭模式
            String showTxt = commonParam.getaBoolean() ? txt + "------" + getString(R.string.btn_on) :
                    txt + "------" + getString(R.string.btn_off);

            mSublcdManager.drawText(getContext(), 0, 47, 128, 64, 14, showTxt, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

        } else {
            mSublcdManager.drawText(getContext(), 0, 47, 128, 64, 14, txt, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        }
    }

    @Override
    public void pSpeakerPlay(String userAndAlias) {
        mSublcdManager.clearContentArea(getContext(), true);
        // Playback screen with a hint row and then the speaker, both left-aligned from x 15.
        mSublcdManager.drawText(getContext(), 15, 20, 128, 40, 14, getString(R.string.hint_ptt_speak_ing), COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);
        mSublcdManager.drawText(getContext(), 15, 40, 128, 64, 14, userAndAlias, COLOR_WHITE, AlignmentModel.LEFT, AutoNewLine.YES);

    }


    @Override
    public void pSpeakerRecord(String userAndAlias) {
        mSublcdManager.clearContentArea(getContext(), true);

        // The recording screen shows only the given name as a centred banner.
        mSublcdManager.drawText(getContext(), 0, 28, 128, 55, 17, userAndAlias, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);

    }

    @Override
    public void pShowGroupList(CommonParam commonParam) {


        // Follows the same speech rule as pShowSetting.
        String groupStr = commonParam.getString();
        if (TextUtils.isEmpty(groupStr)) {
            groupStr = "";
        } else {
            TTSProfesstion.addSpeak(groupStr);
        }
        // A null index or size defaults to 0; index 2 of 7 makes the header "(2/7)".
        int index = commonParam.getArgs1() == null ? 0 : commonParam.getArgs1();
        int allSize = commonParam.getArgs2() == null ? 0 : commonParam.getArgs2();

        mSublcdManager.clearContentArea(getContext(), true);
        mSublcdManager.drawText(getContext(), 0, 15, 128, 33, 14, getString(R.string.workgrp) + "(" + index + "/" + allSize + ")", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        mSublcdManager.drawText(getContext(), 0, 33, 128, 45, 12, "- - - - - - - - - - - - - - - - - - - - - - - - -", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        mSublcdManager.drawText(getContext(), 0, 47, 128, 64, 14, groupStr, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

    }

    @Override
    public void pShowMemberList(CommonParam commonParam) {

        // Same layout and defaults as pShowGroupList, with a literal header in place of the
        // workgrp string.
        String itemAndAlias = commonParam.getString();
        int index = commonParam.getArgs1() == null ? 0 : commonParam.getArgs1();
        int allSize = commonParam.getArgs2() == null ? 0 : commonParam.getArgs2();

        if (TextUtils.isEmpty(itemAndAlias)) {
            itemAndAlias = "";
        } else {
            TTSProfesstion.addSpeak(itemAndAlias);
        }

        mSublcdManager.clearContentArea(getContext(), true);
        mSublcdManager.drawText(getContext(), 0, 15, 128, 33, 14, "Group member" + "(" + index + "/" + allSize + ")", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        mSublcdManager.drawText(getContext(), 0, 33, 128, 45, 12, "- - - - - - - - - - - - - - - - - - - - - - - - -", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        mSublcdManager.drawText(getContext(), 0, 47, 128, 64, 14, itemAndAlias, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

    }

    @Override
    public void pChangeModelSet() {
        mSublcdManager.clearContentArea(getContext(), true);


        // The speech call takes the resource id, while drawing needs the resolved string.
        TTSProfesstion.addSpeak(R.string.item_set);
        mSublcdManager.drawText(getContext(), 0, 28, 128, 55, 17, getContext().getString(R.string.item_set), COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.YES);
    }

    @Override
    public void pShowVersion(String newVersion, String newVersionContent) {
        mSublcdManager.clearContentArea(getContext(), true);
        // An empty newVersion shows the current build's version in the header; otherwise "New
        // version:" is followed by newVersion. Both branches put newVersionContent in the bottom
        // row.
        if (TextUtils.isEmpty(newVersion)) {
            String curVersion = AppBuildConfig.getAppVersionName();
            mSublcdManager.drawText(getContext(), 0, 15, 128, 33, 14, getString(R.string.current_version) + ":" + curVersion, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

            mSublcdManager.drawText(getContext(), 0, 33, 128, 45, 12, "- - - - - - - - - - - - - - - - - - - - - - - - -", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

            mSublcdManager.drawText(getContext(), 0, 47, 128, 64, 14, newVersionContent, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

        } else {

            mSublcdManager.drawText(getContext(), 0, 15, 128, 33, 14, "New version:" + newVersion, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

            mSublcdManager.drawText(getContext(), 0, 33, 128, 45, 12, "- - - - - - - - - - - - - - - - - - - - - - - - -", COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);

            mSublcdManager.drawText(getContext(), 0, 47, 128, 64, 14, newVersionContent, COLOR_WHITE, AlignmentModel.CENTER, AutoNewLine.NO);
        }

    }


    @Override
    public void pInstallApk(Context desContext, String apkPath) {
        // Nothing is drawn here; installation is handed off by broadcasting an intent that carries
        // the APK path as an extra, sent through desContext.
        Intent intent = new Intent();
        intent.setAction("com.rich.action_INSTALLER_APK_INTERFACE_SET");
        intent.putExtra("com.rich.extra_INSTALLER_INTERFACE_SET_STATE", apkPath);
        desContext.sendBroadcast(intent);
    }
}
