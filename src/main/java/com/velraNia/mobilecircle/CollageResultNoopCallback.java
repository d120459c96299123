/*
 * A ResultCallback2 for CollageResultWindow whose onResult ignores the result and does nothing. It
 * only holds a reference to the window.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class CollageResultNoopCallback implements ResultCallback2 {
    final CollageResultWindow window;

    CollageResultNoopCallback(CollageResultWindow windowBinders) {
        this.window = windowBinders;
    }

    @Override
    public void onResult(Object result) {
    }
}
