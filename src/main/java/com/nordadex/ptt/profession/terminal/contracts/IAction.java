/*
 * Holds the action-name strings that the terminal matches or emits for each device family, one
 * nested interface per family, plus two interfaces for the key-event lists themselves. IActionFun
 * declares per-event getters that return lists of such strings. IActionAll exposes static
 * shortcuts that forward to IActionManager. Every field is implicitly public static final and a
 * compile-time constant, so its value is inlined into the classes that use it: after changing a
 * value here, those callers must be recompiled. Many values repeat across families, so matching by
 * value alone cannot tell which family a string came from.
 */
package com.nordadex.ptt.profession.terminal.contracts;

import java.util.List;

/**
 * Declares no members of its own and acts only as a namespace; nested interfaces are implicitly
 * public and static, so callers reach them as IAction.IActionF100.PTT_down or by importing the
 * nested type.
 */
public interface IAction {


    /**
     * A contract for one source of key actions: each getter returns the action strings for one
     * logical event, letting callers handle a press without knowing the device-specific names.
     */
    interface IActionFun {

        /**
         * Its name suggests a union of the lists below, but nothing here enforces that; the
         * content is up to each implementation.
         */
        List<String> getActionAll();

        List<String> getActionBootOpen();

        List<String> getActionBootClose();

        List<String> getActionPttDown();

        List<String> getActionPttUp();

        List<String> getActionFunOne();

        List<String> getActionFunTwo();

        List<String> getActionFunThree();

        /**
         * Each of the nine getters returns a List, so an implementation that has no actions for an
         * event decides whether to return an empty list or null, and callers iterating the result
         * depend on that choice.
         */
        List<String> getActionFunSos();


    }

    /**
     * Static methods on an interface cannot be inherited or overridden, so these are always called
     * as IAction.IActionAll.getPttAll() and so on.
     */
    interface IActionAll {

        /**
         * Each of these eight methods forwards directly with no extra logic, so null handling,
         * ordering and whether the returned list may be changed are whatever IActionManager
         * provides.
         */
        static List<String> getBootCloseAll() {
            return IActionManager.getAllBootClose();
        }

        static List<String> getBootOpenAll() {
            return IActionManager.getAllBootOpen();
        }

        /**
         * Forwards to getAllPttAll, the only method here whose target name repeats "All"; by its
         * name the result likely combines down and up actions, but that rests on IActionManager.
         */
        static List<String> getPttAll() {
            return IActionManager.getAllPttAll();
        }

        static List<String> getPttDownAll() {
            return IActionManager.getAllPttDown();
        }

        static List<String> getPttUpAll() {
            return IActionManager.getAllPttUp();
        }

        static List<String> getFunOneAll() {
            return IActionManager.getAllFunOne();
        }

        static List<String> getFunTwoAll() {
            return IActionManager.getAllFunTwo();
        }

        /**
         * Forwards to getAllSos, which does not follow the getAllFunX pattern of the methods
         * above.
         */
        static List<String> getFunSosAll() {
            return IActionManager.getAllSos();
        }
    }


    /**
     * Three separate actions: two turn a colour on and a single one turns the LED off.
     */
    interface IActionSndSys {
        String LED_RED_On = "com.gwsd.android.sys.red.on";
        String LED_Green_On = "com.gwsd.android.sys.green.on";
        String LED_Off = "com.gwsd.android.sys.off";
    }

    interface IActionSndGW {
        String LED_GREEN_On = "com.android.action.wlstal.led.open.green";
        /**
         * LED_GREEN_Off and LED_RED_Off share one value, so code receiving this string cannot tell
         * which colour was meant, and a switch over both constants would fail to compile with a
         * duplicate case label.
         */
        String LED_GREEN_Off = "com.android.action.wlstal.led.close";

        String LED_RED_On = "com.android.action.wlstal.led.open.red";
        String LED_RED_Off = "com.android.action.wlstal.led.close";

        String GPS_SWITCH = "com.android.action.wlstal.switchGps";
    }

    interface IActionRcvGW {

        String ACTION_KeyEven_AccessibilityService = "com.android.action.wlstal.AccessibilityService.KeyEven";
        /**
         * Unlike the other members here, this is a bare word rather than a dotted action name.
         */
        String keycode = "keycode";


