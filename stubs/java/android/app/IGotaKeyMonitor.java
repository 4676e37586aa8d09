// Stand-in for a device maker's key monitor service ("gotakeymonitor"), which the device hands in through getSystemService.
package android.app;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGotaKeyMonitor extends IInterface {
    /**
     * Makes the handler the one that hears the device's keys.
     *
     * @return the handler that heard them before
     */
    IGotaKeyHandler setHandler(IGotaKeyHandler handler) throws RemoteException;
}
