/*
 * Common parent for result messages; it adds nothing to the shared message base.
 */
package com.nordadex.ptt.profession.msg_signal.result;

import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

public class BaseResult extends MsgCommonBasic {
}
