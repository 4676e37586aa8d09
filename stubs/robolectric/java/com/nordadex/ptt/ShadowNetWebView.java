// The device's web engine under Robolectric: a WebView fetches the http page it loads over this machine's network and reports it to its clients; renders nothing.
package com.nordadex.ptt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric's ShadowWebView keeps the address and loads nothing; here an http(s) page is fetched
 * (names resolve as the test hosts file has them) on a thread of its own, and then, on the main
 * thread, the clients hear of it as a WebView tells them: onPageStarted, onReceivedTitle with the
 * page's title, onProgressChanged 100, onPageFinished. A page that fails has no title. A page
 * loaded, one that failed too, joins the history that back walks (canGoBack, goBack) with its
 * title, as a WebView keeps them. A tap on the page's file input asks the chrome client for files
 * (fileInput).
 */
@Implements(WebView.class)
public class ShadowNetWebView extends ShadowWebView {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @RealObject
    private WebView view;

    /** The title of each page in the history, in its order. */
    private final List<String> titles = new ArrayList<>();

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
        String title = m != null && m.find() ? m.group(1) : null;
        pushEntryToHistory(url);
        int at = view.copyBackForwardList().getCurrentIndex();
        titles.subList(at, titles.size()).clear(); // the pages after it drop out, as from the history
        titles.add(title);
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
     * The title of the history's current page, null while none is loaded.
     */
    @Override
    @Implementation
    protected String getTitle() {
        int at = view.copyBackForwardList().getCurrentIndex();
        return at < 0 ? null : titles.get(at);
    }

    /**
     * The user taps a file input (its accept type, e.g. "image/*") on the page loaded now: the
     * chrome client hears onShowFileChooser, as a WebView tells it; one that declines (false)
     * leaves the page with no file. Returns what the page's callback receives, each answer in turn
     * (null: no file).
     */
    public List<Uri[]> fileInput(String accept) {
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient chrome = getWebChromeClient();
        ValueCallback<Uri[]> callback = answers::add;
        if (chrome == null || !chrome.onShowFileChooser(view, callback, new Input(accept))) {
            answers.add(null);
        }
        return answers;
    }

    /** A file input's request: one file of its accept type, asked from the device's file app. */
    private static class Input extends WebChromeClient.FileChooserParams {
        private final String accept;

        Input(String accept) {
            this.accept = accept;
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{accept};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(accept == null || accept.trim().isEmpty() ? "*/*" : accept.split(",")[0]);
        }
    }

    /** The engine's reading of a file app's result for a file input: its file, none when cancelled or empty. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowChooserResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            return uri == null ? null : new Uri[]{uri};
        }
    }
}
