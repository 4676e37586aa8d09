/*
 * Uses ELinkSndImpl's broadcasts unchanged and adds nothing of its own.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import com.nordadex.ptt.profession.terminal.handler_rcv.impl.elink.ELinkSndImpl;

public class F1SndImpl extends ELinkSndImpl {
}
