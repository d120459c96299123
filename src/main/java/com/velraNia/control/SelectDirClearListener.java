/*
 * Clear handler that sends an empty string to SelectDir's onSelectListener as the selection and
 * then closes the dialog, so the listener runs before close.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class SelectDirClearListener implements View.OnClickListener {
    final SelectDir dir;
    SelectDirClearListener(SelectDir selectDir) {
        dir = selectDir;
    }

    @Override
    public void onClick(View view) {
        EventPool ospool = new EventPool();
        EventPool.EventDispatcher os = ospool.new EventDispatcher();
        os.register(dir.onSelectListener);
        os.dispatch("");
        dir.close();
    }
}
