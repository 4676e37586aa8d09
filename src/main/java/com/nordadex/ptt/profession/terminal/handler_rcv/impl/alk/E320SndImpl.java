/*
 * Reuses every YM868 send behaviour and changes only the system-settings intent, which targets a
 * fixed settings activity by explicit component with no action or extras.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.alk;

import android.content.ComponentName;
import android.content.Intent;

public class E320SndImpl extends YM868SndImpl {

    @Override
    public Intent getSysSetIntent() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(
                "com.caltta.settings",
                "com.caltta.settings.SettingsActivity"
        );
        intent.setComponent(componentName);
        return intent;
    }

}
