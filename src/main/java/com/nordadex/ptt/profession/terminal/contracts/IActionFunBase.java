/*
 * Gives a do-nothing implementation of IAction.IActionFun in which every action query returns a
 * new empty list, so a subclass overrides only the groups its model uses.
 */
package com.nordadex.ptt.profession.terminal.contracts;

import java.util.ArrayList;
import java.util.List;

public class IActionFunBase implements IAction.IActionFun {
    @Override
    public List<String> getActionAll() {
        // A fresh ArrayList per call lets callers append to the result without changing what later
        // calls return.
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionPttDown() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionPttUp() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionBootOpen() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionBootClose() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionFunOne() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionFunTwo() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionFunThree() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getActionFunSos() {
        return new ArrayList<>();
    }
}
