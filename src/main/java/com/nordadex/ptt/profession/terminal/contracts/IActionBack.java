/*
 * Collects the broadcast Intent action strings for each supported handset model, in nested
 * interfaces whose Javadoc mostly marks them as receive or send groups. Interface fields are
 * implicitly public, static and final, so every value here is a compile-time constant. Most
 * receive groups offer a static getActionArr() that returns their actions as a list; send groups
 * hold only constants. IActionAll merges actions from several groups by role (PTT press, PTT
 * release, boot, shutdown, function keys, SOS), so one lookup covers the same key on every listed
 * model. Several groups share identical strings, so an action value alone does not always show
 * which group it came from.
 */
package com.nordadex.ptt.profession.terminal.contracts;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 注释：定义所有推送的 Intent Action 值
 */

public interface IActionBack {

    /**
     * 报警器
     */
    interface IActionAlarm {
        //消息推送
        String Alarm = "com.appfragm.receive.AlarmManager";

        /**
         * Unlike the dotted action names around them, Flag_Alarm and Flag_Alarm_Sys hold short
         * plain words and are left out of ActionArray, so getActionArr never returns them.
         */
        String Flag_Alarm = "Flag_Alarm";
        //系统LED灯
        String Flag_Alarm_Sys = "Flag_Alarm_LED";


        String ACTION_BRING_TO_FRONT = "com.appfragm.receive.BringToFrontReceiver";


        /**
         * Returns the shared ActionArray field itself rather than a copy, so every caller sees one
         * list; because it comes from Arrays.asList, add or remove on it throws
         * UnsupportedOperationException, and set would change it for all callers.
         */
        static List<String> getActionArr() {
            return ActionArray;
        }

        /**
         * Built once when IActionAlarm is initialised, since interface fields are static; it holds
         * Alarm then ACTION_BRING_TO_FRONT.
         */
        List<String> ActionArray = Arrays.asList(
                Alarm,
                ACTION_BRING_TO_FRONT
        );
    }


    /**
     * Unipro 热键 接收
     */
    interface IActionUniproHotKey {
        //消息推送
        String PTT_Down = "unipro.hotkey.ptt.down";
        String PTT_Up = "unipro.hotkey.ptt.up";

        /**
         * Every key here except PTT has down, long and up actions; PTT has only down and up.
         */
        String SOS_Down = "unipro.hotkey.sos.down";
        String SOS_Long = "unipro.hotkey.sos.long";
        String SOS_Up = "unipro.hotkey.sos.up";

        String P1_Down = "unipro.hotkey.p1.down";
        String P1_Long = "unipro.hotkey.p1.long";
        String P1_Up = "unipro.hotkey.p1.up";

        String P2_Down = "unipro.hotkey.p2.down";
        String P2_Long = "unipro.hotkey.p2.long";
        String P2_Up = "unipro.hotkey.p2.up";

        String P3_Down = "unipro.hotkey.p3.down";
        String P3_Long = "unipro.hotkey.p3.long";
        String P3_Up = "unipro.hotkey.p3.up";

        String VB_Down = "unipro.hotkey.vb.down";
        String VB_Long = "unipro.hotkey.vb.long";
        String VB_Up = "unipro.hotkey.vb.up";


        /**
         * Builds a fresh ArrayList on each call, so callers may add or remove entries without
         * affecting others; it holds all 17 constants, two for PTT and three each for SOS, P1, P2,
         * P3 and VB.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    PTT_Down, PTT_Up,
                    SOS_Down, SOS_Long, SOS_Up,
                    P1_Down, P1_Long, P1_Up,
                    P2_Down, P2_Long, P2_Up,
                    P3_Down, P3_Long, P3_Up,
                    VB_Down, VB_Long, VB_Up
            ));
            return arr;
        }

    }

    /**
     * ALK 接收
     */
    interface IActionALKRcv {
        //消息推送

        String PTT_down = "alk.hotkey.ptt.down";
        String PTT_up = "alk.hotkey.ptt.up";
        String PTT_Long = "alk.hotkey.ptt.long";

        /**
         * The _Ear actions are separate from the main PTT ones; getPttDownAll and getPttUpAll
         * include both, so either source counts as a PTT press or release.
         */
        String PTT_down_Ear = "alk.hotkey.ear.ptt.down";
        String PTT_up_Ear = "alk.hotkey.ear.ptt.up";
        String PTT_Long_Ear = "alk.hotkey.ear.ptt.long";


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


