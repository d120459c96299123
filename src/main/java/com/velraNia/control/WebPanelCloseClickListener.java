/*
 * Close-button handler: sends CloseEvent through a fresh dispatcher to the panel's callback, then
 * clears the backdrop image whenever a background bitmap was loaded.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class WebPanelCloseClickListener implements View.OnClickListener {
    final WebPanelView owner;

    WebPanelCloseClickListener(WebPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EventPool pool = new EventPool();
        EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
        dispatcher.setListener(owner.callback);
        dispatcher.dispatch("CloseEvent");
        if (owner.background != null) {
            owner.backButton.setImageBitmap(null);
        }
    }
}
