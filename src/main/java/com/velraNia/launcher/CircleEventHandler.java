/*
 * Event listener that resets the stored image picker each time the event pool delivers an event to
 * it; the event's value is not read.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.widget.ImagePicker;
import com.miraria.control.EventPool;

class CircleEventHandler extends EventPool.EventListener {
    final Launcher launcher;
    final ImagePicker picker;

    CircleEventHandler(Launcher launcher, EventPool pool, ImagePicker imagePicker) {
        pool.super();
        this.launcher = launcher;
        this.picker = imagePicker;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        this.picker.reset();
    }
}
