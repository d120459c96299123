/*
 * Event listener that reacts only to a "Cancel" event by writing the app bar's alphaValue back
 * into Setting.appBarAlpha, saving it under AppBarAlpha and refreshing the parent view, which must
 * be a StartBar or the cast throws.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.miraria.control.EventPool;

class AlphaDialogCancelHandler extends EventPool.EventListener {
    final AppBarView host;

    AlphaDialogCancelHandler(AppBarView host, EventPool pool) {
        pool.super();
        this.host = host;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String eventType = event.getData().toString();
        if (eventType.equals("Cancel")) {
            Setting.appBarAlpha = host.alphaValue;
            Setting.saveSetting(host.context, "AppBarAlpha", "" + host.alphaValue);
            ((StartBar) host.getParent()).refresh();
        }
    }
}
