// The device's web engine under Robolectric: a WebView fetches the http page it loads over this machine's network and reports it to its clients; renders nothing.
package com.nordadex.ptt;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric's ShadowWebView keeps the address and loads nothing; here an http(s) page is fetched
 * (names resolve as the test hosts file has them) on a thread of its own, and then, on the main
 * thread, the clients hear of it as a WebView tells them: onPageStarted, onReceivedTitle with the
 * page's title, onProgressChanged 100, onPageFinished. A page that fails has no title. A page
 * loaded joins the history that back walks (canGoBack, goBack), as a WebView keeps it.
 */
@Implements(WebView.class)
public class ShadowNetWebView extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @RealObject
    private WebView view;

    private String title;

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String page = null;
            try (InputStream in = new URL(url).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                System.out.println("webview: " + url + " failed: " + e);
            }
            String loaded = page;
            main.post(() -> loaded(url, loaded));
        }, "webview").start();
    }

    private void loaded(String url, String page) {
        WebViewClient client = getWebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        Matcher m = page == null ? null : TITLE.matcher(page);
        title = m != null && m.find() ? m.group(1) : null;
        if (page != null) {
            pushEntryToHistory(url);
        }
        if (chrome != null && title != null) {
            chrome.onReceivedTitle(view, title);
        }
        if (chrome != null) {
            chrome.onProgressChanged(view, 100);
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    /**
     * The title of the page loaded last, null while none is.
     */
    @Override
    @Implementation
    protected String getTitle() {
        return title;
    }
}
