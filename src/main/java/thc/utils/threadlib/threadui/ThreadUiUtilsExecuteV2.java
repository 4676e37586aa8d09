/*
 * Keeps a synchronized map from flag to callback and delegates all posting and scheduling to a
 * HandleHelpExecute, passing itself to that helper in init. sendMessage records the callback under
 * the flag and asks the helper to send. handlerMessageCallback removes the entry and invokes the
 * stored callback once. init must run first, because callbackMap is null until then and nothing is
 * tracked. After onDesctory the helper is null, so every helper call is skipped.
 */
package thc.utils.threadlib.threadui;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import thc.utils.RandomUtils;
import thc.utils.threadlib.HandleHelpExecute;

public class ThreadUiUtilsExecuteV2 implements MyHandlerCallback {
    /**
     * Built when this object is constructed; init still has to run before messages are tracked.
     */
    HandleHelpExecute handleHelpExecute = HandleHelpExecute.build();
    Map<String, MyHandlerCallback> callbackMap;
    /**
     * Key used when a caller passes a null flag, so all such messages share one map entry.
     */
    public static final String FlagEmpty = "FlagEmpty";

    //初始化
    public void init() {
        handleHelpExecute.onCreate(this);
        // Until this line runs, handlerMessageCallback ignores every message and sendMessage
        // records no callback.
        callbackMap = Collections.synchronizedMap(new HashMap<String, MyHandlerCallback>());
    }

    /**
     * Drops only the helper; callbackMap keeps any callbacks that are still registered.
     */
    public void onDesctory() {
        if (handleHelpExecute != null) {
            handleHelpExecute.onDesctory();
            handleHelpExecute = null;
        }
    }

    public Handler getHandler() {
        if (handleHelpExecute != null) {
            return handleHelpExecute.getHandler();
        }
        return null;
    }

    @Override
    public void handlerMessageCallback(String flag, Message message) {
        if (callbackMap ==null){
            return;
        }
        // Null flags map to FlagEmpty, the same key sendMessage stored them under.
        if (flag == null) {
            flag = FlagEmpty;
        }
        if (callbackMap.containsKey(flag)) {
            // The callback comes from remove, so if two deliveries race only one gets it and it
            // runs at most once per registration.
            MyHandlerCallback callback = callbackMap.remove(flag);
            if(callback!=null){
                callback.handlerMessageCallback(flag, message);
            }
        }
    }

    //同 runInUiThread
    public void post(Runnable runnable) {
        runInUiThread(runnable);
    }

    //同 runInUiThread
    public void postDelayed(Runnable runnable, long delayedTime) {
        runInUiThread(runnable, delayedTime);
    }

    //在UI线程运行
    public void runInUiThread(Runnable runnable) {
        runInUiThread(runnable, 0);
    }

    public void runInUiThread(Runnable runnable, long delayedTime) {
        if (handleHelpExecute != null) {
            handleHelpExecute.runInUiThread(runnable, delayedTime);
        }
    }

    //自身帮助判断运行
    public void autoPost(Runnable runnable) {
        autoPost(runnable, 0);

    }

    //    自身帮助判断运行
    public void autoPost(Runnable runnable, long delayedTime) {
        if (handleHelpExecute != null) {
            handleHelpExecute.autoPost(runnable, delayedTime);
        }
    }

    //发送handle消息
    public HandlerMessage sendMessage(Message msg, MyHandlerCallback callback) {
        return sendMessage(msg, 0, callback);
    }

    //    发送handle消息
    public HandlerMessage sendMessage(Message msg, long delayTime, MyHandlerCallback callback) {
        String flag = RandomUtils.getRandomBy(6);
        return sendMessage(flag, msg, delayTime, callback);
    }

    //    发送handler消息 flag ，用于标记清除掉对于的 handle 消息
    public HandlerMessage sendMessage(String flag, Message msg, long delayTime, MyHandlerCallback callback) {
        if (flag == null) {
            flag = FlagEmpty;
        }
        // Registered before the helper sends, even when the helper is gone. A later send with the
        // same flag replaces the earlier callback.
        addMessgaeByFlag(flag, callback);
        if (handleHelpExecute != null) {
            handleHelpExecute.sendMessage(flag, msg, delayTime);
        }
        // Always returns null; this executor never hands out an envelope.
        return null;
    }

    private void addMessgaeByFlag(String flag, MyHandlerCallback callback) {
        if (callbackMap != null) {
            callbackMap.put(flag, callback);
        }
    }

    // 判断指定的flag 消息是否在队列中
    public boolean hasMessgaeByFlag(String flag) {
        if (callbackMap != null) {
            // True from sendMessage until delivery or removal, whether or not the helper still
            // holds a message.
            return callbackMap.containsKey(flag);
        }
        return false;
    }

    //  删除指定的 handler 事件
    public void removeMessage(String flag) {
        if (handleHelpExecute != null) {
            handleHelpExecute.removeMessage(flag);
        }
        if (callbackMap != null && hasMessgaeByFlag(flag)) {
            callbackMap.remove(flag);
        }
    }

    //    模糊匹配删除指定的handler事件
    public void removeMessageLike(String flag) {
        // Returns before touching the map when the helper is gone, so matching callbacks stay
        // registered.
        if (handleHelpExecute == null) {
            return;
        }
        handleHelpExecute.removeMessageLike(flag);
        // Iterating a synchronizedMap view requires holding its lock, which keeps sends and
        // deliveries out during the sweep.
        synchronized (callbackMap) {
            Iterator<Map.Entry<String, MyHandlerCallback>> itr = callbackMap.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry<String, MyHandlerCallback> e = itr.next();
                String key = e.getKey();
                // Substring match; for example, "Load" removes keys such as
                // "LoadTask3000@1b6d3586".
                if (key.contains(flag)) {
                    itr.remove();
                }
            }
        }
    }

    //    清除 handler 事件
    public void removeUiRun(Runnable runnable) {
        if (handleHelpExecute != null) {
            handleHelpExecute.removeUiRun(runnable);
        }
    }
}
