/*
 * Turns a finished HttpResponse into main-thread callbacks. deliverSuccess and deliverError run on
 * the caller's thread, so parseResponse and any stream reading happen there. Only onSuccess and
 * onError are posted to the main Looper, through the shared static handler.
 */
package com.sh.sdk.shareinstall.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * HTTP返回回调
 */
public abstract class HttpCallback<T> {

    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 解析HTTP返回数据
     *
     * @param response HttpResponse
     * @return 解析后的数据
     */
    public abstract T parseResponse(HttpResponse response);

    /**
     * 解析后的数据回调(主线程)
     *
     * @param resp
     */
    public abstract void onSuccess(T resp);

    /**
     * 请求失败回调(主线程)
     *
     * @param statusCode
     * @param msg
     */
    public abstract void onError(int statusCode, String msg);

    void deliverError(final HttpResponse effectiveResponse) {

        final String resp;

        // The body stream wins over the error stream, and then over the exception message. For
        // example, a 204 or 302 reaches here with inputStream set, so its body becomes the
        // message.
        if (effectiveResponse.inputStream != null) {
            resp = readStream(effectiveResponse.inputStream);
        } else if (effectiveResponse.errorStream != null) {
            resp = readStream(effectiveResponse.errorStream);
        } else if (effectiveResponse.exception != null) {
            resp = effectiveResponse.exception.getMessage();
        } else {
            resp = "";
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                onError(effectiveResponse.statusCode, resp);
            }
        });
    }

    void deliverSuccess(HttpResponse effectiveResponse) {
        final T result = parseResponse(effectiveResponse);
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Decodes UTF-8 line by line and ends every line with "\n", so "a\r\nb" becomes "a\nb\n"; any
     * exception returns null.
     */
    private static String readStream(InputStream is) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A raw subclass whose result type is Object; the result holds the body text as a String.
     */
    public abstract static class ResponseCallback extends HttpCallback {

        @Override
        public Object parseResponse(HttpResponse effectiveResponse) {
            return parseString(effectiveResponse);
        }

        public String parseString(HttpResponse effectiveResponse) {
            try {
                return readStream(effectiveResponse.inputStream);
            } catch (Exception e) {
                throw new RuntimeException("failure");
            }
        }
    }
}
