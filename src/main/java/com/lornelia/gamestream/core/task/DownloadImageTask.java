/*
 * Fetches the first URL in the background and streams the body into a new timestamped PNG file. It
 * prefers the app's external pictures folder and falls back to internal files. A status other than
 * 200, or any exception, yields null. onPostExecute then turns the result into exactly one
 * listener callback on the main thread.
 */
package com.lornelia.gamestream.core.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads an image URL into the app's external pictures folder.
public class DownloadImageTask extends AsyncTask<String, Void, File> {
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloadFailed();
    }

    private final Context context;
    private final OnDownloadListener listener;

    public DownloadImageTask(Context context, OnDownloadListener listener) {
        // Keeps the application context, so the running task does not hold an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // A non-200 status fails before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            // The name uses only the current time, and the extension is .png whatever content type
            // the server sent.
            File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Failures in connecting, reading or writing all end in onDownloadFailed; the
            // connection is still closed in finally.
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener == null) return;
        if (file != null) listener.onDownloadSuccess(file);
        else listener.onDownloadFailed();
    }
}
