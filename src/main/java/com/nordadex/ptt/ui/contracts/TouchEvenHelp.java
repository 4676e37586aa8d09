/*
 * Turns a drag gesture into stepped plus or minus events. A drag is horizontal anywhere, or
 * vertical split by which half of the view width the finger went down in. DOWN resets the counters
 * and axis locks and records the start point. Each MOVE measures displacement from the last
 * emitting point, locks one axis once that reaches startLockStep, and after locking adds or
 * subtracts one unit per move. Every `step` units the callback receives the running progress, and
 * UP reports the final progress. Callers must pass every MotionEvent of the gesture to
 * onTouchEvent, because the locks, counters and coordinates carry from one event to the next.
 */
package com.nordadex.ptt.ui.contracts;

import android.view.MotionEvent;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import thc.utils.baseapp.AppManager;

/**
 * 处理滑动事件帮助类
 * <p>TouchEvenHelp touchEvenHelp = new TouchEvenHelp(new TouchEvenHelp.OnTouchEvenMoveCallback() {
 *
 * @Override public void onPlusOrMinus(boolean isAdd, final int evenType, int curProgress) {
 * <p>
 * }
 * });
 **/
public class TouchEvenHelp {
    public static final int EVEN_TYPE_Horizontal = 10;
    public static final int EVEN_TYPE_VerticalLeft = 11;
    public static final int EVEN_TYPE_VerticalRight = 12;
    public static final int EVEN_TYPE_DOWN = 13;
    public static final int EVEN_TYPE_UP = 14;

    /**
     * Only RESULT_Consume counts as handled in onTouchEventActionMove; RESULT_NoExcute and
     * RESULT_NoConsume are both treated as not handled.
     */
    final int RESULT_Consume = 1;
    final int RESULT_NoExcute = 2;
    final int RESULT_NoConsume = 3;

    /**
     * Signed units since the last callback, so reversing direction cancels out: +1, +1, -1 leaves
     * 1.
     */
    int countTemp;

    /**
     * Holds the touch points for the current gesture: downX and downY move to the last emitting
     * point after each emitted unit.
     */
    CoordinatesParam coordParam = new CoordinatesParam();

    EvenConfig evenConfig = new EvenConfig();

    /**
     * At most one lock can become true in a gesture, because each axis only locks while the other
     * is unlocked.
     */
    boolean lockVerticalOperate = false;
    boolean lockHorizontalOperate = false;
    private OnTouchEvenMoveCallback onCallback;

    /**
     * Net units since DOWN, reported with every callback and with the UP event.
     */
    int curProgress = 0;

    public TouchEvenHelp(OnTouchEvenMoveCallback onCallback) {
        this.onCallback = onCallback;
        // The default width is the screen width in pixels, which decides the left and right
        // halves; setViewWidth should be used when the view is narrower.
        evenConfig.viewWidth = AppManager.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    private void log(String log) {
        LogHelpSDKOpt.logAndroidDebug("=TouchEvenHelp==" + log);
    }

    public TouchEvenHelp() {
        this(null);
    }

    public EvenConfig getEvenConfig() {
        return evenConfig;
    }

    public void setEvenConfig(EvenConfig evenConfig) {
        this.evenConfig = evenConfig;
    }

    /**
     * These setters write into the current evenConfig, so values set before setEvenConfig are lost
     * with the replaced object.
     */
    public TouchEvenHelp setHasEnable(boolean hasEnableHorizontal, boolean hasEnableVerticalLeft, boolean hasEnableVerticalRight) {
        evenConfig.setHasEnable(hasEnableHorizontal, hasEnableVerticalLeft, hasEnableVerticalRight);
        return this;
    }

    //每隔step发射一个事件
    public TouchEvenHelp setStep(int step) {
        evenConfig.setStep(step);
        return this;
    }

    //滑动多少距离就锁定 横向操作或者纵向操作，只能有一个坐标轴方向操作
    public TouchEvenHelp setStartLockStep(int startLockStep) {
        evenConfig.setStartLockStep(startLockStep);
        return this;
    }

    public void setViewWidth(int viewWidth) {
        evenConfig.viewWidth = viewWidth;
    }

    public void setOnCallback(OnTouchEvenMoveCallback onCallback) {
        this.onCallback = onCallback;
    }

    public void release() {
        onCallback = null;
    }

    private float getTouchX(MotionEvent event) {
        return event.getX();
    }

    private float getTouchY(MotionEvent event) {
        return event.getY();
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_CANCEL and other actions are ignored, so locks and progress stay as they are
        // until the next DOWN. The method returns true for every event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEventActionDown(event);
                break;

            case MotionEvent.ACTION_MOVE: {
                onTouchEventActionMove(event);
                break;
            }
            case MotionEvent.ACTION_UP:
                onTouchEventActionUp(event);
                break;
        }
        return true;
    }


    private void onTouchEventActionDown(MotionEvent event) {
        curProgress = 0;
        countTemp = 0;
        lockHorizontalOperate = false;
        lockVerticalOperate = false;
        coordParam.downX = getTouchX(event);
        coordParam.downY = getTouchY(event);
        // The half uses integer division: with width 1080, a down at x below 540 counts as the
        // left area.
        coordParam.hasDownXLeftArea = coordParam.downX < (evenConfig.viewWidth / 2);
        if (onCallback != null) {
            onCallback.onPlusOrMinus(false, EVEN_TYPE_DOWN, curProgress);
        }
    }

