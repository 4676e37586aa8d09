/*
 * Lets the map side receive JavaScript bridge objects and run script functions.
 */
package com.snail.bingandroid;

import java.util.List;

interface IBindMapJsCommandCallback {
    void setInterfaceList(List<Object> jsInterfaceList, String tag);
    void loadFunction(String function);
}
