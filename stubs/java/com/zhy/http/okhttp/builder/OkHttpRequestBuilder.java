// Part of the okhttputils stand-in (see OkHttpUtils).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // A header with a null value is dropped here; okhttputils passes every entry to
            // Headers.Builder, which rejects a null value.
            if (e.getValue() != null) {
                hb.add(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(url).tag(tag).headers(hb.build());
    }

    public abstract RequestCall build();
}
