/*
 * String and int constants for broadcasts to the desktop component: the action names, the extra
 * keys that carry group, user, login and speaker state, and the two login state codes.
 */
package com.nordadex.ptt.profession.desktop;

public class DesktopConstant {

    public static class ReceiveAction {
        public static String ACTION = "com.nordadex.ptt.action.desktop.poc_state";
        public static String ACTION_Heartbeat = "com.nordadex.ptt.action.desktop.Heartbeat";

    }

    public static class ActionParamKey {
        public static String ALIAS_NAME = "aliasName";
        public static String CUR_GROUP = "cur_group";
        public static String CUR_USER = "cur_user";
        public static String LOGIN_STATE = "loginState";
        public static String SPEAKER_STATE = "SpeakerState";

    }

    public static class LoginStateValue {
        /**
         * DesktopMange sends these two codes as the literals 1 and 2.
         */
        public static int OFFLINE = 0x01;
        public static int ONLINE = 0x02;

    }
}
