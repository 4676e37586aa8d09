/*
 * Passes count-to-date formatting straight through to StringUtil.countToDateFormat with the same
 * arguments.
 */
package com.nordadex.ptt.utils;

import thc.utils.StringUtil;

public class StringOtherUtils {
    public  static String countToDateFormat(Integer longCount,String format) {
        return StringUtil.countToDateFormat(longCount,format);
    }
}
