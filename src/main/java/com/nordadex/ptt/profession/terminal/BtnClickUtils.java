/*
 * Tells short clicks from long presses for keys named by strings, using delayed messages keyed by
 * that string and delivered back to handlerMessageCallback. down records the press in clickMap and
 * schedules a message after the long threshold. If up comes first, it cancels the message and
 * reports a short click. If the message arrives first, the long-click callback runs; then the
 * entry is either dropped with the key noted in longEnded, or, after updateClickLongEnd, kept
 * alive by repeating messages carrying the CIXU suffix while the key stays down. OnBtnClickChild
 * listeners also get the phase codes 1 to 4.
 */
package com.nordadex.ptt.profession.terminal;

import android.os.Message;

import java.util.HashMap;
import java.util.HashSet;

import thc.utils.StringUtil;
import thc.utils.threadlib.ThreadUtils;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public class BtnClickUtils implements MyHandlerCallback {
    static BtnClickUtils btnClickUtils;
    /**
     * One entry per key that is down and not yet resolved; being present here is what marks a
     * press as active.
     */
    HashMap<String, CheckClickBean> clickMap = new HashMap<>();
    /**
     * Keys whose long press already ended tracking, so a later up or upIsLong can still recognise
     * that the press was long.
     */
    private final HashSet<String> longEnded = new HashSet<>();

    public static BtnClickUtils getIns() {
        if (btnClickUtils == null) {
            synchronized (BtnClickUtils.class) {
                if (btnClickUtils == null) {
                    btnClickUtils = new BtnClickUtils();
                }
            }
        }
        return btnClickUtils;
    }

    public boolean hasOnBtnClick(String keycode) {
        if (clickMap.containsKey(keycode)) {
            return !StringUtil.isNull(clickMap.get(keycode).onBtnClick);
        }
        return false;
    }

    /**
     * Only replaces the listener of a key that is currently down; otherwise nothing happens.
     */
    public BtnClickUtils setOnBtnClick(String keycode, OnBtnClick onBtnClick) {
        if (clickMap.containsKey(keycode)) {
            clickMap.get(keycode).onBtnClick = onBtnClick;
        }
        return this;
    }

    public void down(String keyCode, OnBtnClick onBtnClick) {
        down(keyCode, null, onBtnClick);
    }

    public void down(String keyCode, Object o, OnBtnClick onBtnClick) {
        // Uses a default long-press threshold of 1000 ms.
        down(keyCode, o, 1000, onBtnClick);
    }

    public void down(String keyCode, Object o, long longTime, OnBtnClick onBtnClick) {
        // Further downs for a key that is already held are ignored until up or removeFlag clears
        // it.
        if (clickMap.containsKey(keyCode)) {
            return;
        }
        // Clears a long-ended mark left over from an earlier press.
        longEnded.remove(keyCode);
        CheckClickBean checkClickBean = new CheckClickBean();
        checkClickBean.downTimer = System.currentTimeMillis();
        checkClickBean.object = o;
        checkClickBean.aLongTimer = longTime;
        checkClickBean.onBtnClick = onBtnClick;
        if (onBtnClick instanceof OnBtnClickChild) {
            ((OnBtnClickChild) onBtnClick).onKeyCode(keyCode, o, 1);
        }
        clickMap.put(keyCode, checkClickBean);
        // When this message arrives and the key is still in clickMap, the long click fires.
        ThreadUtils.sendMessage(keyCode, longTime, this);
    }

    public void updateClickLongEnd(String keyCode) {
        if (clickMap.containsKey(keyCode)) {
            CheckClickBean checkClickBean = clickMap.get(keyCode);
            // With the flag false, the long press keeps the entry and starts repeating messages
            // instead of ending tracking.
            checkClickBean.hasClickLongEnd = false;
            clickMap.put(keyCode, checkClickBean);
        }
    }

    public void up(String keyCode) {
        // No entry means the key was never pressed or its long press already ended, so only the
        // mark is cleared.
        if (!clickMap.containsKey(keyCode)) {
            longEnded.remove(keyCode);
            return;
        }
        ThreadUtils.removeMessage(keyCode);
        // Cancels both the first long message and any repeating one.
        ThreadUtils.removeMessage(keyCode + CIXU);
        CheckClickBean checkClickBean = clickMap.remove(keyCode);
        if (checkClickBean.onBtnClick instanceof OnBtnClickChild) {
            ((OnBtnClickChild) checkClickBean.onBtnClick).onKeyCode(keyCode, checkClickBean.object, 3);
        }
        // Down at 0 and up at 400 with a 1000 threshold gives a short click; up at 1200 on a kept
        // entry gives none.
        if (System.currentTimeMillis() - checkClickBean.downTimer < checkClickBean.aLongTimer) {
            checkClickBean.onBtnClick.onShortClickCall(keyCode, checkClickBean.object);
        }
    }

    /**
     * Drops all tracking for the key without calling any listener.
     */
    public void removeFlag(String keyCode) {
        longEnded.remove(keyCode);
        ThreadUtils.removeMessage(keyCode);
        ThreadUtils.removeMessage(keyCode + CIXU);
        if (clickMap.containsKey(keyCode)) {
            clickMap.remove(keyCode);
        }
    }

    public boolean upIsLong(String keyCode) {
        if (!clickMap.containsKey(keyCode)) {
            // Returns true once for a press that ended as a long press, and consumes the mark.
            return longEnded.remove(keyCode);
        }

        ThreadUtils.removeMessage(keyCode);
        ThreadUtils.removeMessage(keyCode + CIXU);

        CheckClickBean checkClickBean = clickMap.remove(keyCode);
        // An entry is still present here only for a short press or a kept long press, so the held
        // time decides the result.
        return System.currentTimeMillis() - checkClickBean.downTimer >= checkClickBean.aLongTimer;
    }

    /**
     * Suffix that tells repeating messages apart from the first long-press message, which uses the
     * bare key.
     */
    private final String CIXU = "&&&&12312112356";

    @Override
    public void handlerMessageCallback(String whatStr, Message msg) {
        if (clickMap.containsKey(whatStr)) {
            CheckClickBean checkClickBean = clickMap.get(whatStr);
            if (checkClickBean.onBtnClick instanceof OnBtnClickChild) {
                ((OnBtnClickChild) checkClickBean.onBtnClick).onKeyCode(whatStr, checkClickBean.object, 2);
            }
            checkClickBean.onBtnClick.onLongClickCall(whatStr, checkClickBean.object);
            if (checkClickBean.hasClickLongEnd) {
                clickMap.remove(whatStr);
                longEnded.add(whatStr);
            } else {
                ThreadUtils.sendMessage(whatStr + CIXU, checkClickBean.aLongTimer, this);
            }
        } else if (whatStr.endsWith(CIXU)) {
            // Cuts at the first occurrence of the suffix, so "A" plus CIXU gives back "A".
            String subKey = whatStr.substring(0, whatStr.indexOf(CIXU));
            if (!clickMap.containsKey(subKey)) {
                // A key that was already released stops the repeat chain.
                return;
            }
            CheckClickBean checkClickBean = clickMap.get(subKey);
            // Counts repeat ticks; code 4 passes the bean itself, not the caller's object.
            checkClickBean.longCount++;
            if (checkClickBean.onBtnClick instanceof OnBtnClickChild) {
                ((OnBtnClickChild) checkClickBean.onBtnClick).onKeyCode(subKey, checkClickBean, 4);
            }
            // Sends the same message again every aLongTimer while the key stays in clickMap.
            ThreadUtils.sendMessage(whatStr, checkClickBean.aLongTimer, this);
        }
    }

    public static class CheckClickBean {
        /**
         * The default true ends tracking after one long-click call.
         */
        boolean hasClickLongEnd = true;
        long downTimer = 0;
        long aLongTimer;
        OnBtnClick onBtnClick;
        public long longCount = 0;
        public Object object;
    }


    public interface OnBtnClick {
        void onShortClickCall(String keyCode, Object o);

        void onLongClickCall(String keyCode, Object o);
    }

    public interface OnBtnClickChild extends OnBtnClick {
        /**
         * 1为down 2为long 3为up 4为longing
         *
         * @param keyCode
         * @param o
         * @param upDownoLong
         */
        void onKeyCode(String keyCode, Object o, int upDownoLong);
    }

    /**
     * No-op adapter, so callers override only the calls they need.
     */
    public static class OnBtnClickImp implements OnBtnClickChild {


        @Override
        public void onShortClickCall(String keyCode, Object o) {

        }

        @Override
        public void onLongClickCall(String keyCode, Object o) {

        }

        @Override
        public void onKeyCode(String keyCode, Object o, int upDownoLong) {

        }
    }
}
