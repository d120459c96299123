/*
 * View click handler that passes its fixed string value to the callback on every click, and does
 * nothing when the callback is null.
 */
package com.velraNia.newmobiletool;

import android.view.View;

import com.velraNia.mobilecircle.tool.ResultCallback2;

final class ClickCallbackListener implements View.OnClickListener {
    final ResultCallback2 callback;
    final String value;

    ClickCallbackListener(ResultCallback2 callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onResult(value);
        }
    }
}
