/*
 * Hosts a web page whose address comes from the fragment arguments. initComponents creates the
 * WebView in code, adds it to a frame from the layout, configures its settings and loads the
 * address. The page client records the last finished address. The back key steps through page
 * history before falling back to the base class. release detaches and releases the WebView and
 * drops the references to the clients, settings and views.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.ui.view.MyWebView;

import thc.utils.apputils.DataCleanManager;

public class MWebViewFragment extends GWBaseFragment {
    MyWebView webView;
    private WebSettings settings;
    private String loadUrl;
    @BindView(R.id.viewBackground)
    View viewBackground;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.loadingProgressBar)
    ProgressBar loadingProgressBar;
    /**
     * Each finished page overwrites loadUrl, so getLoadUrl returns the current page after
     * navigation, not the address the fragment was built with.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            log("=onPageFinished==" + url);
            loadUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Handling is skipped while the fragment is being torn down.
            if (isHasDestroyIng()) return;
            // Default handling cancels the load on certificate errors.
            super.onReceivedSslError(view, handler, error);
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            log("=onProgressChanged==" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTopTitle(title);
        }
    };

    /**
     * The address is stored in the arguments under key loadUrl, so it is kept when the framework
     * recreates the fragment. initComponents reads it back.
     */
    public static MWebViewFragment build(String loadUrl) {
        MWebViewFragment webViewFragment = new MWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    private void clearWebViewCache() {
        DataCleanManager.cleanWebViewCache(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void release() {
        super.release();
        // The WebView is removed from its parent before it is released, so the view tree no longer
        // holds it.
        if (viewFrameLayout != null) {
            viewFrameLayout.removeAllViews();
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }
        viewBackground = null;
        loadingProgressBar = null;
        chromeClient = null;
        client = null;
        settings = null;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        loadUrl = getArguments().getString("loadUrl");
        log("=initComponents==" + loadUrl);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Created on the application context rather than the hosting activity, with match-parent
        // size to fill the frame.
        webView = new MyWebView(getContext().getApplicationContext());
        webView.setLayoutParams(layoutParams);
        viewFrameLayout.addView(webView);

        settings = webView.getSettings();
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit. A text zoom of 100 ignores the system font scale.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        // setMixedContentMode exists only from Lollipop. Compatibility mode lets some insecure
        // subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // The clients are attached before loadUrl, so the first page's callbacks are delivered.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(getLoadUrl());

        // The progress bar and background are hidden as soon as loading starts, not when the page
        // finishes.
        loadingProgressBar.setVisibility(View.GONE);
        viewBackground.setVisibility(View.GONE);

    }

    public String getLoadUrl() {
        return loadUrl;
    }

    private void setTopTitle(String title) {

    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consumes only the key-down of back, and only while the page has history. Otherwise the
        // base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.actCall_onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_webview_layout;
    }
}
