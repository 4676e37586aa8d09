/*
 * Drives a small LCD, where every rectangle fits in 128 by 48 pixels, through the device's display
 * system service, and voices some screens through text to speech. pInitServer must run first to
 * fetch the service. Every drawing method then follows one order: initDisplayMode, one or more
 * text or picture placements in pixel rectangles, and updateLCDDisplay to show them. A
 * RemoteException is printed and the drawing stops there. APK install is passed to
 * E350UpdateVersionImpl.
 */
package com.nordadex.ptt.ui_custom.draw_screen;

import android.annotation.SuppressLint;
import android.app.lcddisplay.ILcdDisplayService;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import thc.utils.listener.CommonParam;

public class E350DrawScreenUI extends DrawScreenUIBase {

    /**
     * The service name given to getSystemService; it is not a Context constant, so pInitServer
     * suppresses the WrongConstant lint check.
     */
    final String LCD_SERVER = "lcddisplay";

    /**
     * Null until pInitServer runs; any drawing method called before then throws
     * NullPointerException.
     */
    private ILcdDisplayService mILcdDisplayService;

    @Override
    @SuppressLint("WrongConstant")
    public void pInitServer(Context context) {
        mILcdDisplayService =
                (ILcdDisplayService) context.getSystemService(LCD_SERVER);
    }

