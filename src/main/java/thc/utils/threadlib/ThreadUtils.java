/*
 * Static entry points for thread work that forward every call unchanged to the executor object
 * returned by AppManager.getThreadUtilsExecute(). The class keeps no state of its own. Calls cover
 * sleeping and wait/notify, pool or fresh-thread work, posting to the main thread, and keyed
 * message sending and cancellation, so their behavior is whatever that object does.
 */
package thc.utils.threadlib;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Future;

import thc.utils.baseapp.AppManager;
import thc.utils.threadlib.threadui.HandlerMessage;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public class ThreadUtils
{

    /**
     * Blocks the calling thread for the given time; an interrupt ends the sleep early without
     * reaching the caller.
     */
    public static void sleep(long millis)
    {
        AppManager.getThreadUtilsExecute().sleep(millis);
    }

    public static void interrupted()
    {
        AppManager.getThreadUtilsExecute().interrupted();
    }

    //------------------------------------------------------------------------------------

    public static void threadWait(Object object)
    {
        // Waits while holding the object's own monitor, as Object.wait requires; passing false
        // instead expects the caller to hold that monitor already.
        threadWait(object, true);
    }

    public static void threadWait(Object object, boolean synchronize)
    {
        AppManager.getThreadUtilsExecute().threadWait(object, synchronize);
    }

    public static void threadNotify(Object object)
    {
        // Wakes at most one thread waiting on the object, taking its monitor first.
        threadNotify(object, true);
    }

    public static void threadNotify(Object object, boolean synchronize)
    {
        AppManager.getThreadUtilsExecute().threadNotify(object, synchronize);
    }

    public static boolean isMainThread()
    {
        // A thread without a Looper gets null here and so counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    //-----------------------------------------------IO线程----------------------------------------------------

    /**
     * 启动一个新线程
     * @param runnable
     */
    public static void runNewThread(Runnable runnable)
    {
        // Starts an unpooled thread on every call, outside the pool's thread limit.
        AppManager.getThreadUtilsExecute().runNewThread(runnable);
    }

    /**
     * 执行一个任务在IO线程中
     * @param action 任务
     */
    public static void run(Runnable action)
    {
        AppManager.getThreadUtilsExecute().run(action);
    }

    /**
     * 执行一个任务并返回对象
     * @param action
     * @return
     */
    public static Future runFuture(Runnable action)
    {
        // The Runnable has no result, so a finished Future yields null from get(); the Future
        // still serves to wait or cancel.
        return AppManager.getThreadUtilsExecute().runFuture(action);
    }

    /**
     * 延时在IO线程中执行任务
     * @param action 任务
     * @param delayMillis 延时时间 毫秒
     * @return runnable
     */
    public static Runnable run(Runnable action, long delayMillis)
    {
        // The returned Runnable is the wrapper that was scheduled, not action, so it is the object
        // to hand to removeRun to cancel before the delay ends.
        return AppManager.getThreadUtilsExecute().run(action, delayMillis);
    }

    /**
     * 取消任务
     * @param action
     */
    public static void removeRun(Runnable action)
    {
        // Cancels through the main-thread handler side, so it targets Runnables still waiting
        // there, not work already handed to the pool.
        AppManager.getThreadUtilsExecute().removeRun(action);
    }

    //----------------------------------------------AutoIO线程-------------------------------------------------
    /**
     * 检查执行的线程
     * 如果当前线程是主线程，则runIO
     * 否则 直接run
     */
    public static void autoRunIO(Runnable action)
    {
        // Off the main thread the action runs inline and blocks the caller until it finishes.
        AppManager.getThreadUtilsExecute().autoRunIO(action);
    }

    //------------------------------------------------Run线程-------------------------------------------------
    /**
     * 当前线程执行
     * @param runnable
     */
    public static void runCurrend(Runnable runnable)
    {
        // Runs synchronously on the caller's thread, so any exception reaches the caller.
        AppManager.getThreadUtilsExecute().runCurrend(runnable);
    }


    //----------------------------------------------Post线程-------------------------------------------------

    /**
     * 主线程执行任务
     * @param action
     */
    public static void post(Runnable action)
    {
        AppManager.getThreadUtilsExecute().post(action);
    }

    /**
     * 主线程 延时执行任务
     * @param action
     * @param delayMillis
     */
    public static void postDelayed(Runnable action, long delayMillis)
    {
        AppManager.getThreadUtilsExecute().postDelayed(action, delayMillis);
    }

    public static void runInUiThread(Runnable action) {
        AppManager.getThreadUtilsExecute().runInUiThread(action);
    }

    public static void runInUiThread(Runnable action, long delayMillis) {
        AppManager.getThreadUtilsExecute().runInUiThread(action, delayMillis);
    }


    /**
     * 检查执行的线程
     * 如果当前线程是主线程，则直接run
     * 否则 切换主线程run
     */
    public static void autoPost(Runnable action)
    {
        AppManager.getThreadUtilsExecute().autoPost(action);
    }

    public static void autoPost(Runnable action, long delayMillis)
    {
        AppManager.getThreadUtilsExecute().autoPost(action, delayMillis);
    }

    //----------------------------------------------Message线程-------------------------------------------------

    /**
     * 发送消息
     * @param obtainMessage
     * @return
     */
    public static HandlerMessage sendMessage(Message obtainMessage, MyHandlerCallback myHandlerCallback)
    {
        // Sends with zero delay and without a caller-chosen key.
        return AppManager.getThreadUtilsExecute().sendMessage(obtainMessage, 0L, myHandlerCallback);
    }

    /**
     * 发生消息延时
     * @param obtainMessage
     * @return
     */
    public static HandlerMessage sendMessage(Message obtainMessage, long millis, MyHandlerCallback myHandlerCallback)
    {
        return AppManager.getThreadUtilsExecute().sendMessage(obtainMessage, millis, myHandlerCallback);
    }

    /**
     * 发送一条空消息
     * @return
     */
    public static HandlerMessage sendMessage(String signle, long millis, MyHandlerCallback myHandlerCallback)
    {
        // Identifies the empty message only by signle, the same kind of key that removeMessage and
        // removeMessageLike take.
        return AppManager.getThreadUtilsExecute().sendMessage(signle, millis, myHandlerCallback);
    }

    /**
     * 发送一条消息
     * @param signle
     * @param obtainMessage
     * @param millis
     * @return
     */
    public static HandlerMessage sendMessage(String signle, Message obtainMessage, long millis, MyHandlerCallback myHandlerCallback)
    {
        return AppManager.getThreadUtilsExecute().sendMessage(signle, obtainMessage, millis, myHandlerCallback);
    }

    public static boolean hasMessgaeByFlag(String flag)
    {
        return AppManager.getThreadUtilsExecute().hasMessgaeByFlag(flag);
    }

    /**
     * 根据唯一标识移除一条消息
     * @param objectSign
     */
    public static void removeMessage(String objectSign)
    {
        AppManager.getThreadUtilsExecute().removeMessage(objectSign);
    }

    /**
     * 模糊移除消息
     * @param contains
     */
    public static void removeMessageLike(String contains)
    {
        // Cancels every pending message whose key contains the given text.
        AppManager.getThreadUtilsExecute().removeMessageLike(contains);
    }

}
