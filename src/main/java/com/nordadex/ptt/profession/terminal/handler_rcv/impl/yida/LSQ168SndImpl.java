/*
 * Overrides three device hooks with intents for the unipro system: an explicit launcher intent for
 * its settings app, an install request that carries the package path, and a GPS set request. The
 * install and GPS overrides run the inherited version first and then send their own broadcast
 * through sendBroadcastAction.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.ComponentName;
import android.content.Intent;

public class LSQ168SndImpl extends QXT74VSndImpl {

    @Override
    public Intent getSysSetIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        ComponentName mComponentName = new ComponentName("cc.unipro.usettings", "cc.unipro.usettings.MainActivity");
        intent.setComponent(mComponentName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets callers start it from a context that is not an Activity; SINGLE_TOP reuses
        // an instance already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
    @Override
    public void updateApp(final String packagePath) {
        super.updateApp(packagePath);
        Intent intent = new Intent("unipro.install.pack");
        intent.putExtra("package_path",packagePath);
        intent.putExtra("package_name","com.nordadex.ptt");
        sendBroadcastAction(intent);
    }

    @Override
    public void sendOpenGps(boolean isOpen) {
        super.sendOpenGps(isOpen);

        Intent intent = new Intent("unipro.gps.set");
        if (isOpen){
            // Open sends gps_mode 3 and closed sends 0; gps_type is 0 in both cases.
            intent.putExtra("gps_mode",3);
            intent.putExtra("gps_type",0);
        }else {
            intent.putExtra("gps_mode",0);
            intent.putExtra("gps_type",0);
        }
        sendBroadcastAction(intent);
    }
}
