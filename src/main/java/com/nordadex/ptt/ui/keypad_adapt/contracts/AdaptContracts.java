/*
 * Groups the callback contracts for keypad navigation: global key interception and highlight
 * drawing, speaker dispatch for a view, a per-line child interceptor and custom direction codes.
 */
package com.nordadex.ptt.ui.keypad_adapt.contracts;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

public interface AdaptContracts {

    /**
     *
     *
     * 全局拦截按键事件
     *
     */
    interface OnAdaptGlobalCall {
        boolean onAdaptOnKeyDown(int keyCode, KeyEvent keyEvent);
        int onChangeCurItemView(View view);
        int onReleaseView(View view);
        Drawable buildCurDrawable();
        int getDefultBgColor();
        int onAddSpeakTextByView(View view);
    }

    interface OnDispatchAddSpeaker {
        boolean onDispatchAddSpeaker(View view);
    }



    /**
     *
     * 拦截父类事件，让现在处理，不需要返回
     *
     */
    interface OnAdaptKeyDown {
        boolean adaptOnKeyDown(int keyCode, KeyEvent keyEvent);
        void adaptOnEnter();
        void adaptOnEnter(int dir);
    }

    /**
     *
     * 按键自定义值
     *
     */
    interface KeyCode {
        /**
         * Direction values passed to adaptOnEnter(int). SettingFragmentAdapt selects its last line
         * for KEY_Up and its first line for KEY_Down.
         */
        int KEY_Up = 0;
        int KEY_Down = 1;
    }
}
