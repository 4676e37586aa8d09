/*
 * Owns the IO thread pool and implements the helpers ThreadUtils forwards to. init must come
 * before pool work: until mCacheExcutor is set, run does nothing and runFuture returns null.
 * Delayed IO work is timed on the main-thread side by autoPost and only then submitted to the
 * pool. Posting, keyed messages and cancellation are passed on to ThreadUiUtils, while the sleep
 * and wait helpers catch InterruptedException and print it instead of passing it on.
 */
package thc.utils.threadlib;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import thc.utils.RandomUtils;
import thc.utils.threadlib.threadui.HandlerMessage;
import thc.utils.threadlib.threadui.MyHandlerCallback;
import thc.utils.threadlib.threadui.ThreadUiUtils;

public class ThreadUtilsExecute
{
    /**
     * 初始化线程池，最大线程数是5
     */
    public void init()
    {
        init(5);
    }

    /**
     * 初始化线程池，maxcount是最大线程数
     * @param maxcount 最大线程数
     */
    public void init(int maxcount)
    {
        // A scheduled pool keeps maxcount core threads and queues further tasks, so at most
        // maxcount pool tasks run at once; init() gives 5.
        mCacheExcutor = Executors.newScheduledThreadPool(maxcount);
    }

    /**
     * Typed as ExecutorService, so only execute and submit are used and no pool-side scheduling
     * happens; delays go through the main-thread side instead.
     */
    private ExecutorService mCacheExcutor = null;

