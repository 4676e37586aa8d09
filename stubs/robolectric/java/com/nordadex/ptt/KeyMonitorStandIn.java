// Device service stand-in: the device's key monitor service ("gotakeymonitor"), which hands the device's keys to the one handler an app sets; a run presses them through that handler.
package com.nordadex.ptt;

import android.app.IGotaKeyHandler;
import android.app.IGotaKeyMonitor;
import android.os.IBinder;

public class KeyMonitorStandIn implements IGotaKeyMonitor {
    private volatile IGotaKeyHandler handler;

    @Override
    public IGotaKeyHandler setHandler(IGotaKeyHandler handler) {
        IGotaKeyHandler before = this.handler;
        this.handler = handler;
        return before;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /** The handler that hears the device's keys now, or null when none is set. */
    public IGotaKeyHandler handler() {
        return handler;
    }
}