        String PTT = "com.android.action.wlstal.ptt";
        String CHANNEL_KEY = "com.android.action.wlstal.channelKey";
        String CHANNEL_limit_KEY = "com.android.action.wlstal.limitChannelKey";
        String SOS = "com.android.action.wlstal.sos";
        String PhotographUp = "com.android.action.wlstal.photographUp";
        String RecordingUp = "com.android.action.wlstal.recordingUp";

        String MENU = "com.android.action.wlstal.menu";
        String Confirm = "com.android.action.wlstal.confirm";
        String BTN1_KEY = "com.android.action.wlstal.button1Key";
        String BTN2_KEY = "com.android.action.wlstal.button2Key";
        String VideoShooting = "com.android.action.wlstal.videoShooting";
        String CAMERA = "com.android.action.wlstal.camera";

        /**
         * Boot on and off use the suffixes boot_on and boot_off on the same prefix as the keys
         * above.
         */
        String BOOT = "com.android.action.wlstal.boot_on";
        String BOOT_close = "com.android.action.wlstal.boot_off";


    }

    /**
     * PTT_down and PTT_up carry the same values as IActionUniproHotKey.PTT_Down and PTT_Up, as do
     * the P1 and P2 pairs with its SOS and VB pairs.
     */
    interface IActionLSRecv {
        String PTT_down = "unipro.hotkey.ptt.down";
        String PTT_up = "unipro.hotkey.ptt.up";
        //P1是sos
        String P1_Down = "unipro.hotkey.sos.down";
        String P1_Up = "unipro.hotkey.sos.up";

        //P2是音量键
        String P2_Down = "unipro.hotkey.vb.down";
        String P2_up = "unipro.hotkey.vb.up";
    }


    interface IActionRcvF1 {


        String PTT_down = "android.intent.action.ptt.down";
        String PTT_up = "android.intent.action.ptt.up";

        /**
         * The "_1" pair duplicates the unipro hotkey PTT values, so this group matches PTT under
         * two different naming schemes.
         */
        String PTT_down_1 = "unipro.hotkey.ptt.down";
        String PTT_up_1 = "unipro.hotkey.ptt.up";

        String SOS_DOWN = "android.intent.action.sos.down";
        String SOS_UP = "android.intent.action.sos.up";

        String Friends = "android.intent.action.friends";

        //锁屏键
        String LOCK_screen = "android.intent.action.elink.lockscreen";
        String UNLOCK_screen = "android.intent.action.elink.unlockscreen";

        //设置
        String SETTING = "com.corget.show.setting";

        //以下通过TTS回访
        String TTS_GUB = "android.ptt.curr.info.play";
        String TTS_GROUP = "android.ptt.curr.group";
        String TTS_USET = "android.ptt.curr.user";
        String TTS_BATT = "android.ptt.curr.batt.level";

        /**
         * The P1 to P3 values equal the p1 to p3 constants in IActionUniproHotKey, but that
         * interface also defines long-press values, which this group lacks.
         */
        String P1_DOWN = "unipro.hotkey.p1.down";
        String P1_UP = "unipro.hotkey.p1.up";

        String P2_DOWN = "unipro.hotkey.p2.down";
        String P2_UP = "unipro.hotkey.p2.up";

        String P3_DOWN = "unipro.hotkey.p3.down";
        String P3_UP = "unipro.hotkey.p3.up";


    }

    interface IActionSndF1 {

        /**
         * These LED names map to PTT transmit and receive start/over actions rather than to
         * dedicated LED actions.
         */
        String LED_RED = "android.ptt.send.start";
        String LED_CLOSE_RED = "android.ptt.send.over";
        String LED_GREEN = "android.ptt.recv.start";
        String LED_GREEN_CLOSE = "android.ptt.recv.over";

        //开启gps
        String GPS_On = "android.intent.action.GPS_ON";
        //关闭gps
        String GPS_Off = "android.intent.action.GPS_OFF";

        String installApk = "com.elink.silenceinstall.androidApk";

        String ptt_online = "android.ptt.online";
        String ptt_offline = "android.ptt.offline";

    }

    /**
     * Four PTT spellings live here; PTT_down2 and PTT_up2 equal the PTT pair in IActionA19s and
     * IActionTelo, and PTT_evt has no paired up value.
     */
    interface IActionNJXRcv {
        String PTT_down1 = "com.interphone.ptt.keydown";
        String PTT_up1 = "com.interphone.ptt.keyup";