    public void sleep(long time)
    {
        try
        {
            // An interrupt ends the sleep early and is printed and swallowed, leaving the thread's
            // interrupted status cleared.
            Thread.sleep(time);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public void interrupted()
    {
        try
        {
            // Clears the current thread's interrupt flag; its boolean result is discarded.
            Thread.interrupted();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------

    public void threadWait(Object object)
    {
        threadWait(object, true);
    }

    public void threadWait(Object object, boolean synchronize)
    {
        if (object == null)
            return;

        try
        {
            // With synchronize false the caller must already hold the object's monitor, or
            // Object.wait throws IllegalMonitorStateException, which is not caught here.
            if (synchronize)
            {
                synchronized (object)
                {
                    // Returns on notify, on an interrupt, which is printed and swallowed, or on a
                    // spurious wakeup, so callers should recheck their condition.
                    object.wait();
                }
            }
            else
                object.wait();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public void threadNotify(Object object)
    {
        threadNotify(object, true);
    }

    public void threadNotify(Object object, boolean synchronize)
    {
        if (object == null)
            return;

        if (synchronize)
        {
            synchronized (object)
            {
                // notify wakes a single waiter; other threads waiting on the same object keep
                // waiting.
                object.notify();
            }
        }
        else
            object.notify();
    }

    public boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    //-----------------------------------------------IO线程----------------------------------------------------

    /**
     * 启动一个新线程
     * @param runnable
     */
    public void runNewThread(Runnable runnable)
    {
        // One new thread per call, outside mCacheExcutor's limit.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 执行一个任务在IO线程中
     * @param action 任务
     */
    public void run(Runnable action)
    {
        if (mCacheExcutor != null)
            mCacheExcutor.execute(action);
    }

    /**
     * 执行一个任务并返回对象
     * @param action
     * @return
     */
    public Future runFuture(Runnable action)
    {
        // submit wraps the Runnable, so get() on this Future yields null once it has finished.
        if (mCacheExcutor != null)
            return mCacheExcutor.submit(action);
        return null;
    }

    /**
     * 延时在IO线程中执行任务
     * @param action 任务
     * @param delayMillis 延时时间 毫秒
     * @return runnable
     */
    public Runnable run(final Runnable action, long delayMillis)
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again when the delay ends, so the work is dropped if the pool still has
                // not been created by then.
                if (mCacheExcutor != null)
                    mCacheExcutor.execute(action);
            }
        };

        // The wait is counted on the main-thread handler side, so no pool thread is held during
        // the delay.
        autoPost(runnable, delayMillis);
        return runnable;
    }

    /**
     * 取消任务
     * @param action
     */
    public void removeRun(Runnable action)
    {
        ThreadUiUtils.removeUiRun(action);
    }

    //----------------------------------------------AutoIO线程-------------------------------------------------
    /**
     * 检查执行的线程
     * 如果当前线程是主线程，则runIO
     * 否则 直接run
     */
    public void autoRunIO(Runnable action)
    {
        // From the main thread the action goes to the pool and this returns at once; from any
        // other thread it runs inline.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            run(action);
        else
            action.run();
    }

    //------------------------------------------------Run线程-------------------------------------------------
    /**
     * 当前线程执行
     * @param runnable
     */
    public void runCurrend(Runnable runnable)
    {
        // A null runnable throws NullPointerException here.
        runnable.run();
    }


    //----------------------------------------------Post线程-------------------------------------------------

    /**
     * 主线程执行任务
     * @param action
     */
    public void post(Runnable action)
    {
        ThreadUiUtils.post(action);
    }

    /**
     * 主线程 延时执行任务
     * @param action
     * @param delayMillis
     */
    public void postDelayed(Runnable action, long delayMillis)
    {
        ThreadUiUtils.postDelayed(action, delayMillis);
    }

    public void runInUiThread(Runnable action) {
        ThreadUiUtils.runInUiThread(action);
    }

    public void runInUiThread(Runnable action, long delayMillis) {
        ThreadUiUtils.runInUiThread(action, delayMillis);
    }


    /**
     * 检查执行的线程
     * 如果当前线程是主线程，则直接run
     * 否则 切换主线程run
     */
    public void autoPost(Runnable action)
    {
        ThreadUiUtils.autoPost(action);
    }

    public void autoPost(Runnable action, long delayMillis)
    {
        ThreadUiUtils.autoPost(action, delayMillis);
    }

    //----------------------------------------------Message线程-------------------------------------------------

    /**
     * 发送消息
     * @param obtainMessage
     * @return
     */
    public HandlerMessage sendMessage(Message obtainMessage, MyHandlerCallback myHandlerCallback)
    {
        return ThreadUiUtils.sendMessage(obtainMessage, 0L, myHandlerCallback);
    }

    /**
     * 发生消息延时
     * @param obtainMessage
     * @return
     */
    public HandlerMessage sendMessage(Message obtainMessage, long millis, MyHandlerCallback myHandlerCallback)
    {
        // Tracks the message under a key generated by RandomUtils instead of one from the caller.
        return ThreadUiUtils.sendMessage(RandomUtils.getRandomBy(6), obtainMessage, millis, myHandlerCallback);
    }

    /**
     * 发送一条空消息
     * @return
     */
    public HandlerMessage sendMessage(String signle, long millis, MyHandlerCallback myHandlerCallback)
    {
        return ThreadUiUtils.sendMessage(signle, null, millis, myHandlerCallback);
    }

    /**
     * 发送一条消息
     * @param signle
     * @param obtainMessage
     * @param millis
     * @return
     */
    public HandlerMessage sendMessage(String signle, Message obtainMessage, long millis, MyHandlerCallback myHandlerCallback)
    {
        return ThreadUiUtils.sendMessage(signle, obtainMessage, millis, myHandlerCallback);
    }

    public boolean hasMessgaeByFlag(String flag)
    {
        return ThreadUiUtils.hasMessgaeByFlag(flag);
    }

    /**
     * 根据唯一标识移除一条消息
     * @param objectSign
     */
    public void removeMessage(String objectSign)
    {
        ThreadUiUtils.removeMessage(objectSign);
    }

    /**
     * 模糊移除消息
     * @param contains
     */
    public void removeMessageLike(String contains)
    {
        ThreadUiUtils.removeMessageLike(contains);
    }

}
