/*
 * Close handler that sends "CloseEvent" to SelectDir's onSelectListener and closes the dialog,
 * letting the listener tell a dismissal from the empty string sent by clear.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class SelectDirCloseListener implements View.OnClickListener {
    final SelectDir dir;

    SelectDirCloseListener(SelectDir selectDir) {
        dir = selectDir;
    }

    @Override
    public void onClick(View view) {

        EventPool ospool = new EventPool();
        EventPool.EventDispatcher os = ospool.new EventDispatcher();
        os.register(dir.onSelectListener);
        os.dispatch("CloseEvent");
        dir.close();
    }
}
