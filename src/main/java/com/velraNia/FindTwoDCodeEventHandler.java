/*
 * Takes the image path carried by a FileDownloader event and hands QR decoding to the shared
 * background executor.
 */
package com.velraNia;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;

class FindTwoDCodeEventHandler extends EventPool.EventListener {
    final ImageMenuEventHandler handler;

    FindTwoDCodeEventHandler(ImageMenuEventHandler handler, EventPool pool) {
        // pool.super() ties this inner-class listener to its EventPool instance.
        pool.super();
        this.handler = handler;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String path = event.getValue().toString();
        BackgroundExecutor.getInstance().execute(new TwoDCodeDecodeRunnable(this, path));
    }
}
