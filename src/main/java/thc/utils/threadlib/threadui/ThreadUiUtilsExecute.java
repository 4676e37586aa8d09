/*
 * Owns a main-looper MyUIHandler and a map from flag to HandlerMessage, so delayed messages can be
 * looked up and cancelled by name. create builds the handler and map lazily, and its first call
 * must happen on the main thread. sendMessage wraps the Message in a HandlerMessage, records it
 * under its flag and schedules it. On delivery, MyUIHandler checks the flag through ThreadUiUtils.
 * removeMessage and removeMessageLike drop the map entry together with the queued message.
 */
package thc.utils.threadlib.threadui;

import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import thc.utils.RandomUtils;

@Deprecated
public class ThreadUiUtilsExecute {
    //线程执行定义定时器
    private MyUIHandler handler = null;
    //保存Message
    HashMap<String, HandlerMessage> mapSendMessage = null;

    public ThreadUiUtilsExecute() {
    }

    //初始化
    public void init() {
        create();
    }

    //创建主线程 Handler
    public synchronized MyUIHandler create() {
        if (handler == null) {
            synchronized (ThreadUiUtilsExecute.class) {
                if (handler == null) {
                    createHandle();
                }
            }
        }
        return handler;
    }

    private void createHandle() {
        // Throws off the main thread, so a first use from a worker fails rather than building a
        // handler there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("ThreadUiUtils  init , please run UI thread");
        }
        handler = new MyUIHandler(Looper.getMainLooper());
        if (mapSendMessage == null) {
            mapSendMessage = new HashMap<>();
        }
    }

    //获取handle
    public MyUIHandler getHandler() {
        return create();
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

    /**
     * A null runnable is ignored. A positive delay uses postDelayed, and zero or a negative delay
     * posts at once.
     */
    public void runInUiThread(Runnable runnable, long delayedTime) {
        if (runnable == null) {
            return;
        }
        create();
        if (handler != null) {
            if (delayedTime > 0) {
                handler.postDelayed(runnable, delayedTime);
            } else {
                handler.post(runnable);
            }
        } else {
            if ((Thread.currentThread() == Looper.getMainLooper().getThread())) {
                runnable.run();
            }
        }
    }

    //自身帮助判断运行
    public void autoPost(Runnable runnable) {
        autoPost(runnable, 0);

    }

    //    自身帮助判断运行
    public void autoPost(Runnable runnable, long delayedTime) {

        // On the main thread with no delay, the runnable finishes before autoPost returns. Every
        // other case is posted; for example, a delay of 500 on the main thread still goes through
        // postDelayed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
//          如果延迟
            if (delayedTime > 0) {
                runInUiThread(runnable, delayedTime);
            } else {
                runnable.run();
            }
        } else {
            runInUiThread(runnable, delayedTime);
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
    public synchronized HandlerMessage sendMessage(String flag, Message msg, long delayTime, MyHandlerCallback callback) {
        HandlerMessage hMessage = null;
        create();
        // A flag that is already pending is not sent again. The existing envelope is returned and
        // msg is ignored, so sending twice with one flag keeps the first delay.
        if (hasMessgaeByFlag(flag)) {
            return mapSendMessage.get(flag);
        }
        if (handler != null) {
//            如果消息过空
            if (msg == null) {
                // A null msg is replaced by an obtained Message whose what comes from
                // RandomUtils.getRandom(1000, 9999).
                msg = Message.obtain();
                msg.what = RandomUtils.getRandom(1000, 9999);
            }
            hMessage = new HandlerMessage();
            hMessage.message = msg;
            // The caller's obj is saved in the envelope and msg.obj is replaced by the envelope.
            // MyUIHandler reverses this swap on delivery.
            hMessage.object = msg.obj;
            hMessage.callback = callback;
            hMessage.flag = flag;
            hMessage.what = msg.what;
            msg.obj = hMessage;
            addMessgaeByFlag(flag, hMessage);
            // The flag is registered before sending, so it is already present when the handler
            // checks it.
            handler.sendMessageDelayed(msg, delayTime);
        }
        // Null only when no handler was available.
        return hMessage;
    }

    public synchronized void addMessgaeByFlag(String flag, HandlerMessage message) {
        if (mapSendMessage == null) {
            mapSendMessage = new HashMap<>();
        }
        mapSendMessage.put(flag, message);
    }


    public synchronized boolean hasMessgaeByFlag(String flag) {
        boolean isContains = false;
        if (mapSendMessage != null) {
            isContains = mapSendMessage.containsKey(flag);
        }
        return isContains;
    }

    //  删除指定的 handler 事件
    public synchronized void removeMessage(String flag) {
        // An unknown flag or a missing map returns without touching the handler.
        if (mapSendMessage == null || !hasMessgaeByFlag(flag)) {
            return;
        }
        HandlerMessage hMessage = mapSendMessage.get(flag);
        handler.removeCallbacksAndMessages(hMessage.message);
        // Removing by what and the envelope stored in msg.obj drops only this message.
        handler.removeMessages(hMessage.what, hMessage);
        handler.removeMessages(hMessage.what, hMessage.message);
        // Dropping the entry is what makes MyUIHandler ignore the message if it is delivered
        // anyway.
        mapSendMessage.remove(hMessage.flag);
    }

    //    模糊匹配删除指定的handler事件
    public synchronized void removeMessageLike(String flag) {
        // Does nothing before the handler exists.
        if (handler == null) {
            return;
        }
        try {
            if (mapSendMessage != null) {
                Iterator<Map.Entry<String, HandlerMessage>> it = mapSendMessage.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, HandlerMessage> entry = it.next();
                    String keyFlag = entry.getKey();
                    HandlerMessage hMsg = entry.getValue();
                    // Substring match; for example, the flag "Task" removes
                    // "LoadTask3000@1b6d3586".
                    if (keyFlag.contains(flag)) {
                        // Messages are matched by the envelope held in msg.obj. The iterator's own
                        // remove keeps the loop valid while it deletes entries.
                        handler.removeCallbacksAndMessages(hMsg);
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            // On failure the trace is printed, and entries not yet visited stay in the map.
            e.printStackTrace();
        }
    }

    //    清除 handler 事件
    public void removeUiRun(Runnable runnable) {
        // Only runnables that were posted can be removed. Nothing happens before the handler
        // exists.
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

}
