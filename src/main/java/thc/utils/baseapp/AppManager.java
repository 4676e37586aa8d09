package thc.utils.baseapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import thc.utils.threadlib.ThreadUtilsExecute;
import thc.utils.threadlib.threadui.ThreadUiUtilsExecuteV2;

/**
 * Holds the application, the stack of live activities (oldest first, the resumed one on top) and
 * the thread helpers behind ThreadUtils and ThreadUiUtils. init must run once on the main thread.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private static Application app;
    private static final List<Activity> actList = new ArrayList<>();
    private static final ThreadUtilsExecute threadUtilsExecute = new ThreadUtilsExecute();
    private static final ThreadUiUtilsExecuteV2 threadUiUtilsExecute = new ThreadUiUtilsExecuteV2();

    /**
     * Listeners kept by the key they were registered under.
     */
    private final Map<String, Object> listenerMap = new HashMap<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static Application getApp() {
        return app;
    }

    public static ThreadUtilsExecute getThreadUtilsExecute() {
        return threadUtilsExecute;
    }

    public static ThreadUiUtilsExecuteV2 getthreadUiUtilsExecute() {
        return threadUiUtilsExecute;
    }

    /**
     * A copy of the stack, so callers may finish activities while walking it.
     */
    public static List<Activity> getActList() {
        synchronized (actList) {
            return new ArrayList<>(actList);
        }
    }

    /**
     * A repeated call with the same application is ignored.
     */
    public synchronized void init(Application application) {
        if (app == application) {
            return;
        }
        if (app == null) {
            threadUtilsExecute.init();
            threadUiUtilsExecute.init();
        }
        app = application;
        synchronized (actList) {
            actList.clear();
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (actList) {
                    actList.add(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (actList) {
                    if (actList.remove(activity)) {
                        actList.add(activity);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (actList) {
                    actList.remove(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public List<Activity> getActivityList() {
        return getActList();
    }

    /**
     * The activity resumed last, or null when none is alive.
     */
    public Activity getTopActivity() {
        synchronized (actList) {
            return actList.isEmpty() ? null : actList.get(actList.size() - 1);
        }
    }

    public void finshAct(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (actList) {
            actList.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every live activity of the given class.
     */
    public void finshAct(Class<? extends Activity> cls) {
        for (Activity activity : getActList()) {
            if (activity.getClass().equals(cls)) {
                finshAct(activity);
            }
        }
    }

    /**
     * Finishes every live activity except the given one.
     */
    public void finshAllOther(Activity keep) {
        for (Activity activity : getActList()) {
            if (activity != keep) {
                finshAct(activity);
            }
        }
    }

    public void removeListener(String key) {
        synchronized (listenerMap) {
            listenerMap.remove(key);
        }
    }
}