        String PTT_down = "android.ppt.action";
        String PTT_up = "android.ppt2.action";

        String PTT_down2 = "android.intent.action.PTT.down";
        String PTT_up2 = "android.intent.action.PTT.up";

        String GLOBAL_btn = "android.intent.action.GLOBAL_BUTTON";

        String PTT_evt = "com.android.action.ptt";

    }

    /**
     * The PTT and POC keys each have a down/up pair, while the two knob channel values are single
     * actions with no up counterpart.
     */
    interface IActionRunbo {


        String PTT_DOWN = "com.runbo.ptt.key.down";
        String PTT_UP = "com.runbo.ptt.key.up";

        String POC_DOWN = "com.runbo.poc.key.down";
        String POC_UP = "com.runbo.poc.key.up";

        String SOS_DOWN = "com.runbo.sos.key.down";
        String SOS_UP = "com.runbo.sos.key.up";

        String CHANNEL = "com.runbo.knobkey.channel";
        String CHANNEL2 = "com.runbo.knobkey.channel2";

    }

    /**
     * Every key here follows one triple of down, up and long, and the earpiece PTT has its own
     * triple separate from the body PTT.
     */
    interface IActionALKRcv {

        String PTT_down = "alk.hotkey.ptt.down";
        String PTT_up = "alk.hotkey.ptt.up";
        String PTT_Long = "alk.hotkey.ptt.long";

        String PTT_down_Ear = "alk.hotkey.ear.ptt.down";
        String PTT_up_Ear = "alk.hotkey.ear.ptt.up";
        String PTT_Long_Ear = "alk.hotkey.ear.ptt.long";

        String SOS_Down = "alk.hotkey.sos.down";
        String SOS_Up = "alk.hotkey.sos.up";
        String SOS_Long = "alk.hotkey.sos.long";

        String P1_Down = "alk.hotkey.p1.down";
        String P1_Up = "alk.hotkey.p1.up";
        String P1_Long = "alk.hotkey.p1.long";

        String P2_Down = "alk.hotkey.p2.down";
        String P2_Up = "alk.hotkey.p2.up";
        String P2_Long = "alk.hotkey.p2.long";

        String P3_Down = "alk.hotkey.p3.down";
        String P3_Up = "alk.hotkey.p3.up";
        String P3_Long = "alk.hotkey.p3.long";

        String P4_Down = "alk.hotkey.p4.down";
        String P4_Up = "alk.hotkey.p4.up";
        String P4_Long = "alk.hotkey.p4.long";

    }

    /**
     * Same values as the GPS constants in IActionSndF1.
     */
    interface IActionALKSnd {

        String GPS_On = "android.intent.action.GPS_ON";

        String GPS_Off = "android.intent.action.GPS_OFF";


    }

    /**
     * ACTION_BRING_TO_FRONT and Alarm are dotted action names, while the two Flag_ members are
     * plain words in another style.
     */
    interface IActionAlarm {

        String ACTION_BRING_TO_FRONT = "com.appfragm.receive.BringToFrontReceiver";
        String Alarm = "com.appfragm.receive.AlarmManager";
        String Flag_Alarm = "Flag_Alarm";
        /**
         * The value differs from the field name (it ends in LED, not Sys), so code must refer to
         * the constant rather than retype the name.
         */
        String Flag_Alarm_Sys = "Flag_Alarm_LED";
    }

    /**
     * H1_KEY is a single generic key-event action rather than a down/up pair.
     */
    interface IActionLAWRcv {

        String T8_KEY = "com.key.broadcast";

        String H1_KEY = "android.intent.action.KEY_EVENT";


    }

    /**
     * Adds nothing of its own: every constant of IActionUniproHotKey is inherited, so
     * IActionG18Recv.PTT_Down resolves to the same string.
     */
    interface IActionG18Recv extends IActionUniproHotKey{

    }

    /**
     * Likewise an empty extension, inheriting LED and GPS from IActionUniproHotKeySnd.
     */
    interface IActionG18Send extends IActionUniproHotKeySnd{

    }


    /**
     * Every key except PTT has down, up and long values; PTT has only down and up.
     */
    interface IActionUniproHotKey {

