/*
 * Singleton that posts every message to the main looper and shows it as a short toast, using the
 * app context from AppInfo. Each new message cancels the previous toast first. The toast field is
 * only read and written inside the posted runnable, on the main thread.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.components.AppInfo;

// One reused toast for the stream screens; safe to call from any thread.
public class ToastUtil {
    private static final ToastUtil instance = new ToastUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(final String msg) {
        // Null or empty text posts nothing.
        if (TextUtils.isEmpty(msg)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppInfo.getContext();
                // Without an app context the message is dropped.
                if (context == null) return;
                if (toast != null) toast.cancel();
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
