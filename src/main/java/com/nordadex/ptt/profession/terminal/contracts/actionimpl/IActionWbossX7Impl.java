/*
 * Lists the PTT and SOS down/up actions for one terminal and splits them into PTT press, PTT
 * release and SOS subsets.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionWbossX7Impl extends IActionFunBase {


    @Override
    public List<String> getActionAll() {

        return Arrays.asList("android.intent.action.PTT.down"
                , "android.intent.action.PTT.up"

                , "android.intent.action.SOS.down"
                , "android.intent.action.SOS.up"

        );
    }

    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("android.intent.action.PTT.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("android.intent.action.PTT.up"
        );
    }

    /**
     * The SOS subset holds both edges, unlike the PTT methods, which return one edge each.
     */
    @Override
    public List<String> getActionFunSos() {
        return Arrays.asList("android.intent.action.SOS.down"
                , "android.intent.action.SOS.up"
        );
    }

}
