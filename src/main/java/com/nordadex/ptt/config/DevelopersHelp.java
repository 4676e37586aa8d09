/*
 * Counts quick taps in static state to switch developer mode on; a gap of over a second restarts
 * the count, and the flag stays on until closed.
 */
package com.nordadex.ptt.config;

public class DevelopersHelp {


    private static int count = 0;
    private static long clickTime = 0;
    private static boolean developers_state = false;

    //点击行为，可能激发开启开发者模式
    public static boolean thinkOpenDevelopers() {

        if (System.currentTimeMillis() - clickTime > 1000) {
            count = 0;
        }
        clickTime = System.currentTimeMillis();
        count++;
        // Count exceeds 7 on the eighth tap of a streak; it is never reset here, so each further
        // quick tap also returns true.
        if (count > 7) {
            openDevelopers();
            return true;
        }
        return false;
    }

    public static boolean hasOpenDevelopers() {
        return developers_state;
    }

    public static void closeDevelopers() {
        developers_state = false;
    }

    public static void openDevelopers() {
        developers_state = true;
    }


}