        String PTT_Down = "unipro.hotkey.ptt.down";
        String PTT_Up = "unipro.hotkey.ptt.up";

        String SOS_Down = "unipro.hotkey.sos.down";
        String SOS_Up = "unipro.hotkey.sos.up";
        String SOS_Long = "unipro.hotkey.sos.long";

        String P1_Down = "unipro.hotkey.p1.down";
        String P1_Up = "unipro.hotkey.p1.up";
        String P1_Long = "unipro.hotkey.p1.long";

        String P2_Down = "unipro.hotkey.p2.down";
        String P2_Up = "unipro.hotkey.p2.up";
        String P2_Long = "unipro.hotkey.p2.long";

        String P3_Down = "unipro.hotkey.p3.down";
        String P3_Up = "unipro.hotkey.p3.up";
        String P3_Long = "unipro.hotkey.p3.long";

        String VB_Down = "unipro.hotkey.vb.down";
        String VB_Up = "unipro.hotkey.vb.up";
        String VB_Long = "unipro.hotkey.vb.long";
    }

    /**
     * A single "set" action per feature, unlike the on/off pairs other families use.
     */
    interface IActionUniproHotKeySnd {
        String LED = "unipro.led.set";

        String GPS = "unipro.gps.set";

    }

    interface IActionQM011Send {
        String LED = "qmstar.ptt.led.set";

        String GPS = "qmstar.ptt.gps.set";

    }

    /**
     * The menu key has a long-press value while PTT has only down and up.
     */
    interface IActionQM011Recv {

        String Menu_down = "qmstar.keyflag.menu.down";
        String Menu_up = "qmstar.keyflag.menu.up";
        String Menu_long = "qmstar.keyflag.menu.long";

        String PTT_down = "qmstar.keyflag.ptt.down";
        String PTT_up = "qmstar.keyflag.ptt.up";

    }

    /**
     * The FUN1 values are the unipro sos trio and the FUN2 values the vb trio, so a FUN1 press and
     * an SOS press from IActionUniproHotKey arrive as the same string.
     */
    interface IActionLSQ168 {

        String INSTALL_APK = "unipro.install.pack";
        String PTT_DOWN = "unipro.hotkey.ptt.down";
        String PTT_UP = "unipro.hotkey.ptt.up";
        String LEFT_DOWN_KEY_LONG = "unipro.hotkey.star.long";//左下
        String FUN1_DOWN = "unipro.hotkey.sos.down";
        String FUN1_UP = "unipro.hotkey.sos.up";
        String FUN1_LONG = "unipro.hotkey.sos.long";
        String FUN2_DOWN = "unipro.hotkey.vb.down";
        String FUN2_UP = "unipro.hotkey.vb.up";
        String FUN2_LONG = "unipro.hotkey.vb.long";

    }

    /**
     * SOS and PTT are told apart only by the last segment of the action name.
     */
    interface IActionL243 {

        String SOS_DOWN = "android.intent.action.side_key.keydown.SOS";
        String SOS_UP = "android.intent.action.side_key.keyup.SOS";
        String PTT_down = "android.intent.action.side_key.keydown.PTT";
        String PTT_up = "android.intent.action.side_key.keyup.PTT";
    }

    /**
     * PTT_down and PTT_up equal IActionRS805's pair, so handling written for one family also
     * matches the other.
     */
    interface IActionF100 {

        String PTT_down = "com.android.intent.ptt.down";
        String PTT_up = "com.android.intent.ptt.up";
        String PTT_Long = "com.android.intent.ptt.longpress";

        String SOS_DOWN = "com.android.intent.sos.down";
        String SOS_UP = "com.android.intent.sos.up";
        String SOS_Long = "com.android.intent.sos.longpress";

        String CAMEAR_Down = "com.android.intent.cam.down";
        String CAMEAR_Up = "com.android.intent.cam.up";
        String CAMEAR_Long = "com.android.intent.cam.longpress";
    }

    interface IActionA19s {
        String PTT_DOWN = "android.intent.action.PTT.down";
        String PTT_UP = "android.intent.action.PTT.up";

        String SOS_DOWN = "android.intent.action.SOS.down";
        String SOS_UP = "android.intent.action.SOS.up";
        /**
         * Matching on action names is case sensitive, so this value (with SOS in capitals) differs
         * from IActionTelo.SOS_LONG (lower-case sos).
         */
        String SOS_LONG = "android.intent.action.SOS.longpress";

    }

