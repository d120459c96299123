package com.velraNia.control;

import com.miraria.control.EventPool;

/**
 * Receives commands from the web view, stores the value and prompts for the style switch straight
 * away.
 */
class WebEventListener extends EventPool.EventListener {
    // Reference to the parent WebPanelView
    final WebPanelView owner;

    WebEventListener(WebPanelView owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // Retrieve selected path
        owner.selectedPath = event.getValue().toString();

        // Apply desktop style to the selected path
        owner.applyDesktopStyle(owner.selectedPath);
    }
}