    @Override
    public void pStartApp(String startText) {
        try {
            // Without start text the label fills rows 14 to 48; with it the label takes rows 14 to
            // 31 and the text takes rows 31 to 48.
            mILcdDisplayService.initDisplayMode(ModelScreen.NON_FULL, 0);
            if (TextUtils.isEmpty(startText)) {
                mILcdDisplayService.setDisplayStringPro(
                        "启动中", new Rect(0, 14, 128, 48), AlignmentModel.CENTER, 0, 22);
            } else {
                mILcdDisplayService.setDisplayStringPro(
                        "启动中", new Rect(0, 14, 128, 31), AlignmentModel.CENTER, 0, 22);
                mILcdDisplayService.setDisplayStringPro(
                        startText, new Rect(0, 31, 128, 48), AlignmentModel.CENTER, 0, 22);
            }
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pShowUser(String userId, String loginName, String ipAdr, Context context) {
        // Date, weekday and time are read once and share the top row in three columns split at x
        // 43 and 85.
        ProjectHelp.DateTimeB dateTimeB = ProjectHelp.getDateTime(context);
        String dateStr = dateTimeB.dateSimpleStr;
        String weekStr = dateTimeB.weekStr;
        String timeStr = dateTimeB.timeStr;
        try {
            // The only method that uses the full-screen auto-dismiss mode.
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL_AUTO_DISMISS, 0);
            mILcdDisplayService.setDisplayStringPro(dateStr, new Rect(0, 0, 43, 16), AlignmentModel.CENTER, 0, 17);
            mILcdDisplayService.setDisplayStringPro(weekStr, new Rect(43, 0, 85, 16), AlignmentModel.CENTER, 0, 17);
            mILcdDisplayService.setDisplayStringPro(timeStr, new Rect(85, 0, 128, 16), AlignmentModel.CENTER, 0, 17);
            // The first two arguments are joined by a slash on the middle row, and the third goes
            // on the bottom row.
            mILcdDisplayService.setDisplayStringPro(userId + "/" + loginName, new Rect(0, 16, 128, 32), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.setDisplayStringPro(ipAdr, new Rect(0, 32, 128, 48), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pShowMainGroup(String mainGroupStr) {
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.NON_FULL, 0);
            mILcdDisplayService.setDisplayStringPro(
                    mainGroupStr, new Rect(0, 14, 128, 48), AlignmentModel.CENTER, 0, 22);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pSipStatus(String mainGroupStr, boolean speakIng) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps each icon at its stored pixel size, so it lands
        // exactly in its fixed rectangle.
        options.inScaled = false;
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.NON_FULL, 0);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_play_voice, options);
            // The play icon always sits at the left edge; the speak icon is added at the right
            // edge only while speakIng is true, and the text is kept to x 15 to 112 between them.
            mILcdDisplayService.setDisplayPicture(bitmap, new Rect(0, 23, 15, 39));

            if (speakIng) {
                Bitmap speakImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_speak_voice, options);
                mILcdDisplayService.setDisplayPicture(speakImg, new Rect(112, 23, 127, 39));
            }

            // A null group name is drawn as empty text.
            if (mainGroupStr == null)
                mainGroupStr = "";

            mILcdDisplayService.setDisplayStringPro(
                    mainGroupStr, new Rect(15, 14, 112, 48), AlignmentModel.CENTER, 0, 22);

            mILcdDisplayService.updateLCDDisplay();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pChangeModelSelectGroup() {
        // Spoken before drawing, so the label is heard even when a display call then fails.
        TTSProfesstion.addSpeak("选择工作组");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap selectImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_group_select, options);
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL, 0);
            // The 28-pixel icon is centred: 50 plus 28 ends at 78, which leaves 50 pixels on each
            // side of 128.
            mILcdDisplayService.setDisplayPicture(selectImg, new Rect(50, 0, 78, 24));
            mILcdDisplayService.setDisplayStringPro(
                    "选择工作组", new Rect(0, 24, 128, 48), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pChangeModelSelectMember() {
        TTSProfesstion.addSpeak("工作组成员");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap selectImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_member_select, options);
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL, 0);
            // The 24-pixel icon is centred with 52 pixels on each side.
            mILcdDisplayService.setDisplayPicture(selectImg, new Rect(52, 0, 76, 24));
            mILcdDisplayService.setDisplayStringPro(
                    "工作组成员", new Rect(0, 24, 128, 48), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pSpeakerPlay(String text) {
        // Both speaker screens share one layout and differ only in the icon that the id selects.
        speaker(text, 1);

    }

    @Override
    public void pSpeakerRecord(String text) {
        speaker(text, 2);
    }

    @Override
    public void pShowGroupList(CommonParam commonParam) {
        // A non-empty payload is both spoken and shown; a null or empty one is drawn blank and not
        // spoken.
        String payloadTips = commonParam.getString();
        if (!TextUtils.isEmpty(payloadTips)) {
            TTSProfesstion.addSpeak(payloadTips);
        } else {
            payloadTips = "";
        }
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL, 0);
            mILcdDisplayService.setDisplayStringPro(
                    "工作组", new Rect(0, 0, 128, 16), AlignmentModel.CENTER, 0, 22);
            mILcdDisplayService.setDisplayStringPro(
                    "----------------------------------", new Rect(0, 16, 128, 18), AlignmentModel.CENTER, 0, 14);
            mILcdDisplayService.setDisplayStringPro(payloadTips + "", new Rect(0, 18, 128, 48), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pShowMemberList(CommonParam commonParam) {
        String payloadTips = commonParam.getString();
        if (!TextUtils.isEmpty(payloadTips)) {
            TTSProfesstion.addSpeak(payloadTips);
        } else {
            payloadTips = "";
        }
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL, 0);
            mILcdDisplayService.setDisplayStringPro(
                    "工作组成员", new Rect(0, 0, 128, 16), AlignmentModel.CENTER, 0, 22);
            mILcdDisplayService.setDisplayStringPro(
                    "----------------------------------", new Rect(0, 16, 128, 18), AlignmentModel.CENTER, 0, 22);
            mILcdDisplayService.setDisplayStringPro(payloadTips + "", new Rect(0, 18, 128, 48), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pShowSetting(CommonParam commonParam) {
        String payloadTips = commonParam.getString();
        if (!TextUtils.isEmpty(payloadTips)) {
            TTSProfesstion.addSpeak(payloadTips);
        } else {
            payloadTips = "";
        }
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL, 0);
            mILcdDisplayService.setDisplayStringPro(
                    "设置", new Rect(0, 0, 128, 16), AlignmentModel.CENTER, 0, 22);
            mILcdDisplayService.setDisplayStringPro(
                    "----------------------------------", new Rect(0, 16, 128, 18), AlignmentModel.CENTER, 0, 22);
            // args1 equal to 1 marks an on/off item, and aBoolean adds an on (开) or off (关) suffix
            // to the text.
            if (commonParam.getArgs1() == 1) {
                if (commonParam.getaBoolean()) {
                    payloadTips += ("------开");
                } else {
                    payloadTips += ("------关");
                }
                mILcdDisplayService.setDisplayStringPro(payloadTips + "", new Rect(0, 18, 128, 48), AlignmentModel.CENTER, 0, 28);

            } else {
                mILcdDisplayService.setDisplayStringPro(payloadTips + "", new Rect(0, 18, 128, 48), AlignmentModel.CENTER, 0, 28);
            }
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pChangeModelSet() {
        TTSProfesstion.addSpeak("设置");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap selectImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_setting, options);
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.FULL, 0);
            mILcdDisplayService.setDisplayPicture(selectImg, new Rect(52, 0, 76, 24));
            mILcdDisplayService.setDisplayStringPro(
                    "设置", new Rect(0, 24, 128, 48), AlignmentModel.CENTER, 0, 28);
            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pShowVersion(String m_newVersion, String msg) {
        try {
            mILcdDisplayService.initDisplayMode(ModelScreen.NON_FULL, 0);
            // Without a new version the current app version is shown instead; msg goes on the
            // second line in both cases.
            if (TextUtils.isEmpty(m_newVersion)) {
                String curVersion = AppBuildConfig.getAppVersionName();
                mILcdDisplayService.setDisplayStringPro(
                        "当前版本:" + curVersion, new Rect(0, 14, 128, 31), AlignmentModel.CENTER, 0, 14);
                mILcdDisplayService.setDisplayStringPro(
                        msg, new Rect(0, 31, 128, 48), AlignmentModel.CENTER, 0, 14);


            } else {
                mILcdDisplayService.setDisplayStringPro(
                        "新版本:" + m_newVersion, new Rect(0, 14, 128, 31), AlignmentModel.CENTER, 0, 14);
                mILcdDisplayService.setDisplayStringPro(
                        msg, new Rect(0, 31, 128, 48), AlignmentModel.CENTER, 0, 14);
            }

            mILcdDisplayService.updateLCDDisplay();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pInstallApk(Context context, String finePath) {
        // Each call makes a new updater, so each install binds to the update service again.
        E350UpdateVersionImpl.build().updateApk(context, finePath);
    }

    private void speaker(String text, int id) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        try {
            // Id 1 draws the play icon and id 2 the speak icon, in the same left slot; the text
            // starts at x 15 to clear it.
            mILcdDisplayService.initDisplayMode((id == 0 ? ModelScreen.NON_FULL_AUTO_DISMISS : ModelScreen.NON_FULL), 0);
            if (id == 1) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_play_voice, options);
                mILcdDisplayService.setDisplayPicture(bitmap, new Rect(0, 23, 15, 39));
            } else if (id == 2) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_speak_voice, options);
                mILcdDisplayService.setDisplayPicture(bitmap, new Rect(0, 23, 15, 39));
            }
            if (text == null)
                text = "";
            mILcdDisplayService.setDisplayStringPro(
                    text, new Rect(15, 14, 128, 48), AlignmentModel.CENTER, 0, 22);

            mILcdDisplayService.updateLCDDisplay();


        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    interface BackType {
        int WHITE_BG_BLACK_TX = 0;
        int BLACK_BG_WHITE_TX = 1;
    }

    /**
     * Codes for initDisplayMode: FULL is used for the menu and list pages, NON_FULL for the single
     * status screens.
     */
    interface ModelScreen {
        int NON_FULL = 1;
        int FULL = 2;
        int FULL_AUTO_DISMISS = 3;
        int NON_FULL_AUTO_DISMISS = 4;
    }

    /**
     * Codes for setDisplayStringPro; every call in this class uses CENTER.
     */
    interface AlignmentModel {
        int LEFT = 1;
        int CENTER = 2;
        int RIGHT = 3;
    }

    private Bitmap[] getRecordDrawableArr(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap im1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.voice_other_1, options);
        Bitmap im2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.voice_other_2, options);
        Bitmap im3 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.voice_other_3, options);


        Bitmap[] bmArr = {im1, im2, im3
        };

        return bmArr;
    }


}
