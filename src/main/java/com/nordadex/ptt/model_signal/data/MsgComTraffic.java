package com.nordadex.ptt.model_signal.data;

/**
 * Traffic report (type 1110): the common envelope only.
 */
public class MsgComTraffic extends MsgCommonBasic {
}
