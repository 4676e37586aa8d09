/*
 * Declares the actions for configuration commands, such as login, account, config, domain, reboot
 * and exit. Only the full list is overridden.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionWriteConfigImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {
        // Two strings use a different prefix from the rest. Matching is by exact string, so the
        // prefix must be kept as written.
        return Arrays.asList("com.android.action.wlstal.WriteChangeModel"
                , "com.android.action.wlstal.writeLogin"
                , "com.android.action.wlstal.writeAccPswJPsw"
                , "com.android.action.wlstal.writeConfig"
                , "com.android.action.wlstal.writeRebootApp"
                , "com.android.action.wlstal.writeExitApp"
                , "com.android.action.nordadex.writeDomain"
                , "com.android.action.nordadex.printDesc"
        );
    }
}
