/*
 * Runs one unit of work, superCall, on the kind of thread chosen by threadType and passes its
 * result to an INextCall. If a timeout is set, a timer can deliver the fallback value dr first.
 * execute stores the callback, clears the interrupt flag and arms the timer when timeOut is not
 * -1. It then either calls run inline or hands this task to ThreadUtils. run records the worker
 * thread, calls superCall and forwards the result unless the interrupt flag was set meanwhile. The
 * timer path sets that flag, delivers dr and then calls interruptThread, which ends in release.
 */
package thc.utils.threadlib.task;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Future;

import thc.utils.threadlib.ThreadUtils;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public abstract class AbsTask<R, P> implements Runnable, MyHandlerCallback {
    /**
     * Holds the handle from ThreadUtils.runFuture, which is kept only when no timeout is set.
     * interruptThread cancels it and release clears it.
     */
    Future future;
    /**
     * Thread that entered run, used by interruptThread. It is null before run and after release.
     */
    Thread threadCurrent;
    /**
     * One of the TaskContracts thread codes. The default 0 is DEFULT, which runs the task inline
     * inside execute.
     */
    int threadType = 0;
    boolean isRunIng = false;
    /**
     * -1 means no timer. Any other value is the delay handed to ThreadUtils.sendMessage.
     */
    long timeOut = -1;
    /**
     * Volatile because the timer callback and the worker thread both read and write it. Once it is
     * true, onNextTask drops its own result.
     */
    volatile boolean isCurrentThreadInterrupt = false;

    /**
     * Fallback value handed to the next call when the timer fires first.
     */
    R dr;
    P p;
    TaskContracts.INextCall nextTaskCall;

    public AbsTask() {
    }

    public AbsTask(P p) {
        this.p = p;
    }


    public AbsTask(long timeOut, R dr) {
        this.timeOut = timeOut;
        this.dr = dr;
    }

    /**
     * Returns this after dispatch; with DEFULT, the task and its next call have already finished
     * by then. A thread code outside the five constants only arms the timer and dispatches
     * nothing.
     */
    public AbsTask execute(TaskContracts.INextCall nextTaskCall) {
        this.nextTaskCall = nextTaskCall;
        // Cleared on each execute so that an earlier timeout or interrupt does not suppress this
        // run's result.
        setCurrentThreadInterrupt(false);
        int thread = getThread();
        // Armed before dispatch. For DEFULT, run and its release happen inside execute, which
        // removes this timer again.
        sendTimerOut();
        if (thread == TaskContracts.DEFULT) {
            run();
        } else if (thread == TaskContracts.MAIN) {
            ThreadUtils.autoPost(this);
        } else if (thread == TaskContracts.UI) {
            ThreadUtils.autoPost(this);
        } else if (thread == TaskContracts.IO) {
            // With a timeout, the task goes through ThreadUtils.run and future stays null. Without
            // one, the Future is kept so interruptThread can cancel it.
            if (timeOut != -1) {
                ThreadUtils.run(this);
            } else {
                future = ThreadUtils.runFuture(this);
            }
        } else if (thread == TaskContracts.AUTO_IO) {
            if (timeOut != -1) {
                ThreadUtils.autoRunIO(this);
            } else {
                future = ThreadUtils.runFuture(this);
            }
        }
        return this;
    }

    public void setNextTaskCall(TaskContracts.INextCall nextTaskCall) {
        this.nextTaskCall = nextTaskCall;
    }

    /***
     * 做超時控制
     */
    private void sendTimerOut() {
        if (timeOut != -1) {
            // The flag is the simple class name plus timeOut and this instance's identity hash, e.g.
            // "LoadTask3000@1b6d3586", so each instance has a timer of its own.
            ThreadUtils.sendMessage(this.getClass().getSimpleName() + timeOut + "@" + System.identityHashCode(this), timeOut, this);
        }
    }

    private void removeTimeOut() {
        // Builds the same flag string as sendTimerOut. The two must stay identical, and timeOut
        // must not change in between, or the armed timer is not found.
        ThreadUtils.removeMessage(this.getClass().getSimpleName() + timeOut + "@" + System.identityHashCode(this));
    }

    @Override
    public void handlerMessageCallback(String flag, Message message) {
        // Only the message carrying this instance's own flag is handled; other flags are ignored.
        if ((this.getClass().getSimpleName() + timeOut + "@" + System.identityHashCode(this)).equals(flag)) {
            final TaskContracts.INextCall call = nextTaskCall;
            if (call == null) {
                return;
            }
            // Read before the flag is set, so that on the UI branch dr is not delivered if an
            // interrupt or a timeout already happened.
            boolean wasInterrupted = isCurrentThreadInterrupt();
            setCurrentThreadInterrupt(true);
            int currentThread = getThread();
            int callThread = call.getNextTaskIThread();
            // If either the task or the next call is bound to UI or MAIN, dr is delivered on the
            // thread running this callback. Otherwise delivery is handed to ThreadUtils.run.
            boolean isCallThreadUi = callThread == TaskContracts.UI || callThread == TaskContracts.MAIN;
            boolean isCurrentThreadUi = currentThread == TaskContracts.UI || currentThread == TaskContracts.MAIN;
            if (isCallThreadUi || isCurrentThreadUi || (isCurrentThreadUi && callThread == TaskContracts.DEFULT)) {
                if (!wasInterrupted) {
                    call.nextTask(dr);
                }
            } else {
                ThreadUtils.run(new Runnable() {
                    @Override
                    public void run() {
                        call.nextTask(dr);
                    }
                });
            }
            // The interrupt flag is set before fallback delivery, so a late superCall result is not
            // passed on a second time. interruptThread then clears nextTaskCall.
            ThreadUtils.sleep(100);
            interruptThread();
        }
    }

    @Override
    public void run() {
        onNextTask();
    }

    /**
     * isRunIng is true only while superCall runs. Example: a timer that fired during superCall has
     * already set the interrupt flag, so dones is discarded and only dr reached the next call.
     */
    private void onNextTask() {
        // 相应打断
        threadCurrent = Thread.currentThread();
        isRunIng = true;
        R dones = superCall(p);
        isRunIng = false;
        //判断当前任务是不是被打断了
        TaskContracts.INextCall call = nextTaskCall;
        if (!isCurrentThreadInterrupt() && call != null) {
            call.nextTask(dones);
        }
        // release also removes a pending timer, so a task that finishes in time never delivers dr.
        release();
    }

    /**
     * Does the work with p and returns the value passed to the next call. Each subclass adapts it
     * to its own call method.
     */
    protected abstract R superCall(P p);


    // 打断当前线程的执行
    public void interruptThread() {
        try {
            // The main looper's thread is never interrupted; only a worker thread recorded by run
            // gets interrupt().
            if (threadCurrent != null && threadCurrent.getId() != Looper.getMainLooper().getThread().getId()) {
                threadCurrent.interrupt();
            }
        } catch (Exception e) {
        }
        setCurrentThreadInterrupt(true);
        if (future != null) {
            future.cancel(true);
        }
        // isInterrupted is reported as true when no thread is recorded, for example before run
        // starts or after release.
        interruptOn(this, threadCurrent, threadCurrent != null ? threadCurrent.isInterrupted() : true);
        release();
    }

    /**
     * Hook for subclasses, called after the interrupt and cancel steps but before release. It does
     * nothing by default.
     */
    protected void interruptOn(AbsTask absTask, Thread threadCurrent, boolean isInterrupted) {
    }

    /**
     * Leaves p, dr, timeOut, threadType and the interrupt flag unchanged, so the task can be
     * executed again with the same settings.
     */
    public void release() {
        removeTimeOut();
        this.threadCurrent = null;
        this.nextTaskCall = null;
        this.isRunIng = false;
        this.future = null;
    }

    //set方法
    public AbsTask setP(P p) {
        this.p = p;
        return this;
    }

    //get方法

    public boolean isCurrentThreadInterrupt() {
        return isCurrentThreadInterrupt;
    }

    public void setCurrentThreadInterrupt(boolean currentThreadInterrupt) {
        isCurrentThreadInterrupt = currentThreadInterrupt;
    }


    public int getThread() {
        return threadType;
    }

    public void setThread(int threadType) {
        this.threadType = threadType;
    }

    public long getTimeOut() {
        return timeOut;
    }

    /**
     * Set this before execute; changing it while a timer is pending makes removeTimeOut build a
     * different flag from the one armed.
     */
    public AbsTask<R, P> setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }


    public R getDr() {
        return dr;
    }

    public AbsTask<R, P> setDr(R dr) {
        this.dr = dr;
        return this;
    }
}
