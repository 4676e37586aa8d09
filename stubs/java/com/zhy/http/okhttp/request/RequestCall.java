// Part of the okhttputils stand-in (see OkHttpUtils).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final Request request;
    private long connTimeOut, readTimeOut, writeTimeOut;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    private OkHttpClient client() {
        OkHttpClient base = OkHttpUtils.getOkHttpClient();
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return base;
        }
        OkHttpClient.Builder b = base.newBuilder();
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return b.build();
    }

    /**
     * Blocks until the answer arrives; the caller closes the response.
     */
    public Response execute() throws IOException {
        call = client().newCall(request);
        return call.execute();
    }

    /**
     * Runs the request in the background. A transport failure, a status outside 2xx or a failed
     * parse reaches onError, else onResponse gets the parsed body; both on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        Request req = request;
        if (req.body() != null) {
            req = req.newBuilder().method(req.method(), new CountingBody(req.body(), callback)).build();
        }
        call = client().newCall(req);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(c, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    // The id is always 0 in this stub; okhttputils passes the id set on the
                    // request builder, and also calls onBefore and onAfter around the request.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    sendError(c, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Call c, Exception e, Callback callback) {
        OkHttpUtils.runOnMain(() -> callback.onError(c, e, 0));
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Passes the bytes written so far to Callback.inProgress.
     */
    private static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final Callback callback;

        CountingBody(RequestBody body, Callback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 0f;
                    OkHttpUtils.runOnMain(() -> callback.inProgress(progress, total, 0));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
