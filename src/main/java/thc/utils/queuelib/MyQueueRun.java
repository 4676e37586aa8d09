/*
 * Runnable worker that, after an initial wait, drains a list of objects one at a time. It passes
 * each to queueCallback and pauses queueTimer between items. When the list runs dry it calls
 * queueEnd with the last item taken, unless a stop was requested. add, hasItems, release and the
 * removal step in run all lock on this, so items can be queued from other threads while the worker
 * runs. isStart tracks whether run is active, and isStopThread makes run return at its next check.
 */
package thc.utils.queuelib;

import java.util.LinkedList;

import thc.utils.threadlib.ThreadUtils;

@Deprecated
public class MyQueueRun implements Runnable {

    //消息队列执行间隔
    long queueTimer = 1000;
    //开始执行消息队列任务前的等待时间
    long startWaitTimer = 1000;
    //是否已经启动线程
    volatile boolean isStart = false;
    /**
     * Checked before and after each item; once true, run returns without calling queueEnd.
     */
    volatile boolean isStopThread = false;

    volatile LinkedList<Object> queueList = new LinkedList<>();

    volatile MyQueueRunContracts.QueueCallback queueCallback;


    public MyQueueRun(long queueTimer, long startWaitTimer, MyQueueRunContracts.QueueCallback queueCallback) {
        this.queueTimer = queueTimer;
        this.startWaitTimer = startWaitTimer;
        this.queueCallback = queueCallback;
    }

    /**
     * Keeps the default startWaitTimer.
     */
    public MyQueueRun(long queueTimer, MyQueueRunContracts.QueueCallback queueCallback) {
        this.queueTimer = queueTimer;
        this.queueCallback = queueCallback;
    }

    public MyQueueRun(MyQueueRunContracts.QueueCallback queueCallback) {
        this.queueCallback = queueCallback;
    }

    public LinkedList<Object> getList() {
        return queueList;
    }

    public synchronized void add(Object obj) {
        queueList.add(obj);
    }

    public Object removeFirst() {
        if (queueList != null && queueList.size() > 0) {
            return queueList.removeFirst();
        }
        return null;
    }

    public Object remove(int index) {
        if (queueList.size() > 0 && index >= 0 && index <= queueList.size() - 1) {
            return queueList.remove(index);
        }
        return null;
    }

    /**
     * Clearing the callback and setting the stop flag under the same lock lets a running loop bail
     * out at its next isStopThread check without delivering more items.
     */
    public synchronized void release() {
        isStart = false;
        isStopThread = true;
        queueCallback = null;

        if (queueList != null) {
            queueList.clear();
        }
        queueList = null;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isStopThread() {
        return isStopThread;
    }

    public void setStopThread(boolean stopThread) {
        isStopThread = stopThread;
    }

    public long getQueueTimer() {
        return queueTimer;
    }

    public void setQueueTimer(long queueTimer) {
        this.queueTimer = queueTimer;
    }

    public long getStartWaitTimer() {
        return startWaitTimer;
    }

    public void setStartWaitTimer(long startWaitTimer) {
        this.startWaitTimer = startWaitTimer;
    }

    public MyQueueRunContracts.QueueCallback getQueueCallback() {
        return queueCallback;
    }

    public void setQueueCallback(MyQueueRunContracts.QueueCallback queueCallback) {
        this.queueCallback = queueCallback;
    }

    @Override
    public void run() {

        isStart = true;

        ThreadUtils.sleep(startWaitTimer);

        Object obj = null;
        // Example with [a, b]: wait startWaitTimer, deliver a, sleep, deliver b, sleep, list
        // empty, then queueEnd(b). An item added before the emptiness check keeps the loop going.
        while (hasItems()) {

            if (isStopThread()) {
                ThreadUtils.interrupted();
                return;
            }

            obj = null;
            // If release nulls queueList between hasItems and this removal, the exception is
            // swallowed and obj stays null. Release has also cleared the callback and set the stop
            // flag, so nothing is delivered and the next check returns.
            try {
                synchronized (this) {
                    obj = queueList.removeFirst();
                }
            } catch (Exception e) {

            }
            log("==while=threadId:" + Thread.currentThread().getId() + "," + obj);
            MyQueueRunContracts.QueueCallback callback = queueCallback;
            if (callback != null) {
                callback.queueCallback(obj);
            }

            if (isStopThread()) {
                ThreadUtils.interrupted();
                return;
            }

            // Zero or negative disables the pause. The pause also follows the last item, before
            // queueEnd.
            if (queueTimer > 0) {
                ThreadUtils.sleep(queueTimer);
            }
        }

        // obj is the last item removed, or null when the list was already empty after the initial
        // wait.
        MyQueueRunContracts.QueueCallback endCallback = queueCallback;
        if (endCallback != null && !isStopThread()) {
            log("==while=end:" + Thread.currentThread().getId());
            endCallback.queueEnd(obj);
        }
        // Reset so a later startQueue can run this worker again once it has finished normally.
        isStart = false;
    }


    /**
     * No-op hook; subclasses can override it to see the loop's trace messages.
     */
    protected void log(String message) {
    }

    private synchronized boolean hasItems() {
        return queueList != null && queueList.size() > 0;
    }

    /**
     * No-op implementation, so a subclass can override just one of the two methods.
     */
    public static class QueueCallbackDefultImp implements MyQueueRunContracts.QueueCallback {
        @Override
        public void queueCallback(Object obj) {

        }

        @Override
        public void queueEnd(Object obj) {

        }
    }
}
