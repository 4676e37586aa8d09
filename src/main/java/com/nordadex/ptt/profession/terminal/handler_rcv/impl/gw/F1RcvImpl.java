/*
 * Uses ELinkRcvImpl's key handling unchanged and adds nothing of its own.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import com.nordadex.ptt.profession.terminal.handler_rcv.impl.elink.ELinkRcvImpl;

public class F1RcvImpl extends ELinkRcvImpl {
}
