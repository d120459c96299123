/*
 * Completion callback for adding a gesture; it ignores the result and reloads the list adapter
 * from the window's gestures through the owning callback.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class GestureAddDoneCallback implements ResultCallback2 {
    final GestureAddCallback owner;

    GestureAddDoneCallback(GestureAddCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onResult(Object result) {
        this.owner.window.helper.replaceItems(this.owner.window.gestures);
    }
}
