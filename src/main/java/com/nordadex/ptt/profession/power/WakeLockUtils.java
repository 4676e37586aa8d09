/*
 * Wraps one PowerManager.WakeLock per instance, built once at CPU level (1) or screen level (2)
 * and released through release(). The acquire variants either hold the lock for up to ten minutes
 * or acquire and release it at once to wake the screen. Static helpers read the system screen-off
 * timeout and dismiss the keyguard. The dismiss works through reflection on the hidden
 * ServiceManager and IWindowManager.
 */
package com.nordadex.ptt.profession.power;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import thc.utils.baseapp.AppManager;

public class WakeLockUtils {
    /**
     * Both stay null until createWakeLock runs. release() sets both back to null, which lets
     * createWakeLock build a new lock.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;


    private static void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, msg);

    }


    public void createWakeLockOnlyCpu(Context context) {
        createWakeLock(context, 1, "myapp:THCAppMyLog_CPU");
    }
    public void createWakeLockOnlyCpu(Context context,String tag) {
        createWakeLock(context, 1, tag);
    }

    public void createWakeLockScreen(Context context) {
        createWakeLock(context, 2, "myapp:THCAppMyLog_all");
    }

    /**
     * get wake lock
     * LEVEL 2: screen wake lock, LEVEL 1: CPU-only wake lock
     */
    @SuppressLint("InvalidWakeLockTag")
    private void createWakeLock(Context context, final int LEVEL, String tag) {
        // Once a lock exists, later calls are ignored, even with a different level or tag, until
        // release() is called.
        if (powerManager != null) {
            return;
        }
        if (context == null) {
            // A null context falls back to the application object from AppManager.
            context = AppManager.getApp();
        }
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only levels 1 and 2 are handled.
        if (LEVEL == 2) {
            // ACQUIRE_CAUSES_WAKEUP makes acquire turn the screen on rather than only keep it on.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
        } else if (LEVEL == 1) {
            // A partial lock keeps only the CPU running; ON_AFTER_RELEASE is added to the flags.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, tag);
        }
        // The lock is not reference counted, so a single release() frees it however many acquire
        // calls came before.
        wakeLock.setReferenceCounted(false);
    }

    public void release() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        powerManager = null;
    }

    public boolean isHeld() {
        if (wakeLock != null)
            return wakeLock.isHeld();
        return false;

    }

    public void acquire() {
        if (wakeLock != null) {
            try {
                // 10 * 60 * 1000 = 600000 ms. The lock expires on its own if acquireStop or
                // release is never called. Exceptions are printed, not thrown.
                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            } catch (RuntimeException re) {
                re.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void acquireLong() {
        acquire();
    }

    public void acquireShort() {
        // 5 * 1000 = 5000. Because acquire(long) releases straight away, this mainly bounds the
        // lock if release is never reached.
        acquire(5*1000);
    }

    /**
     * Acquires and then releases at once, so the lock is not left held. With the screen-level
     * lock, the wake happens at acquire time through ACQUIRE_CAUSES_WAKEUP.
     */
    public void acquire(long timeout) {
        if (wakeLock != null) {
            try {
                wakeLock.acquire(timeout);
                wakeLock.release();
            } catch (RuntimeException re) {
                re.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void acquireStop() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }


    public void openUnLock() {
        dismissKeyguard();
    }

    public static void openUnLockStatic() {
        dismissKeyguard();
    }



    /**
     * SCREEN_OFF_TIMEOUT is in milliseconds. If reading it throws, for example when the setting is
     * missing, 10000 is returned instead.
     */
    public static int getScreenOffTime(Context context) {
        int screenOffTime = 0;
        try {
            screenOffTime = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
            screenOffTime = 10000;
            return screenOffTime;
        }
        return screenOffTime;
    }

    /**
     * Gets the "window" binder from ServiceManager and wraps it with
     * IWindowManager.Stub.asInterface, then calls its no-argument dismissKeyguard. Reflection
     * failures are logged, any other exception is swallowed, and nothing is thrown to the caller.
     */
    private static void dismissKeyguard() {


        try {
            log("开始打开锁");
            Class<?> serviceManagerClass = Class
                    .forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService",
                    String.class);
            Object oRemoteService = getService.invoke(serviceManagerClass,
                    new String("window"));
            Class<?> cStub = Class
                    .forName("android.view.IWindowManager");
            Class<?> cStub2 = Class
                    .forName("android.view.IWindowManager$Stub");
            Method asInterface = cStub2.getMethod("asInterface",
                    IBinder.class);
            Object oIWindowManager = asInterface.invoke(cStub2, oRemoteService);
            Class<?> clazz = Class
                    .forName("android.view.IWindowManager");
            Method dismissKeyguard = clazz.getMethod("dismissKeyguard");
            // asInterface gives null when the window service binder was not found; in that case
            // the method returns without a log line.
            if (dismissKeyguard == null || oIWindowManager == null) {
                return;
            } else {
                dismissKeyguard.invoke(oIWindowManager);
                log("锁打开完毕");
            }
        } catch (NoSuchMethodException e) {
            log("锁打开错误");
        } catch (ClassNotFoundException e) {
            log("锁打开错误");
        } catch (IllegalArgumentException e) {
            log("锁打开错误");
        } catch (IllegalAccessException e) {
            log("锁打开错误");
        } catch (InvocationTargetException e) {
            log("锁打开错误");
        } catch (Exception e) {
        }


    }


}