        /**
         * Returns a new list of all 18 constants, six keys times three actions, ordered down, up,
         * long per key, which differs from the down, long, up order in IActionUniproHotKey.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    PTT_down, PTT_up, PTT_Long,
                    PTT_down_Ear, PTT_up_Ear, PTT_Long_Ear,
                    P1_Down, P1_Up, P1_Long,
                    P2_Down, P2_Up, P2_Long,
                    P3_Down, P3_Up, P3_Long,
                    P4_Down, P4_Up, P4_Long
            ));
            return arr;
        }

    }

    /**
     * ALK 发送
     */
    interface IActionALKSnd {
        //消息推送
        String GPS_On = "android.intent.action.GPS_ON";
        /**
         * Send-only group with no getActionArr; GPS_On and GPS_Off hold the same strings as
         * IActionSndF1.GPS_On and GPS_Off.
         */
        String GPS_Off = "android.intent.action.GPS_OFF";

    }


    /**
     * 发送
     */
    interface IActionUniproHotKeySnd {
        //信息发送
        //消息推送
        String GPS = "unipro.gps.set";
        /**
         * Send-only group with no getActionArr; IActionG18Send inherits GPS and LED from here.
         */
        String LED = "unipro.led.set";
    }


    interface IActionRS805 {
        String PTT_DOWN = "com.android.intent.ptt.down";
        String PTT_UP = "com.android.intent.ptt.up";


        /**
         * Builds a new list each call with PTT_DOWN first and PTT_UP second.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(PTT_DOWN, PTT_UP));
            return arr;
        }

    }


    /**
     * 接收
     */
    interface IActionPNC370Recv {
        String HYTERA_KEYEVENT_ACTION = "com.meigsmart.meigkeyaccessibility.onkeyevent";

        /**
         * Returns a new one-element list holding the single action this group declares.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.add(HYTERA_KEYEVENT_ACTION);
            return arr;
        }
    }

    /**
     * 发送
     */
    interface IActionPNC370Send {
        String LOCATION_SETTING_ACTION = "com.dream.setting.LOCATION_SETTING";
        /**
         * A key name rather than an action string, kept beside LOCATION_SETTING_ACTION in this
         * send group.
         */
        String LOCATION_SETTING_KEY = "location_status";

    }

    /**
     * Inherits every constant of IActionUniproHotKey, but Java does not inherit static interface
     * methods, so its list must be fetched as IActionUniproHotKey.getActionArr();
     * IActionG18Recv.getActionArr() would not compile.
     */
    interface IActionG18Recv extends IActionUniproHotKey {

    }

    /**
     * 发送
     */
    interface IActionG18Send extends IActionUniproHotKeySnd {

    }

    /**
     * 发送
     */
    interface IActionSndF1 {
        //消息推送
        String LED_RED = "android.ptt.send.start";
        String LED_GREEN = "android.ptt.recv.start";
        String LED_GREEN_CLOSE = "android.ptt.recv.over";
        String LED_CLOSE_RED = "android.ptt.send.over";
        /**
         * GPS_On and GPS_Off hold the same strings as in IActionALKSnd, so both groups refer to
         * one pair of broadcasts.
         */
        String GPS_On = "android.intent.action.GPS_ON";
        String GPS_Off = "android.intent.action.GPS_OFF";

        String ptt_online = "android.ptt.online";
        String ptt_offline = "android.ptt.offline";

        String installApk = "com.elink.silenceinstall.androidApk";

    }


    /**
     * 发送
     */
    interface IActionSndGW {
        //信息发送
        //消息推送
        String GPS_SWITCH = "com.android.action.wlstal.switchGps";

        String LED_RED_On = "com.android.action.wlstal.led.open.red";
        String LED_GREEN_On = "com.android.action.wlstal.led.open.green";
        /**
         * LED_GREEN_Off and LED_RED_Off hold the same string, so a receiver gets an identical
         * action for either one.
         */
        String LED_GREEN_Off = "com.android.action.wlstal.led.close";
        String LED_RED_Off = "com.android.action.wlstal.led.close";
    }


    /**
     * 接收
     */
    interface IActionRcvGW {
        /**
         * keycode is a name beside the actions rather than an action itself, and getActionArr does
         * not include it.
         */
        String keycode = "keycode";

