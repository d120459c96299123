/*
 * Before the call proceeds, the interceptor copies any textual request body into an okio Buffer
 * and logs it with the method and url under the given tag. Afterwards it can read the whole reply
 * text and log it with the status code.
 */
package com.lornelia.base.communication.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

// Logs each request (with a text body) and, when showResponse is set, the text of each reply.
public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            // The body is written into a separate Buffer, so the request is sent unchanged.
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(tag, request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        if (!showResponse || response.body() == null || !isText(response.body().contentType())) {
            return response;
        }
        MediaType type = response.body().contentType();
        // string() consumes the body, so a new body with the same media type and text is attached;
        // without it the caller would receive a body that has already been read.
        String text = response.body().string();
        Log.d(tag, response.code() + " " + request.url() + " " + text);
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String sub = type.subtype();
        // Matches the type "text" or a subtype containing json, xml, html or form encoding.
        // "application/json; charset=utf-8" passes, while "image/png" or a null type does not.
        return "text".equals(type.type()) || sub.contains("json") || sub.contains("xml")
                || sub.contains("html") || sub.contains("x-www-form-urlencoded");
    }
}
