/*
 * A WebView with a one-call teardown in release; the construction hook does nothing.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * 释放WebView
     */
    public void release() {
        // The steps run in this order so that loading and callbacks stop before content is cleared
        // and the view is destroyed.
        getSettings().setJavaScriptEnabled(false);
        stopLoading();
        setWebChromeClient(null);
        setWebViewClient(null);
        clearHistory();
        clearView();
        removeAllViews();
        // After destroy the WebView must not be used again, so release has to be the last call
        // made on it.
        destroy();
    }
}