        //SOS
        String SOS = "com.android.action.wlstal.sos";
        //PTT
        String PTT = "com.android.action.wlstal.ptt";

        //MENU
        String MENU = "com.android.action.wlstal.menu";

        //Confirm
        String Confirm = "com.android.action.wlstal.confirm";

        String CAMERA = "com.android.action.wlstal.camera";

        String BTN1_KEY = "com.android.action.wlstal.button1Key";

        //录像松开
        String RecordingUp = "com.android.action.wlstal.recordingUp";

        //拍照松开
        String PhotographUp = "com.android.action.wlstal.photographUp";

        //录制
        String VideoShooting = "com.android.action.wlstal.videoShooting";

        String BTN2_KEY = "com.android.action.wlstal.button2Key";

        // 频道切换
        String CHANNEL_KEY = "com.android.action.wlstal.channelKey";

        String CHANNEL_limit_KEY = "com.android.action.wlstal.limitChannelKey";

        //开机自启
        String BOOT = "com.android.action.wlstal.boot_on";

        //关机
        String BOOT_close = "com.android.action.wlstal.boot_off";

        /**
         * Returns a fixed-size list from Arrays.asList, new on each call, so callers cannot add or
         * remove entries; it holds all 14 action constants of this group, boot and shutdown first.
         */
        static List<String> getActionArr() {
            return Arrays.asList(BOOT, BOOT_close, PTT, Confirm, SOS,
                    BTN1_KEY, BTN2_KEY, CHANNEL_KEY, CHANNEL_limit_KEY, MENU, CAMERA,
                    RecordingUp, PhotographUp, VideoShooting);
        }
    }


    /**
     * 系统模块使用灯
     */
    interface IActionSndSys {
        //LED
        String LED_RED_On = "com.gwsd.android.sys.red.on";
        /**
         * One off action sits beside separate red and green on actions.
         */
        String LED_Off = "com.gwsd.android.sys.off";
        String LED_Green_On = "com.gwsd.android.sys.green.on";

    }


    /**
     * 各设备 Action 汇总
     */
    interface IActionAll {

        /**
         * Joins the platform's Intent.ACTION_BOOT_COMPLETED with IActionRcvGW.BOOT, so one list
         * covers the standard boot broadcast and that group's own; a new list is built each call.
         */
        static List<String> getBootOpenAll() {
            List<String> arr = new ArrayList<>();
            arr.add(Intent.ACTION_BOOT_COMPLETED);
            arr.add(IActionRcvGW.BOOT);
            return arr;
        }

        /**
         * Same pattern as getBootOpenAll for shutdown: the platform's Intent.ACTION_SHUTDOWN plus
         * IActionRcvGW.BOOT_close, in a new list per call.
         */
        static List<String> getBootCloseAll() {
            List<String> arr = new ArrayList<>();
            arr.add(Intent.ACTION_SHUTDOWN);
            arr.add(IActionRcvGW.BOOT_close);
            return arr;
        }


        /**
         * 所有
         */
        static List<String> getPttAll() {
            // Concatenates getPttDownAll then getPttUpAll, each rebuilt on this call, so every
            // press action comes before every release action in the result.
            List<String> arr = new ArrayList<>();
            arr.addAll(getPttDownAll());
            arr.addAll(getPttUpAll());
            return arr;
        }

        /**
         * Gathers PTT press actions from the per-model groups; it names groups declared further
         * down the file, which Java allows for nested types.
         */
        static List<String> getPttDownAll() {
            List<String> arr = new ArrayList<>();
            arr.add(IActionUniproHotKey.PTT_Down);
            arr.add(IActionRcvF1.PTT_down);
            arr.add(IActionUniproHotKey.PTT_Down);
            arr.add(IActionQM011Recv.PTT_down);
            arr.add(IActionALKRcv.PTT_down);
            arr.add(IActionALKRcv.PTT_down_Ear);
            arr.add(IActionNJXRcv.PTT_down);
            arr.add(IActionNJXRcv.PTT_down1);
            arr.add(IActionNJXRcv.PTT_down2);

            // PTT_evt and GLOBAL_btn appear only in this press list and have no counterpart in
            // getPttUpAll.
            arr.add(IActionNJXRcv.PTT_evt);
            arr.add(IActionNJXRcv.GLOBAL_btn);

            arr.add(IActionRS805.PTT_DOWN);
            arr.add(IActionWbossX7.PTT_Down);
            arr.add(IActionTelo.PTT_Down);
            arr.add(IActionTelo.PTT_Down2);

            arr.add(IActionTelo.PTT_Down3);

            arr.add(IActionL243.PTT_down);
            return arr;
        }