    /**
     * Only a PTT down/up pair is defined for this family.
     */
    interface IActionAORO {

        String PTT_DOWN = "com.ptt.key.down";
        String PTT_UP = "com.ptt.key.up";

    }

    interface IActionRS805 {
        String PTT_DOWN = "com.android.intent.ptt.down";
        String PTT_UP = "com.android.intent.ptt.up";

    }

    /**
     * The single member here is a volume-up long press.
     */
    interface IActionV1901A {

        String VOLUMEUP_LONGPRESS = "vivo.app.action.VIVO_EMM_VOLUMEUP_LONGPRESS";
    }

    /**
     * Recording start and stop are separate actions, and volume is raised and lowered through two
     * actions rather than a down/up pair.
     */
    interface IActionHandMiR510 {

        String FUN_RECORRD_START = "handmi.r510.action.record_start";
        String FUN_RECORRD_STOP = "handmi.r510.action.record_stop";
        String FUN_TAKEPHOTE = "handmi.r510.action.takephote";
        String FUN_SOS = "handmi.r510.action.sos";

        String FUN_VOLUME_ADD="handmi.r510.action.volume.add";
        String FUN_VOLUME_MINUS="handmi.r510.action.volume.minus";

        //断开蓝牙
        String BLU_DISCONNECT = "handmi.r510.action.blu_disconnect";
    }

    /**
     * PTT is spelled three ways in down/up pairs, and the knob turns each have three alternative
     * values, so code that matches any one direction must check all three.
     */
    interface IActionTelo {


        String PTT_Down = "android.intent.action.PTT.down";
        String PTT_Up = "android.intent.action.PTT.up";

        String PTT_Down2 = "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_DOWN";
        String PTT_Down3 = "com.kodiak.intent.action.PTT_Button，KeyEvent.ACTION_DOWN";
        String PTT_Up2 = "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_UP";
        String PTT_Up3 = "com.kodiak.intent.action.PTT_Button，KeyEvent.ACTION_UP";

        String SOS_Down = "android.intent.action.SOS.down";
        String SOS_Up = "android.intent.action.SOS.up";
        String SOS_LONG = "android.intent.action.sos.longpress";

        String KNOB_Down = "android.intent.action.KNOB_PRESS.down";
        String KNOB_Up = "android.intent.action.KNOB_PRESS.up";
        String KNOB_MINUS = "android.intent.action.KNOB_MINUS";

        String KNOB_MINUS_2 = "com.android.action.KEYCODE_BACKWARD";//左转

        String KNOB_MINUS_3 = "android.intent.action.CHANNELDOWN";//左转

        String KNOB_PLUS = "android.intent.action.KNOB_PLUS";
        String KNOB_PLUS_2 = "com.android.action.KEYCODE_FORWARD_NEW";//右转

        String KNOB_PLUS_3 = "android.intent.action.CHANNELUP";//右转

        String SPK_Down = "android.intent.action.SPK.down";
        String SPK_Up = "android.intent.action.SPK.up";

        /**
         * The CHANNELUP and CHANNELDOWN down/up values below extend the plain CHANNELUP and
         * CHANNELDOWN knob names above with ".down" or ".up", so a prefix test on the plain name
         * would also match them.
         */
        String Channel_Down1 = "android.intent.action.CHANNELUP.down";

        String Channel_Down2 = "android.intent.action.CHANNELDOWN.down";

        String Channel_Up1 = "android.intent.action.CHANNELUP.up";

        String Channel_Up2 = "android.intent.action.CHANNELDOWN.up";

    }

    /**
     * Inherits every IActionTelo constant and adds the P2 and P3 keys as a further channel pair,
     * numbered 3 and 4 after the inherited 1 and 2.
     */
    interface IActionTeloRcvM5 extends IActionTelo {

        String Channel_Down3 = "android.intent.action.P2.down";

        String Channel_Down4 = "android.intent.action.P3.down";

        String Channel_Up3 = "android.intent.action.P2.up";

        String Channel_Up4 = "android.intent.action.P3.up";

    }

    interface IActionTeloRcvTE300 extends IActionTelo {

