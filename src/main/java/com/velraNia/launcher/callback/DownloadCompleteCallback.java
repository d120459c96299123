/*
 * Event listener that hides the parent row's progress bar and opens the downloaded file once its
 * pool fires.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

import java.io.File;

class DownloadCompleteCallback extends EventPool.EventListener {
    final FileDownloadClickListener parent;

    DownloadCompleteCallback(FileDownloadClickListener parent, EventPool pool) {
        // EventListener is an inner class of EventPool, so the pool must be given as the enclosing
        // instance.
        pool.super();
        this.parent = parent;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        parent.holder.progressBar.setVisibility(View.GONE);

        JsonParser.openFile(parent.owner.context, new File(parent.directory + parent.fileName));
    }
}