        static List<String> getPttUpAll() {
            List<String> arr = new ArrayList<>();
            // IActionRcvGW.PTT is listed here and not in getPttDownAll, so a membership test on
            // these two lists finds that group's single PTT action only among releases.
            arr.add(IActionRcvGW.PTT);
            arr.add(IActionUniproHotKey.PTT_Up);
            arr.add(IActionRcvF1.PTT_up);
            arr.add(IActionUniproHotKey.PTT_Up);
            arr.add(IActionQM011Recv.PTT_up);
            arr.add(IActionALKRcv.PTT_up);
            arr.add(IActionALKRcv.PTT_up_Ear);
            arr.add(IActionNJXRcv.PTT_up);
            arr.add(IActionNJXRcv.PTT_up1);
            arr.add(IActionNJXRcv.PTT_up2);

            arr.add(IActionRS805.PTT_UP);
            arr.add(IActionWbossX7.PTT_Up);
            arr.add(IActionTelo.PTT_Up);
            arr.add(IActionTelo.PTT_Up2);

            arr.add(IActionTelo.PTT_Up3);

            arr.add(IActionL243.PTT_up);
            return arr;
        }


        /**
         * Function-one sources: IActionRcvGW.BTN1_KEY plus the down and up actions of
         * IActionUniproHotKey.P3 and of IActionALKRcv.P1, so both press and release of those keys
         * land in this list.
         */
        static List<String> getFunOneAll() {
            List<String> arr = new ArrayList<>();
            arr.add(IActionRcvGW.BTN1_KEY);
            arr.add(IActionUniproHotKey.P3_Down);
            arr.add(IActionUniproHotKey.P3_Up);
            arr.add(IActionALKRcv.P1_Down);
            arr.add(IActionALKRcv.P1_Up);

            return arr;
        }

        /**
         * Function-two sources: IActionRcvGW.BTN2_KEY, IActionRcvF1.TTS_GUB and the P2 down and up
         * actions of IActionUniproHotKey and IActionALKRcv; IActionRcvF1.P2_DOWN and P2_UP hold
         * the same strings as the IActionUniproHotKey P2 pair, so they match here too.
         */
        static List<String> getFunTwoAll() {
            List<String> arr = new ArrayList<>();
            arr.add(IActionRcvGW.BTN2_KEY);
            arr.add(IActionRcvF1.TTS_GUB);
            arr.add(IActionUniproHotKey.P2_Down);
            arr.add(IActionUniproHotKey.P2_Up);
            arr.add(IActionALKRcv.P2_Down);
            arr.add(IActionALKRcv.P2_Up);

            return arr;
        }


        /**
         * Only IActionRcvGW.SOS feeds this list; SOS actions of other groups, such as
         * IActionUniproHotKey.SOS_Down or IActionL243.SOS_DOWN, are not included.
         */
        static List<String> getFunSosAll() {
            List<String> arr = new ArrayList<>();
            arr.add(IActionRcvGW.SOS);
            return arr;
        }
    }


    /**
     * 发送
     */
    interface IActionQM011Send {
        //消息推送
        String LED = "qmstar.ptt.led.set";
        String GPS = "qmstar.ptt.gps.set";
    }

    /**
     * 接收
     */
    interface IActionQM011Recv {
        //消息推送
        String PTT_down = "qmstar.keyflag.ptt.down";
        String PTT_up = "qmstar.keyflag.ptt.up";

        String Menu_down = "qmstar.keyflag.menu.down";
        String Menu_up = "qmstar.keyflag.menu.up";

        String Menu_long = "qmstar.keyflag.menu.long";


        /**
         * Returns a new list of all five constants: the PTT pair, then the Menu down, up and long
         * actions.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    PTT_down, PTT_up,
                    Menu_down, Menu_up, Menu_long
            ));
            return arr;
        }
    }


    /**
     * 接收
     */
    interface IActionLSRecv {
        //消息推送
        String PTT_down = "unipro.hotkey.ptt.down";
        String PTT_up = "unipro.hotkey.ptt.up";

