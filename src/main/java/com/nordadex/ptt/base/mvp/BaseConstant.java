/*
 * Groups odd integer codes naming back-key behaviours: none, intercept, and single- or
 * double-press exit, callback or home.
 */
package com.nordadex.ptt.base.mvp;

public class BaseConstant {
    public interface BackType {
         int BACK_TYPE_none = 1;
         int BACK_TYPE_intercept = 3;
         int BACK_TYPE_clickExit = 5;
         int BACK_TYPE_clickCallback = 7;
         int BACK_TYPE_clickHome = 9;
         int BACK_TYPE_doubleCallback = 13;
         int BACK_TYPE_doubleHome = 11;
         int BACK_TYPE_doubleExit = 15;
    }
}
