/*
 * ShareSDK callback that reports only success: on completion it calls onResult with null if a
 * callback was given, while errors and cancellation produce no call at all.
 */
package com.velraNia.mobilecircle.tool;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * ShareSDK分享消息回调接口
 */
final class ShareListener implements PlatformActionListener {
    final ResultCallback2 callback;

    ShareListener(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        if (this.callback != null) {
            // null is passed, so the platform's result map is not forwarded to the callback.
            this.callback.onResult(null);
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
