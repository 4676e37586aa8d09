/*
 * Static front for UI-thread posting and flagged delayed messages. Every method forwards to the
 * executor returned by AppManager.getthreadUiUtilsExecute, so that executor must exist before any
 * call.
 */
package thc.utils.threadlib.threadui;

import android.os.Handler;
import android.os.Message;

import thc.utils.RandomUtils;
import thc.utils.baseapp.AppManager;

public class ThreadUiUtils {
    //获取handle
    public static Handler getHandler() {
        // Returns whatever Handler the executor supplies.
        return AppManager.getthreadUiUtilsExecute().getHandler();
    }

    //同 runInUiThread
    public static void post(Runnable runnable) {
        runInUiThread(runnable);
    }

    //同 runInUiThread
    public static void postDelayed(Runnable runnable, long delayedTime) {
        runInUiThread(runnable, delayedTime);
    }

    //在UI线程运行
    public static void runInUiThread(Runnable runnable) {
        // A delay of 0 means the runnable is posted without delay.
        runInUiThread(runnable, 0);
    }

    public static void runInUiThread(Runnable runnable, long delayedTime) {
        AppManager.getthreadUiUtilsExecute().runInUiThread(runnable, delayedTime);
    }

    //自身帮助判断运行
    public static void autoPost(Runnable runnable) {
        autoPost(runnable, 0);

    }

    //    自身帮助判断运行
    public static void autoPost(Runnable runnable, long delayedTime) {
        // The executor decides whether to run the runnable now or post it. ThreadUiUtilsExecute
        // runs it at once when called on the main thread with a delay of 0.
        AppManager.getthreadUiUtilsExecute().autoPost(runnable, delayedTime);
    }

    //发送handle消息
    public static HandlerMessage sendMessage(Message msg, MyHandlerCallback callback) {
        return sendMessage(msg, 0, callback);
    }

    //    发送handle消息
    public static HandlerMessage sendMessage(Message msg, long delayTime, MyHandlerCallback callback) {
        // The flag comes from RandomUtils.getRandomBy(6). Two sends that draw the same flag share
        // one entry in the executor's flag map.
        String flag = RandomUtils.getRandomBy(6);
        return sendMessage(flag, msg, delayTime, callback);
    }

    //    发送handler消息 flag ，用于标记清除掉对于的 handle 消息
    public static HandlerMessage sendMessage(String flag, Message msg, long delayTime, MyHandlerCallback callback) {
        // A fixed flag lets the caller later test or cancel the message with hasMessgaeByFlag or
        // removeMessage.
        return AppManager.getthreadUiUtilsExecute().sendMessage(flag, msg, delayTime, callback);
    }

    // 判断指定的flag 消息是否在队列中
    public static boolean hasMessgaeByFlag(String flag) {
        return AppManager.getthreadUiUtilsExecute().hasMessgaeByFlag(flag);
    }

    //  删除指定的 handler 事件
    public static void removeMessage(String flag) {
        AppManager.getthreadUiUtilsExecute().removeMessage(flag);
    }

    //    模糊匹配删除指定的handler事件
    public static void removeMessageLike(String flag) {
        // In the executors shown, this removes every pending message whose flag contains the given
        // text; for example, "LoadTask" matches "LoadTask3000@1b6d3586".
        AppManager.getthreadUiUtilsExecute().removeMessageLike(flag);
    }

    //    清除 handler 事件
    public static void removeUiRun(Runnable runnable) {
        // Only clears runnables that were posted. Flagged messages need removeMessage.
        AppManager.getthreadUiUtilsExecute().removeUiRun(runnable);
    }

    public static void init() {
    }

}
