/*
 * Chat input view that keeps ChatInputView's behaviour unchanged; its constructors and initView
 * only pass through to the parent.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nordadex.ptt.ui.view.ChatInputView;

public class YiDaChatInputView extends ChatInputView {
    public YiDaChatInputView(Context context) {
        super(context);
    }

    public YiDaChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiDaChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
    }
}
