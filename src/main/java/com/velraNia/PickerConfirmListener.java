/*
 * Calls the image picker's confirm on any event; neither the window nor the event data is used.
 */
package com.velraNia;

import com.velraNia.mobilecircle.widget.ImagePickerView;
import com.miraria.control.EventPool;

class PickerConfirmListener extends EventPool.EventListener {
    final ImagePickerView picker;
    final FlashWnd window;

    PickerConfirmListener(FlashWnd flashScreenWnd, EventPool eventPool, ImagePickerView picker) {
        eventPool.super();
        this.window = flashScreenWnd;
        this.picker = picker;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        this.picker.confirm();
    }
}
