// Part of the okhttputils stand-in (see OkHttpUtils).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /**
     * Turns the answer into T, on the network thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * progress runs from 0 to 1 of total bytes, sent or received.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
