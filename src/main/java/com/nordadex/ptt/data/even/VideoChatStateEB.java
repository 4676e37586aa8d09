/*
 * Reports whether a video chat has started and which of three type codes applies, 0, 1 or 2, named
 * by the static TYPE fields.
 */
package com.nordadex.ptt.data.even;

public class VideoChatStateEB {

    public static int TYPE_ON_PULL = 0;
    public static int TYPE_ON_DUPLEX = 1;
    public static int TYPE_ON_SHARE = 2;
    /**
     * These defaults, true here and TYPE_ON_DUPLEX for type, are always replaced by the arguments
     * of the only constructor.
     */
    private boolean hasStartVideoChat = true;
    int type = TYPE_ON_DUPLEX;

    public VideoChatStateEB(boolean hasStartVideoChat, int type) {
        this.hasStartVideoChat = hasStartVideoChat;
        this.type = type;
    }


    public boolean isHasStartVideoChat() {
        return hasStartVideoChat;
    }

    public void setHasStartVideoChat(boolean hasStartVideoChat) {
        this.hasStartVideoChat = hasStartVideoChat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
