/*
 * Callback for a confirmed dialog task that shows a returned string as a long toast.
 */
package com.velraNia;

import android.text.TextUtils;

import com.miraria.mobiletool.ToastUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;

/**
 * Result of a task confirmed in a dialog: a message the task returns is shown.
 */
class ConfirmTaskCallback implements ResultCallback2 {
    final DialogConfirmListener owner;

    ConfirmTaskCallback(DialogConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // Results that are not strings, or are empty, show nothing; for example, null or "" gives
        // no toast.
        if (result instanceof String && !TextUtils.isEmpty((String) result)) {
            ToastUtils.showLong((String) result);
        }
    }
}
