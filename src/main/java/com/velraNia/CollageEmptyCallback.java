/*
 * A ResultCallback2 bound to the collage detail window whose onResult ignores the result it is
 * given.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class CollageEmptyCallback implements ResultCallback2 {
    final MyCollageDetailWindow window;

    CollageEmptyCallback(MyCollageDetailWindow window) {
        this.window = window;
    }

    @Override
    public void onResult(Object o) {

    }
}
