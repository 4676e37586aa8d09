// Stand-in for a device maker's small-LCD display service ("lcddisplay"), which the device hands in through getSystemService.
package android.app.lcddisplay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteException;

public interface ILcdDisplayService {
    /**
     * Starts a new screen in the given mode; what follows is shown at updateLCDDisplay.
     */
    void initDisplayMode(int mode, int flags) throws RemoteException;

    void setDisplayStringPro(String text, Rect rect, int alignment, int style, int textSize) throws RemoteException;

    void setDisplayPicture(Bitmap bitmap, Rect rect) throws RemoteException;

    void updateLCDDisplay() throws RemoteException;
}
