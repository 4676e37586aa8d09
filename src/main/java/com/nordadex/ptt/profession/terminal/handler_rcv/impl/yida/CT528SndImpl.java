package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

/**
 * CT528: a unipro terminal (its keys come as unipro.hotkey broadcasts); its indicator light takes
 * the unipro.led.set broadcasts of the QX T7 4V.
 */
public class CT528SndImpl extends QXT74VSndImpl {
}
