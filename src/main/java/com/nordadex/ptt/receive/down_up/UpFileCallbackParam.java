/*
 * Serializable event carried in transfer broadcasts, with state 1 for start, 2 for progress, 200
 * for success and -1 for failure; only the fields for that state are filled.
 */
package com.nordadex.ptt.receive.down_up;

import java.io.Serializable;

public class UpFileCallbackParam implements Serializable {
    public int state;
    public String progress;
    public int progressInt;
    public String msgId;
    public String errMsg;
    public String fileUrl;
    public String fileThumbUrl;

    public UpFileCallbackParam(String msgId, int state) {
        this.msgId = msgId;
        this.state = state;
    }
}
