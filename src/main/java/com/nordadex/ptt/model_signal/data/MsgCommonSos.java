package com.nordadex.ptt.model_signal.data;

/**
 * SOS alarm (type 10): the common envelope only.
 */
public class MsgCommonSos extends MsgCommonBasic {
}
