/*
 * Collects broadcast action strings from a fixed set of per-device action tables and merges them
 * into one flat list per key category: all actions, PTT down, PTT up, SOS, two function keys, boot
 * open and boot close. Every public getter asks getAllActionFunImpl for a freshly built list of
 * table instances. It then walks that list in order and appends each table's strings for its
 * category, so output order follows registration order and nothing is deduplicated. The two boot
 * getters also append one standard Android broadcast at the end. No state is kept between calls.
 */
package com.nordadex.ptt.profession.terminal.contracts;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionA19sImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionALKRcvImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionAOROImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionAlarmImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionF100Impl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionHyteraRecvImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionL243Impl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionLAWRcvImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionLSQ168Impl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionLSRecvImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionNJXRcvImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionQM011RecvImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionRS805Impl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionRcvF1Impl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionRcvGWImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionRunboImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionTeloImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionUniproHotKeyImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionV1901AVivoImpl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionWbossX7Impl;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionWriteConfigImpl;

import java.util.ArrayList;
import java.util.List;

public class IActionManager {

    /**
     * Concatenates every table's full action list, so a string listed by two tables appears twice.
     * For example, "com.android.intent.ptt.down" comes from both the F100 and the RS805 table, and
     * callers that need a set must remove duplicates themselves.
     */
    public static List<String> getAllAction() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionAll());
        }
        return strings;
    }

    /**
     * Each table adds its down actions just before its up actions, so downs and ups alternate
     * table by table rather than being grouped. The AORO table, registered last, ends the list
     * with "com.ptt.key.down" then "com.ptt.key.up".
     */
    public static List<String> getAllPttAll() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionPttDown());
            strings.addAll(iActionFun.getActionPttUp());
        }
        return strings;
    }

    public static List<String> getAllPttDown() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionPttDown());
        }
        return strings;
    }

    public static List<String> getAllPttUp() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionPttUp());
        }
        return strings;
    }

    /**
     * Tables add only the strings their getActionFunSos returns; the A19s table, for instance,
     * adds its SOS down, up and longpress actions.
     */
    public static List<String> getAllSos() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionFunSos());
        }
        return strings;
    }

    public static List<String> getAllFunOne() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionFunOne());
        }
        return strings;
    }

    public static List<String> getAllFunTwo() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionFunTwo());
        }
        return strings;
    }

    /**
     * ACTION_SHUTDOWN is appended after all table strings, so the result holds at least that one
     * entry even when no table lists boot-close actions.
     */
    public static List<String> getAllBootClose() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionBootClose());
        }
        strings.add(Intent.ACTION_SHUTDOWN);
        return strings;
    }

    /**
     * ACTION_BOOT_COMPLETED goes last, after every table's boot-open actions, so the list is never
     * empty.
     */
    public static List<String> getAllBootOpen() {
        List<String> strings = new ArrayList<>();
        for (IAction.IActionFun iActionFun : getAllActionFunImpl()) {
            strings.addAll(iActionFun.getActionBootOpen());
        }
        strings.add(Intent.ACTION_BOOT_COMPLETED);
        return strings;
    }

    /**
     * Builds 21 new table instances on each call, so every public getter pays for that allocation.
     * The add order fixes the order of strings in every merged list. The public getters read
     * tables only through this method, so a new device table must be added here to take part.
     */
    private static List<IAction.IActionFun> getAllActionFunImpl() {
        List<IAction.IActionFun> list = new ArrayList<>();
        list.add(new IActionAlarmImpl());
        list.add(new IActionALKRcvImpl());
        list.add(new IActionL243Impl());
        list.add(new IActionLAWRcvImpl());
        list.add(new IActionLSRecvImpl());
        list.add(new IActionNJXRcvImpl());
        list.add(new IActionHyteraRecvImpl());
        list.add(new IActionQM011RecvImpl());
        list.add(new IActionRcvF1Impl());
        list.add(new IActionRcvGWImpl());
        list.add(new IActionRS805Impl());
        list.add(new IActionTeloImpl());
        list.add(new IActionUniproHotKeyImpl());
        list.add(new IActionWbossX7Impl());
        list.add(new IActionWriteConfigImpl());
        list.add(new IActionF100Impl());
        list.add(new IActionRunboImpl());
        list.add(new IActionA19sImpl());
        list.add(new IActionLSQ168Impl());
        list.add(new IActionV1901AVivoImpl());

        list.add(new IActionAOROImpl());
        return list;
    }


}
