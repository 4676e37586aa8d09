/*
 * Registers a listener for signal-strength updates and reads the dBm value and level out of a
 * SignalStrength. Both readers call the platform getters through reflection where needed and fall
 * back to a fixed value when the call fails, so callers always get an int back.
 */
package com.nordadex.ptt.profession.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Deprecated
public class SignalStrengthManage {

    public static void addOnSignalStrengthsChanged(Context context, PhoneStateListener listener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Updates then arrive on the listener's onSignalStrengthsChanged callback until it is
        // unregistered elsewhere.
        tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    public static int getSignalStrengthDBM(SignalStrength ss) {
        // Returned unchanged when the reflective call fails.
        int dbm = -125;
        Class clazzss = (Class) SignalStrength.class;
        Method method = null;
        try {
            // getDeclaredMethod also finds non-public methods, so the lookup works even where
            // getDbm is not part of the public API.
            method = clazzss.getDeclaredMethod("getDbm");
            dbm = (int) method.invoke(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dbm;
    }

    public static int getLevelBy(SignalStrength signalStrength) {
        // From API 23 getLevel is called directly; older levels go through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return signalStrength.getLevel();
        } else {
            return getLevelByInvoke(signalStrength);
        }
    }

    protected static int getLevelByInvoke(SignalStrength signalStrength) {
        // Stays 0 if getLevel cannot be found, accessed or invoked.
        int retL = 0;
        try {
            Method m = SignalStrength.class.getMethod("getLevel");
            retL = (int) m.invoke(signalStrength);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return retL;
    }
}
