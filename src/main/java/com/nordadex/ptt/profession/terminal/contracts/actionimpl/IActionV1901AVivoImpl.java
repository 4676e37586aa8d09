/*
 * Declares a single volume-up long-press action as the only action for this terminal, with no
 * narrower overrides.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionV1901AVivoImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList("vivo.app.action.VIVO_EMM_VOLUMEUP_LONGPRESS"

        );

    }

}
