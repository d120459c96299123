/*
 * Cancel handler that sends the string "CloseEvent" to the picker's listener through a new
 * dispatcher, then destroys the picker; sending must come first because destroy clears the
 * listener.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class CancelClick implements View.OnClickListener {
    final AppPickerView panel;

    CancelClick(AppPickerView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        EventPool.EventDispatcher dispatcher = (new EventPool()).new EventDispatcher();
        dispatcher.setListener(this.panel.listener);
        dispatcher.send("CloseEvent");
        this.panel.destroy();
    }
}
