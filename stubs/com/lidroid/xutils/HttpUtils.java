// Stand-in for xUtils' HttpUtils (xUtils is not served here): form and multipart requests and
// resumable file downloads over HttpURLConnection, on a thread pool, with callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    private static final String COMPLETE = "maybe the file has downloaded completely";
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService pool = Executors.newFixedThreadPool(3);

    public HttpUtils configRequestThreadPoolSize(int size) {
        pool = Executors.newFixedThreadPool(Math.max(1, size));
        return this;
    }

    public HttpHandler<String> send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<String> callback) {
        final HttpHandler<String> handler = new HttpHandler<String>(null);
        post(new Runnable() { public void run() { callback.onStart(); } });
        pool.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(method == HttpRequest.HttpMethod.GET ? withQuery(url, params) : url);
                    conn.setRequestMethod(method.name());
                    // Only POST gets a request body; params given with PUT or other methods are
                    // dropped, where xUtils sends them as the request entity.
                    if (method == HttpRequest.HttpMethod.POST && params != null) {
                        writeBody(conn, params, callback);
                    }
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        fail(callback, new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                        return;
                    }
                    final String body = new String(readAll(conn.getInputStream()), "UTF-8");
                    final int status = code;
                    // Cancelling only withholds onSuccess here: the request still runs, failures
                    // still reach the callback, and onCancelled is never called for send, unlike
                    // xUtils, which aborts the request and reports onCancelled.
                    if (!handler.isCancelled()) {
                        post(new Runnable() {
                            public void run() { callback.onSuccess(new ResponseInfo<String>(body, status)); }
                        });
                    }
                } catch (IOException e) {
                    fail(callback, new HttpException(e), e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        return handler;
    }

    /**
     * autoRename is ignored and the file always keeps the target name, whereas xUtils renames it
     * after the file name the response gives in Content-Disposition.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
            final boolean autoRename, final RequestCallBack<File> callback) {
        final HttpHandler<File>[] handler = new HttpHandler[1];
        final Runnable job = new Runnable() {
            public void run() {
                fetch(url, new File(target), autoResume, handler[0], callback);
            }
        };
        handler[0] = new HttpHandler<File>(new Runnable() {
            public void run() { pool.execute(job); }
        });
        post(new Runnable() { public void run() { callback.onStart(); } });
        pool.execute(job);
        return handler[0];
    }

    private void fetch(String url, final File file, boolean autoResume, HttpHandler<File> handler,
            final RequestCallBack<File> callback) {
        HttpURLConnection conn = null;
        try {
            long have = autoResume && file.exists() ? file.length() : 0;
            conn = open(url);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416) {
                fail(callback, new HttpException(code, COMPLETE), COMPLETE);
                return;
            }
            if (code >= 300) {
                fail(callback, new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                return;
            }
            boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            final long total = (append ? have : 0) + conn.getContentLength();
            long current = append ? have : 0;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[8192];
                long lastReport = 0;
                for (int n; handler.isActive() && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport > 300 || current == total) {
                        lastReport = now;
                        final long at = current;
                        post(new Runnable() { public void run() { callback.onLoading(total, at, false); } });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (handler.isCancelled()) {
                post(new Runnable() { public void run() { callback.onCancelled(); } });
            } else if (!handler.isPaused()) {
                final int status = code;
                post(new Runnable() {
                    public void run() { callback.onSuccess(new ResponseInfo<File>(file, status)); }
                });
            }
        } catch (IOException e) {
            fail(callback, new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    private static String withQuery(String url, RequestParams params) throws IOException {
        if (params == null || params.getFields().isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + formEncode(params.getFields());
    }

    private static String formEncode(Map<String, String> fields) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private void writeBody(HttpURLConnection conn, RequestParams params, final RequestCallBack<String> callback)
            throws IOException {
        conn.setDoOutput(true);
        Map<String, File> files = params.getFiles();
        if (files.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(formEncode(params.getFields()).getBytes("UTF-8"));
            out.close();
            return;
        }
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        long size = 0;
        for (File f : files.values()) {
            size += f.length();
        }
        final long total = size;
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        for (Map.Entry<String, String> e : params.getFields().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
        }
        long sent = 0;
        for (Map.Entry<String, File> e : files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                sent += n;
                final long at = sent;
                post(new Runnable() { public void run() { callback.onLoading(total, at, true); } });
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private <T> void fail(final RequestCallBack<T> callback, final HttpException error, final String msg) {
        post(new Runnable() { public void run() { callback.onFailure(error, msg); } });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
