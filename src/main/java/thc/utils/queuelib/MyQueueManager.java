/*
 * Keeps a static registry of named queue managers, one per flag string, guarded by the class-level
 * synchronized static methods. Each manager owns a MyQueueRun worker whose built-in callback
 * forwards items and the end signal to whatever callback the manager currently holds. Callers
 * typically create a flag, set a callback and timers, add objects, then call startQueue. Calling
 * remove drops the manager and releases the worker.
 */
package thc.utils.queuelib;

import java.util.HashMap;
import java.util.LinkedList;

import thc.utils.threadlib.ThreadUtils;

@Deprecated
public class MyQueueManager {

    /**
     * Shared by all managers; access goes through the synchronized static methods so lookups and
     * inserts don't interleave.
     */
    static HashMap<String, MyQueueManager> myQueueManagerHashMap = new HashMap<>();

    MyQueueRun mrq = new MyQueueRun(new MyQueueRunContracts.QueueCallback() {
        @Override
        public void queueCallback(final Object data) {
            // Copying the volatile field to a local means a release that sets queueCallback to
            // null between the check and the call cannot cause a null dereference.
            MyQueueRunContracts.QueueCallback callback = queueCallback;
            if (callback != null) {
                callback.queueCallback(data);
            }
        }

        @Override
        public void queueEnd(Object data) {

            MyQueueRunContracts.QueueCallback callback = queueCallback;
            if (callback != null) {
                callback.queueEnd(data);
            }
        }
    });


    public static synchronized boolean hasFlag(String flag) {
        if (myQueueManagerHashMap.containsKey(flag)) {
            return true;
        }
        return false;
    }

    /**
     * The method's lock keeps two threads from each creating a manager for the same flag. An
     * existing flag returns its manager.
     */
    public static synchronized MyQueueManager create(String flag) {

        MyQueueManager myQueueManager = null;
        if (!hasFlag(flag)) {
            myQueueManager = new MyQueueManager(flag);
            myQueueManagerHashMap.put(flag, myQueueManager);
        } else {
            myQueueManager = myQueueManagerHashMap.get(flag);
        }

        return myQueueManager;

    }

    /**
     * Releases the removed manager so its worker sees the stop flag and drops its queue.
     */
    public static synchronized void remove(String flag) {
        if (myQueueManagerHashMap != null && myQueueManagerHashMap.containsKey(flag)) {
            MyQueueManager myQueueManager = myQueueManagerHashMap.remove(flag);
            myQueueManager.release();
        }
    }

    /**
     * The flag is only the registry key; nothing is stored from it.
     */
    public MyQueueManager(String flag) {

    }

    /**
     * After release mrq is null, so the fluent setters and addQueueObj become no-ops.
     */
    public void release() {
        if (mrq != null) {
            mrq.release();
        }
        mrq = null;
        queueCallback = null;
    }

    volatile MyQueueRunContracts.QueueCallback queueCallback;


    public MyQueueManager setCallback(MyQueueRunContracts.QueueCallback queueCallback) {
        this.queueCallback = queueCallback;
        return this;
    }

    public MyQueueRunContracts.QueueCallback getCallback() {
        return queueCallback;
    }

    public MyQueueManager setStartWaitTimer(long startWaitTimer) {
        if (mrq != null) {
            mrq.setStartWaitTimer(startWaitTimer);
        }
        return this;
    }

    public MyQueueManager setQueueTimer(long queueTimer) {
        if (mrq != null) {
            mrq.setQueueTimer(queueTimer);
        }
        return this;
    }

    public MyQueueManager addQueueObj(Object obj) {
        if (mrq != null) {
            mrq.add(obj);
        }
        return this;

    }


    public MyQueueManager setStopThread(boolean isStopThread) {
        if (mrq != null) {
            mrq.setStopThread(isStopThread);
        }
        return this;
    }

    public MyQueueManager startQueue() {

        // Only hands the worker to ThreadUtils.run when it is not already marked started;
        // MyQueueRun.run sets and clears that mark itself.
        if (!mrq.isStart()) {
            ThreadUtils.run(mrq);
        }

        return this;
    }

    /**
     * Returns the worker's live list, not a copy.
     */
    public LinkedList<Object> getList() {
        return mrq.getList();
    }


}
