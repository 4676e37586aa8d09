// Stand-in for the Bugly crash report and upgrade SDK (the served AAR fails bytecode verification on the JVM): records the init and sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static Context sApplicationContext = null;
    private static String sAppId = null;
    private static boolean sDebug = false;

    public static synchronized void init(Context context, String appId, boolean debug) {
        sApplicationContext = context.getApplicationContext();
        sAppId = appId;
        sDebug = debug;
    }
}
