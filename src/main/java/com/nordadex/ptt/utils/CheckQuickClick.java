/*
 * Returns true when the given millisecond timestamp lies less than 1.5 seconds before now.
 */
package com.nordadex.ptt.utils;

public class CheckQuickClick {

    static  public  boolean hasQuickClick(long src) {
        long currentTime =  System.currentTimeMillis();// 当前系统时间（ms）

         return  (currentTime - src) < 1500;
    }


}