    private void onTouchEventActionUp(MotionEvent event) {
        coordParam.upX = getTouchX(event);
        coordParam.upY = getTouchY(event);
        // Axis locks are cleared here and again on DOWN.
        lockHorizontalOperate = false;
        lockVerticalOperate = false;
        if (onCallback != null) {
            onCallback.onPlusOrMinus(false, EVEN_TYPE_UP, curProgress);
        }
    }

    private boolean onTouchEventActionMove(MotionEvent event) {
        boolean result = false;
        float x = getTouchX(event);
        float y = getTouchY(event);
        // Horizontal is tried first; the vertical handler runs only when horizontal does not
        // consume the event.
        if (onTouchEventActionMoveHorizontal(x, y) == RESULT_Consume) {
            result = true;
        } else if (onTouchEventActionMoveVertical(x, y) == RESULT_Consume) {
            result = true;
        }
        return result;
    }

    /**
     * 处理水平滑动过程中的数值变化
     *
     * @param x
     * @param y
     * @return
     */
    private int onTouchEventActionMoveHorizontal(float x, float y) {
        if (!evenConfig.hasEnableHorizontal) {
            return RESULT_NoExcute;
        }
        // The horizontal check wins once the horizontal axis is locked, or when the vertical axis is
        // not locked and x moved more than y. It then consumes the event even before locking, so
        // the vertical check is skipped.
        if (lockHorizontalOperate || (!lockVerticalOperate && Math.abs(x - coordParam.downX) > Math.abs(y - coordParam.downY))) {
            //横向
            if (!lockVerticalOperate) {
                //没有锁定坚直方向操作
                int value = (int) (x - coordParam.downX);
                if (Math.abs(value) >= evenConfig.startLockStep) {
                    lockHorizontalOperate = true;
                }
                if (lockHorizontalOperate && Math.abs(value) >= 1) {
                    sendCallMoveHorizontal(value);
                    // Resetting the origin makes the next move measure from here, so the lock
                    // threshold only matters before the axis locks.
                    coordParam.downX = x;
                }
            }
            return RESULT_Consume;//作为事件消费，不需要向上拦截
        }
        return RESULT_NoConsume;//不消费事件，会向上继续拦截
    }

    /**
     * 处理滑动过程中的数值变化
     *
     * @param x
     * @param y
     * @return
     */
    private int onTouchEventActionMoveVertical(float x, float y) {
        if (!evenConfig.hasEnableVerticalLeft && !evenConfig.hasEnableVerticalRight) {
            return RESULT_NoExcute;
        }
        if (!lockHorizontalOperate) {
            //没有锁定水平方向
            int v = (int) (y - coordParam.downY);
            // As on the horizontal axis, vertical movement smaller than startLockStep before
            // locking is consumed without emitting anything.
            if (Math.abs(v) >= evenConfig.startLockStep) {
                lockVerticalOperate = true;
            }
            if (lockVerticalOperate && Math.abs(v) >= 1) {
                // When only the left side is enabled, drags that start in the right half also emit
                // as VerticalLeft.
                if (coordParam.hasDownXLeftArea && evenConfig.hasEnableVerticalLeft) {
                    sendCallMoveVerticalLeft(v);
                } else {
                    if (evenConfig.hasEnableVerticalRight) {
                        sendCallMoveVerticalRight(v);
                    } else {
                        sendCallMoveVerticalLeft(v);
                    }
                }
                coordParam.downY = y;
            }
            return RESULT_Consume;
        }
        return RESULT_NoConsume;
    }

    private void sendCallMoveHorizontal(int v) {
        sendCallMoveBy(v > 0, EVEN_TYPE_Horizontal);
    }


    private void sendCallMoveVerticalLeft(int v) {
        // Moving up (y decreasing, v negative) counts as adding; v is never 0 here because callers
        // require at least 1.
        sendCallMoveBy(v <= 0, EVEN_TYPE_VerticalLeft);
    }

    private void sendCallMoveVerticalRight(int v) {
        sendCallMoveBy(v <= 0, EVEN_TYPE_VerticalRight);
    }


    /**
     * isAdd in the callback reflects only the last unit, while curProgress carries the net total.
     * With step at or below 1, every unit fires the callback.
     */
    private void sendCallMoveBy(boolean isAdd, int evenType) {
        if (isAdd) {
            countTemp += 1;
            curProgress += 1;
        } else {
            countTemp -= 1;
            curProgress -= 1;
        }
        if (Math.abs(countTemp) >= evenConfig.step) {
            countTemp = 0;
            if (onCallback != null) {
                onCallback.onPlusOrMinus(isAdd, evenType, curProgress);
            }
        }
    }

    public interface OnTouchEvenMoveCallback {
        void onPlusOrMinus(boolean isAdd, int evenType, int curProgress);
    }

    static class CoordinatesParam {
        public float downX;
        public float downY;
        public float upX;
        public float upY;
        public boolean hasDownXLeftArea = false;
    }

    public static class EvenConfig {
        public boolean hasEnableHorizontal = true;
        public boolean hasEnableVerticalLeft = true;
        public boolean hasEnableVerticalRight = true;
        public int viewWidth;
        public int step = 3;
        public int startLockStep = 10;

        public EvenConfig setHasEnable(boolean hasEnableHorizontal, boolean hasEnableVerticalLeft, boolean hasEnableVerticalRight) {
            this.hasEnableHorizontal = hasEnableHorizontal;
            this.hasEnableVerticalLeft = hasEnableVerticalLeft;
            this.hasEnableVerticalRight = hasEnableVerticalRight;
            return this;
        }

        public EvenConfig setStep(int step) {
            this.step = step;
            return this;
        }

        public void setStartLockStep(int startLockStep) {
            this.startLockStep = startLockStep;
        }

        public void setViewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
        }
    }

}