        /**
         * Same value as IActionTeloRcvTE390.Monioter, so both families react to one shared start
         * action.
         */
        String BOOT_OPEN = "com.android.action.START_PTT";

        String FUN_DOWN = "android.intent.action.FUN.down";

        String FUN_UP = "android.intent.action.FUN.up";

        String FUN_LONG = "android.intent.action.FUN.longpress";
    }

    /**
     * SOS_UP and SOS_DOWN differ in case from the inherited SOS_Up and SOS_Down, so both sets
     * exist side by side; these values end in keyup and keydown instead.
     */
    interface IActionTeloRcvTE390 extends IActionTelo {

        String KNOB_CLICK_LONG = "com.android.action.KEYCODE_BACK";

        String KNOB_CLICK_SHORT = "com.android.action.KEYCODE_SURE";

        String SOS_UP = "android.intent.action.SOS.keyup";

        String SOS_DOWN = "android.intent.action.SOS.keydown";


        String FUNC_DOWN = "android.intent.action.FUNC.down";

        String FUNC_LONG = "android.intent.action.FUNC_LONG_PRESS";

        String Monioter = "com.android.action.START_PTT";

        /**
         * The result action pairs with IActionTeloSndTE390.ACTION_INSTALL_APK, which shares its
         * prefix without the "_RESULT" part.
         */
        String INSTALL_RESULT = "com.rich.action_INSTALLER_APK_RESULT_INTERFACE_SET";

    }


    /**
     * Outgoing actions for GPS, network mode, package install and opening a settings screen; none
     * of them shares a value with another group here.
     */
    interface IActionTeloSndTE300 {

        String ACTION_GPS_SWITCH = "android.app.action.SetGpsSwitch";

        String ACTION_NETWORK_SWITCH = "com.oem.netmode.set";

        String ACTION_INSTALL_APK = "android.intent.action.VIEW.HIDE";

        String ACTION_START_TELOSETTING = "android.intent.action.start.teloSetting";

    }

    interface IActionTeloSndTE390 {

        String ACTION_INSTALL_APK = "com.rich.action_INSTALLER_APK_INTERFACE_SET";

    }

    /**
     * PTT arrives from two key sources, each with its own down/up pair and its own left/right
     * channel values; the POC PTT pair equals IActionTelo's PTT pair.
     */
    interface IActionWbossX7 {

        String PTT_DOWN_BY_PTT = "com.dfl.s02.pttDown";
        String PTT_UP_BY_PTT = "com.dfl.s02.pttup";

        /**
         * The channel actions are single down events with no matching up value, and the left/right
         * names do not follow the value text: left maps to pttUp.down and right to pttDown.down.
         */
        String CHANNEL_LEFT_BY_PTT = "android.intent.action.pttUp.down";
        String CHANNEL_RIGHT_BY_PTT = "android.intent.action.pttDown.down";


        String PTT_DOWN_BY_POC = "android.intent.action.PTT.down";
        String PTT_UP_BY_POC = "android.intent.action.PTT.up";

        String CHANNEL_LEFT_BY_POC = "android.intent.action.volumeUpKey.down";
        String CHANNEL_RIGHT_BY_POC = "android.intent.action.volumeDownKey.down";

        String SOS_DOWN = "android.intent.action.SOS.down";
        String SOS_UP = "android.intent.action.SOS.up";


        String RECORD_DOWN = "com.wwzl.djj.send.start.record";
        String RECORD_UP = "com.wwzl.djj.send.stop.record";
    }

    /**
     * Seven configuration and control actions; two of them, PrintDesc and writeDomain, use a
     * different package prefix from the rest, so a filter on a single prefix would miss them.
     */
    interface IActionWriteConfig {

        String Action_writeConfig = "com.android.action.wlstal.writeConfig";
        String Action_PrintDesc = "com.android.action.nordadex.printDesc";
        String Action_writeDomain = "com.android.action.nordadex.writeDomain";

        String Action_writeAccPswJPsw = "com.android.action.wlstal.writeAccPswJPsw";
        String Action_writeLogin = "com.android.action.wlstal.writeLogin";



        String Action_writeChangeModel = "com.android.action.wlstal.WriteChangeModel";

        String Action_writeRebootApp = "com.android.action.wlstal.writeRebootApp";
        String Action_writeExitApp = "com.android.action.wlstal.writeExitApp";


    }

}
