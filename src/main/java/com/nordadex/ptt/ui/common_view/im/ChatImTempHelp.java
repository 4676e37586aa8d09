/*
 * Joins strings with commas, dropping the leading comma: [a, b, c] gives "a,b,c", and an empty
 * list gives "".
 */
package com.nordadex.ptt.ui.common_view.im;

import java.util.List;

public class ChatImTempHelp {

    public static String imMapGArrToStr(List<String> gs) {

        StringBuffer stringBuffer = new StringBuffer();
        for (String g : gs) {
            stringBuffer.append(",");
            stringBuffer.append(g);
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(0);
        }

        return stringBuffer.toString();
    }
}
