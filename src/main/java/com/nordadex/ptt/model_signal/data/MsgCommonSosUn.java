package com.nordadex.ptt.model_signal.data;

/**
 * SOS cancel (type 11): the common envelope only.
 */
public class MsgCommonSosUn extends MsgCommonBasic {
}
