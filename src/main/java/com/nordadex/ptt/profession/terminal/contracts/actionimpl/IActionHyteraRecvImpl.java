/*
 * Lists three actions, a key event broadcast and two smart-key define broadcasts, for the merged
 * full action list. It overrides no key category.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionHyteraRecvImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList("com.meigsmart.meigkeyaccessibility.onkeyevent",
                "key.intent.action.smartkey.longdefine",
                "key.intent.action.smartkey.shortdefine");
    }
}
