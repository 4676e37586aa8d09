// Stand-in for the Bugly crash report and upgrade SDK (the served AAR fails bytecode verification on the JVM): takes the init and sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
