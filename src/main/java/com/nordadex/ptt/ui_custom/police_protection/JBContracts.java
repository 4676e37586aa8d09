/*
 * Base addresses of the portal pages; the five URL_ values end with "securityMobile=", and
 * JBAttachFunFragment appends the account to them.
 */
package com.nordadex.ptt.ui_custom.police_protection;

public class JBContracts {

    public static final String URL_JB_INFO = "http://portal.example:9010/handle?securityMobile=";
    public static final String URL_MY_REPORT = "http://portal.example:9010/my-report?securityMobile=";
    public static final String URL_MY_SCORE = "http://portal.example:9010/integral?securityMobile=";
    public static final String URL_SIGN = "http://portal.example:9010/sign?securityMobile=";
    public static final String URL_REPORT = "http://portal.example:9010/report?securityMobile=";
    public static final String HTTL_SIGN ="http://checkin.example:9090/person/user/check";




}
