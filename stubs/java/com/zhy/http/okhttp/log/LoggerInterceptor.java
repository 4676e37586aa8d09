// Part of the okhttputils stand-in (see OkHttpUtils).
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request, and the answer when setShowResponse(true), to the OnLogCallback or else to
 * the Android log under the tag.
 */
public class LoggerInterceptor implements Interceptor {
    private String tag = "OkHttpUtils";
    private boolean showResponse;
    private OnLogCallback onLogCallback;

    public interface OnLogCallback {
        void onLogCall(String log);
    }

    public LoggerInterceptor setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LoggerInterceptor setShowResponse(boolean showResponse) {
        this.showResponse = showResponse;
        return this;
    }

    public LoggerInterceptor setOnLogCallback(OnLogCallback onLogCallback) {
        this.onLogCallback = onLogCallback;
        return this;
    }

    private void log(String msg) {
        if (onLogCallback != null) {
            onLogCallback.onLogCall(tag + " " + msg);
        } else {
            // Lines go out at debug level here, while okhttputils' interceptor writes its request
            // and answer lines with Log.e.
            Log.d(tag, msg);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        log(request.method() + " " + request.url() + " " + request.headers().toMultimap());
        Response response = chain.proceed(request);
        if (showResponse) {
            log(response.code() + " " + request.url() + " " + response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
