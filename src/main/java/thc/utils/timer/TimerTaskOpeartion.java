/*
 * Fires a callback once a set span has passed since the last reset, checked by a java.util.Timer
 * task that polls at a fixed period. start records the start delay, resets the reference time
 * downTime and schedules the polling task; each tick compares the elapsed time with timeCallBack.
 * In stop mode a firing tick stops the timer before calling back; otherwise it resets downTime, so
 * the callback repeats. Calling resetCallbackTime from outside pushes the next callback back.
 * Period and start delay are read only when scheduling, but timeCallBack is read on every tick.
 */
package thc.utils.timer;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskOpeartion {
    private final int TYPE_CallbackStop = 0;
    private final int TYPE_CallbackNoStop = 1;
    private final int RUN_STATE_None = 2, RUN_STATE_Run = 3;
    private long timeCallBack = 1000L;
    private long timeRunPeriod = 1000L;
    private long timeStartDelay = 500;

    private long downTime = 0;
    /**
     * Guards start and stop: a second start while running schedules nothing new, and stop on an
     * idle instance does nothing.
     */
    private int runTimeTaskState = RUN_STATE_None;
    private TimerTask timerTask;
    private Timer timer;
    private int type = TYPE_CallbackNoStop;
    private OnTimeTaskCallback onBackMainCallback;

    public static TimerTaskOpeartion build() {
        return new TimerTaskOpeartion();
    }

    private TimerTaskOpeartion() {
        init();
    }

    private void log(String s) {
        System.out.println("==Operation==" + s);
    }

    private void init() {
        downTime = System.currentTimeMillis();
    }

    /**
     * 停止时间任务
     */
    private synchronized void stopRunTimeTask() {
        if (runTimeTaskState == RUN_STATE_Run) {
            runTimeTaskState = RUN_STATE_None;
            // A cancelled Timer cannot be reused, so the next start builds a new Timer and task.
            timer.cancel();
            timerTask.cancel();
            timerTask = null;
            timerTask = null;
        }
    }

    /**
     * 开始时间任务
     */
    private synchronized void startRunTimeTask() {
        // start has already stored the delay and reset downTime before reaching this check, so
        // calling start while running still postpones the next callback.
        if (runTimeTaskState == RUN_STATE_Run)
            return;
        runTimeTaskState = RUN_STATE_Run;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Firing is checked only on ticks. With callback 1000 ms, period 1000 ms and delay
                // 500 ms, the 500 ms tick sees 500 < 1000 and the 1500 ms tick fires, so a
                // callback can come up to one period late.
                if (runTimeTaskState == RUN_STATE_Run && System.currentTimeMillis() - downTime >= timeCallBack) {
                    if (type == TYPE_CallbackStop) {
                        stop();
                    } else {
                        resetCallbackTime();
                    }
                    //发布消息
                    sendEvenCallback();
                }
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, timeStartDelay, timeRunPeriod);
    }

    /**
     * 发送消息
     */
    private void sendEvenCallback() {
        //回调出来
        if (onBackMainCallback != null) {
            onBackMainCallback.onTimeTaskCallback();
        }
    }

    public void setRunPeriodTime(long time) {
        timeRunPeriod = time;
    }

    public void setCallBackTime(long time) {
        timeCallBack = time;
    }

    public void setCallbackStop() {
        type = TYPE_CallbackStop;
    }

    public void setCallbackNoStop() {
        type = TYPE_CallbackNoStop;
    }

    public void addOnOnTimeTaskCallback(OnTimeTaskCallback cb) {
        onBackMainCallback = cb;
    }

    public TimerTaskOpeartion resetCallbackTime() {
        downTime = System.currentTimeMillis();
        return this;
    }

    /**
     * 延时500ms触发
     */
    public void start() {
        start(500L);
    }

    /**
     * 开启监听
     */
    public void start(long delayTime) {
        timeStartDelay = delayTime;
        resetCallbackTime();
        startRunTimeTask();
    }

    /**
     * 停止监听
     */
    public void stop() {
        downTime = System.currentTimeMillis();
        stopRunTimeTask();
    }

    public interface OnTimeTaskCallback {
        void onTimeTaskCallback();
    }

    public static class TimeParam {
        long callBackTime;//执行时间
        long startDelayTime;//延时多久触发
        long periodTime;//循环的间隔时间
        String flag;//操作任务隔离的标识符
    }
}