        /**
         * P1 and P2 here reuse the IActionUniproHotKey SOS and VB strings, and the PTT pair equals
         * IActionUniproHotKey.PTT_Down and PTT_Up, so these broadcasts match both groups.
         */
        String P1_Down = "unipro.hotkey.sos.down";
        String P1_Up = "unipro.hotkey.sos.up";

        String P2_Down = "unipro.hotkey.vb.down";
        String P2_up = "unipro.hotkey.vb.up";

        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    PTT_down, PTT_up,
                    P1_Down, P1_Up, P2_Down, P2_up
            ));
            return arr;
        }
    }


    /**
     * 接收
     */
    interface IActionLAWRcv {
        //消息推送
        String H1_KEY = "android.intent.action.KEY_EVENT";

        /**
         * Returns a new one-element list holding H1_KEY, the only action in this group.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    H1_KEY
            ));
            return arr;
        }
    }


    /**
     * 接收
     */
    interface IActionNJXRcv {
        //消息推送
        String PTT_down = "android.ppt.action";
        String PTT_down1 = "com.interphone.ptt.keydown";
        String PTT_down2 = "android.intent.action.PTT.down";
        String PTT_up = "android.ppt2.action";
        String PTT_up2 = "android.intent.action.PTT.up";
        String PTT_up1 = "com.interphone.ptt.keyup";

        String PTT_evt = "com.android.action.ptt";
        String GLOBAL_btn = "android.intent.action.GLOBAL_BUTTON";


        /**
         * Lists the PTT actions in down and up pairs by suffix (none, 1, 2), then PTT_evt and
         * GLOBAL_btn, in a new list each call; PTT_down2 and PTT_up2 hold the same strings as
         * IActionTelo.PTT_Down and PTT_Up.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    PTT_down, PTT_up, PTT_down1, PTT_up1,
                    PTT_down2, PTT_up2, PTT_evt, GLOBAL_btn
            ));
            return arr;
        }
    }

    /**
     * 接收
     */
    interface IActionWbossX7 {
        //PTT
        String PTT_Down = "com.dfl.s02.pttDown";
        String PTT_Up = "com.dfl.s02.pttup";

        /**
         * Fixed-size list from Arrays.asList, new on each call, holding PTT_Down then PTT_Up.
         */
        static List<String> getActionArr() {
            return Arrays.asList(
                    PTT_Down, PTT_Up
            );
        }
    }


    /**
     * 接收
     */
    interface IActionRcvF1 {
        String PTT_down = "android.intent.action.ptt.down";
        String PTT_up = "android.intent.action.ptt.up";

        /**
         * PTT_down_1, PTT_up_1 and the P2 and P3 pairs hold the same strings as the matching
         * IActionUniproHotKey constants, so those broadcasts match both groups.
         */
        String PTT_down_1 = "unipro.hotkey.ptt.down";
        String PTT_up_1 = "unipro.hotkey.ptt.up";

        String SOS_DOWN = "android.intent.action.sos.down";
        String SOS_UP = "android.intent.action.sos.up";

        String P2_DOWN = "unipro.hotkey.p2.down";
        String P2_UP = "unipro.hotkey.p2.up";

        String P3_DOWN = "unipro.hotkey.p3.down";
        String P3_UP = "unipro.hotkey.p3.up";
        //设置
        String SETTING = "com.corget.show.setting";

        String Friends = "android.intent.action.friends";

        //锁屏
        String LOCK_screen = "android.intent.action.elink.lockscreen";

        //解锁
        String UNLOCK_screen = "android.intent.action.elink.unlockscreen";

        String TTS_GUB = "android.ptt.curr.info.play";

        //切换组
        String TTS_GROUP = "android.ptt.curr.group";

        //切换用户
        String TTS_USET = "android.ptt.curr.user";

        //告诉当前电池电量
        String TTS_BATT = "android.ptt.curr.batt.level";


