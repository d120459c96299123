/*
 * Turns a tap on one drop-down row into two steps: a selection message for the owning field, then
 * an event carrying the field's new value.
 */
package com.velraNia.control;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.miraria.control.EventPool;

// A tap on a drop-down row selects it and passes its full string to the selection listener.
class DropdownItemClickListener implements View.OnClickListener {
    final DropdownInputField.DropdownAdapter adapter;
    final int position;

    DropdownItemClickListener(DropdownInputField.DropdownAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message msg = Message.obtain();
        // handleMessage is called directly, not posted, so the owner has already processed index
        // selIndex before getValue below reads the field's value.
        msg.what = 1;
        Bundle data = new Bundle();
        data.putInt("selIndex", position);
        msg.setData(data);
        adapter.owner.handleMessage(msg);
        EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
        dispatcher.setListener(adapter.owner.selectionListener);
        dispatcher.dispatch(adapter.owner.getValue());
    }
}
