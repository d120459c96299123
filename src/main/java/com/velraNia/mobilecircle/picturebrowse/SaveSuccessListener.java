/*
 * Listener attached to the save-image download. On its event it shows a short toast made of the
 * success message followed by the path the file was saved to.
 */
package com.velraNia.mobilecircle.picturebrowse;

import com.velraNia.R;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ToastUtils;

class SaveSuccessListener extends EventPool.EventListener
{
    final String savedPath;

    final MenuClickListener menuHandler;

    SaveSuccessListener(MenuClickListener menuclicklistener, EventPool eventPool, String path)
    {
        // The qualified super call binds this inner EventListener to the given pool.
        eventPool.super();
        menuHandler = menuclicklistener;
        savedPath = path;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent)
    {
        ToastUtils.showShort(menuHandler.browser.context.getString(R.string.save_picture_success) + savedPath);
    }
}
