/*
 * Delivers queued messages one at a time, first in first out, to a callback on a daemon thread
 * that start launches, and sendMessage may be called from any thread to add a message and wake
 * that worker. The queue's own lock guards both the list and the running flag, so start and the
 * worker's exit agree on whether a worker exists. When the param's empty-end mode is on, the
 * worker stops once the queue runs dry and reports the last message it delivered through queueEnd.
 */
package thc.utils.queuelibV2;

import java.util.LinkedList;

/**
 * A message queue drained in order by one worker thread of its own, at the pace its QueueParam
 * sets. Any thread may send.
 */
public class QueueManager implements Runnable {

    private final String name;
    private final LinkedList<QueueMessage> queue = new LinkedList<>();
    /**
     * Read afresh at each check and pause, so a param set later takes effect at the worker's next
     * step.
     */
    private volatile QueueContracts.QueueParam queueParam = new QueueContracts.QueueParam();
    private volatile QueueContracts.QueueCallback queueCallback;
    /**
     * Guarded by queue.
     */
    private boolean running;

    public static QueueManager build(String name) {
        return new QueueManager(name);
    }

    public QueueManager(String name) {
        this.name = name;
    }

    public QueueContracts.QueueParam getQueueParam() {
        return queueParam;
    }

    public void setQueueParam(QueueContracts.QueueParam queueParam) {
        this.queueParam = queueParam;
    }

    public void setQueueCallback(QueueContracts.QueueCallback queueCallback) {
        this.queueCallback = queueCallback;
    }

    /**
     * Starts the worker unless it is running. Messages sent before are kept.
     */
    public void start() {
        synchronized (queue) {
            if (running) {
                return;
            }
            // Set under the lock before the thread exists, so two racing calls launch only one
            // worker.
            running = true;
        }
        Thread thread = new Thread(this, "QueueManager-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    public void sendMessage(QueueMessage msg) {
        synchronized (queue) {
            queue.add(msg);
            // Wakes the worker if it is blocked in run waiting for a message.
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        QueueMessage last = null;
        int loopNum = 0;
        try {
            pause(queueParam.getStartDelayed());
            while (true) {
                QueueMessage msg = null;
                synchronized (queue) {
                    // Without empty-end mode an empty queue blocks here; with it the loop falls
                    // through and the worker ends.
                    while (queue.isEmpty() && !queueParam.isModelEmptyEnd()) {
                        queue.wait();
                    }
                    if (queue.isEmpty()) {
                        // Cleared while the lock is still held, so a message sent afterwards stays
                        // queued and a later start launches a fresh worker for it.
                        running = false;
                    } else {
                        msg = queue.removeFirst();
                    }
                }
                // Read once so the null check and the call use the same callback even if it is
                // replaced meanwhile.
                QueueContracts.QueueCallback callback = queueCallback;
                if (msg == null) {
                    if (callback != null) {
                        callback.queueEnd(last);
                    }
                    return;
                }
                if (callback != null) {
                    // loopNum counts delivered messages from 1.
                    callback.queueCallback(msg, ++loopNum);
                }
                last = msg;
                pause(queueParam.getQueueInterval());
            }
        } catch (InterruptedException e) {
            // An interrupt during a wait or pause ends the worker without calling queueEnd, and
            // queued messages remain for a later start.
            synchronized (queue) {
                running = false;
            }
        }
    }

    private static void pause(long millis) throws InterruptedException {
        if (millis > 0) {
            Thread.sleep(millis);
        }
    }
}
