/*
 * Schedules Runnables and keyed Messages on one Android Handler and reports each delivered message
 * to one callback. onCreate must run first; until then sends return null and posts run only if
 * already on the main thread. Each sent message carries its string key in its data Bundle and is
 * recorded in a synchronized map, so it can be cancelled by exact key or by substring. Delivery
 * removes the key and then calls the callback, and onDesctory cancels everything pending.
 */
package thc.utils.threadlib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import thc.utils.RandomUtils;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public class HandleHelpExecute {

    /**
     * Pending messages by key; an entry is added on send and leaves when its message is handled or
     * removed.
     */
    private Map<String,Message> messageMap;

    private MyHandlerCallback myHandlerCallback;

    private String SEND_MESSAGE_FLAG = "HHE_SM_flag";

    private Object LOCK = new Object();

    public static HandleHelpExecute build()
    {
        return new HandleHelpExecute();
    }

    private Handler handler;

    @SuppressLint("HandlerLeak")
    public void onCreate(MyHandlerCallback myHandlerCallback)
    {
        createHandle();
        messageMap = Collections.synchronizedMap(new HashMap<String, Message>());

        this.myHandlerCallback = myHandlerCallback;
    }

    public void onDesctory()
    {
        if (messageMap != null)
        {
            messageMap.clear();
            messageMap = null;
        }

        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        myHandlerCallback = null;

        LOCK = null;
        SEND_MESSAGE_FLAG = null;
    }

    public Handler getHandler() {
        return handler;
    }

    private Handler createHandle()
    {
        if (handler == null)
        {
            synchronized (LOCK)
            {
                newHandle();
            }
        }

        return handler;
    }

    @SuppressLint("HandlerLeak")
    private void newHandle()
    {
        if (handler != null)
            return;

        handler = new Handler()
        {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                if (bundle != null)
                {
                    // Messages sent straight through getHandler() carry no flag and reach the
                    // callback with an empty key.
                    String flag = bundle.getString(SEND_MESSAGE_FLAG, "");

                    if (flag == null)
                        flag = "FlagEmpty";

                    // The key is dropped before the callback so the callback can send a new
                    // message under the same key and have addMessage record it.
                    if (messageMap != null)
                        messageMap.remove(flag);

                    if (myHandlerCallback != null)
                        myHandlerCallback.handlerMessageCallback(flag, msg);
                }
            }
        };
    }

    //----------------------------------------------Post线程-------------------------------------------------

    /**
     * 主线程执行任务
     * @param action
     */
    public void post(Runnable action)
    {
        runInUiThread(action);
    }

    /**
     * 主线程 延时执行任务
     * @param action
     * @param delayMillis
     */
    public void postDelayed(Runnable action, long delayMillis)
    {
        runInUiThread(action, delayMillis);
    }

    public void runInUiThread(Runnable action) {
        runInUiThread(action, 0);
    }

    /**
     * Runs on the handler's thread: a positive delay uses postDelayed, while zero or negative
     * posts at once. Without a handler the action runs inline only on the main thread and is
     * dropped on any other thread.
     */
    public void runInUiThread(Runnable action, long delayMillis) {
        if (action == null)
            return;

        if (handler != null)
        {
            if (delayMillis > 0)
            {
                handler.postDelayed(action, delayMillis);
            }
            else
                handler.post(action);
        }
        else
            if (Thread.currentThread() == Looper.getMainLooper().getThread())
                action.run();
    }


    /**
     * 检查执行的线程
     * 如果当前线程是主线程，则直接run
     * 否则 切换主线程run
     */
    public void autoPost(Runnable action)
    {
        autoPost(action, 0);
    }

    public void autoPost(Runnable action, long delayMillis)
    {
        // On the main thread with no delay the action runs synchronously before this returns, so
        // it must not be null there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            if (delayMillis > 0)
                runInUiThread(action, delayMillis);
            else
                action.run();
        }
        else
            runInUiThread(action, delayMillis);
    }


    //----------------------------------------------Message线程-------------------------------------------------

    /**
     * 发送消息
     * @param obtainMessage
     * @return
     */
    public HandleHelpExecute sendMessage(Message obtainMessage)
    {
        return sendMessage(obtainMessage, 0);
    }

    /**
     * 发生消息延时
     * @param obtainMessage
     * @return
     */
    public HandleHelpExecute sendMessage(Message obtainMessage, long millis)
    {
        return sendMessage(RandomUtils.getRandomBy(6), obtainMessage, millis);
    }

    /**
     * 发送一条空消息
     * @return
     */
    public HandleHelpExecute sendMessage(String flag, long millis)
    {
        return sendMessage(flag, null, millis);
    }

    /**
     * 发送一条消息
     * @param signle
     * @param obtainMessage
     * @param millis
     * @return
     */
    public HandleHelpExecute sendMessage(String signle, Message obtainMessage, long millis)
    {
        // Returns null when no handler exists, so chained calls must check. A null message is
        // replaced by one from the handler with a random what.
        if (handler != null)
        {
            Message message = obtainMessage;
            if (message == null)
            {
                message = handler.obtainMessage();
                message.what = RandomUtils.getRandom(1000, 9999);
            }

            message.getData().putString(SEND_MESSAGE_FLAG, signle);
            // Recorded before sending: with zero delay from another thread, the handler could
            // otherwise deliver and drop the key before it was added, leaving a stale entry.
            addMessage(signle, message);
            handler.sendMessageDelayed(message, millis);
            return this;
        }

        return null;
    }

    /**
     * 添加一条消息到消息池
     * @param signle
     * @param message
     */
    private void addMessage(String signle,Message message)
    {
        if (messageMap == null || handler == null)
            return;

        synchronized (messageMap)
        {
            // Duplicate keys keep the first message: after sending m1 and then m2 under "a", only
            // m1 is recorded. Both are still sent, and once m1 is handled, removeMessage("a") no
            // longer reaches m2.
            if (!messageMap.containsKey(signle))
                messageMap.put(signle, message);
        }
    }

    /**
     * 从消息池中根据唯一标识（找到并）移除一条消息
     * 如果没有找到则什么都不操作
     * @param signle 唯一标识
     */
    public void removeMessage(String signle)
    {
        if (messageMap == null || handler == null)
            return;

        if (messageMap.containsKey(signle))
        {
            Message message = messageMap.get(signle);
            // Cancels by the message as token, by its what, and by both; the what-only call also
            // drops any other pending message on this handler with the same what.
            handler.removeCallbacksAndMessages(message);
            handler.removeMessages(message.what);
            handler.removeMessages(message.what, message);
            messageMap.remove(signle);
        }
    }

    /**
     * 模糊匹配一条或者多条消息
     * @param contains
     */
    public void removeMessageLike(String contains) {
        if (handler == null)
            return;
        try
        {
            if (messageMap != null)
            {
                synchronized (messageMap)
                {
                Iterator<Map.Entry<String, Message>> it = messageMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Message> entry = it.next();
                    String key = entry.getKey();
                    Message value = entry.getValue();
                    // With keys "load_1", "load_2" and "save", removeMessageLike("load") cancels
                    // the first two. A null argument throws at the first key and is caught below,
                    // removing nothing.
                    if (key.contains(contains))
                    {
                        handler.removeCallbacksAndMessages(value);
                        handler.removeMessages(value.what);
                        handler.removeMessages(value.what, value);
                        it.remove();
                    }
                }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //----------------------------------------------Remofe线程-------------------------------------------------

    /**
     * 移除一个在主线程中的任务执行
     * @param runnable
     */
    public void removeUiRun(Runnable runnable)
    {
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
    }
}
