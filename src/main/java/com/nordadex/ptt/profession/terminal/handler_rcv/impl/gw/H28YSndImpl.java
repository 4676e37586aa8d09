package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.LSQ168SndImpl;

/**
 * H-28Y: a unipro terminal set up like the Q168 (GPS by command, install by broadcast), so it is
 * driven by the same unipro LED, GPS, install and settings broadcasts.
 */
public class H28YSndImpl extends LSQ168SndImpl {
}
