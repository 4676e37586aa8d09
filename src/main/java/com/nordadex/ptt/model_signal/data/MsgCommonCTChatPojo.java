/*
 * A chat message that binds the base class's generic payload to String.
 */
package com.nordadex.ptt.model_signal.data;

import java.io.Serializable;

public class MsgCommonCTChatPojo  extends MsgCommonBasicData<String> implements Serializable {
}