        /**
         * Builds a new list of every constant in this group, 18 in all, with the PTT, SOS and key
         * pairs first and Friends last.
         */
        static List<String> getActionArr() {
            List<String> arr = new ArrayList<>();
            arr.addAll(Arrays.asList(
                    PTT_down, PTT_up,
                    PTT_down_1, PTT_up_1,
                    SOS_DOWN, SOS_UP,
                    P2_DOWN, P2_UP,
                    P3_DOWN, P3_UP,
                    SETTING,
                    LOCK_screen, UNLOCK_screen,
                    TTS_GUB, TTS_GROUP, TTS_USET, TTS_BATT,
                    Friends
            ));
            return arr;
        }
    }


    interface IActionL243 {
        String PTT_down = "android.intent.action.side_key.keydown.PTT";
        String PTT_up = "android.intent.action.side_key.keyup.PTT";
        String SOS_DOWN = "android.intent.action.side_key.keydown.SOS";
        String SOS_UP = "android.intent.action.side_key.keyup.SOS";

        /**
         * Fixed-size list of the four constants; getPttDownAll and getPttUpAll use the PTT pair,
         * but the SOS pair appears in no IActionAll list.
         */
        static List<String> getActionArr() {
            return Arrays.asList(PTT_down, PTT_up, SOS_DOWN, SOS_UP);
        }
    }


    interface IActionTelo {
        //键盘按下事件
        String PTT_Down = "android.intent.action.PTT.down";
        String PTT_Up = "android.intent.action.PTT.up";

        /**
         * The three PTT pairs are separate actions, and getPttDownAll and getPttUpAll include all
         * three downs and all three ups.
         */
        String PTT_Down2 = "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_DOWN";
        String PTT_Up2 = "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_UP";

        String PTT_Down3 = "com.kodiak.intent.action.PTT_Button，KeyEvent.ACTION_DOWN";
        String PTT_Up3 = "com.kodiak.intent.action.PTT_Button，KeyEvent.ACTION_UP";

        String SOS_Down = "android.intent.action.SOS.down";
        String SOS_Up = "android.intent.action.SOS.up";

        String KNOB_PLUS = "android.intent.action.KNOB_PLUS";
        String KNOB_MINUS = "android.intent.action.KNOB_MINUS";
        /**
         * Each knob direction has two action strings, and getActionArr returns both.
         */
        String KNOB_PLUS_2 = "com.android.action.KEYCODE_FORWARD_NEW";
        String KNOB_MINUS_2 = "com.android.action.KEYCODE_BACKWARD";

        String KNOB_Down = "android.intent.action.KNOB_PRESS.down";
        String KNOB_Up = "android.intent.action.KNOB_PRESS.up";

        String SPK_Down = "android.intent.action.SPK.down";
        String SPK_Up = "android.intent.action.SPK.up";

        /**
         * Fixed-size list of all 16 constants: three PTT pairs, the SOS pair, four knob turns, the
         * knob press pair and the SPK pair.
         */
        static List<String> getActionArr() {
            return Arrays.asList(PTT_Down, PTT_Up,
                    PTT_Down2, PTT_Up2,
                    PTT_Down3, PTT_Up3,
                    SOS_Down, SOS_Up,
                    KNOB_PLUS, KNOB_MINUS, KNOB_PLUS_2, KNOB_MINUS_2,
                    KNOB_Down, KNOB_Up,
                    SPK_Down, SPK_Up);
        }
    }


    interface IActionWriteConfig {
        String Action_writeAccPswJPsw = "com.android.action.wlstal.writeAccPswJPsw";
        String Action_writeLogin = "com.android.action.wlstal.writeLogin";
        String Action_writeConfig = "com.android.action.wlstal.writeConfig";
        String Action_writeRebootApp = "com.android.action.wlstal.writeRebootApp";
        String Action_writeExitApp = "com.android.action.wlstal.writeExitApp";
        String Action_writeChangeModel = "com.android.action.wlstal.WriteChangeModel";
        /**
         * Action_writeDomain and Action_PrintDesc use a different namespace from the other six
         * actions in this group.
         */
        String Action_writeDomain = "com.android.action.nordadex.writeDomain";
        String Action_PrintDesc = "com.android.action.nordadex.printDesc";

        /**
         * Fixed-size list, new on each call, holding all eight actions of this group.
         */
        static List<String> getActionArr() {
            return Arrays.asList(Action_writeAccPswJPsw,
                    Action_writeLogin, Action_writeConfig,
                    Action_writeRebootApp, Action_writeExitApp,
                    Action_writeChangeModel,
                    Action_writeDomain, Action_PrintDesc);
        }
    }


}
