/*
 * Delayed check posted by LongPressListener. If the touch is still a live long press on an
 * attached viewer, it marks the press handled and shows the menu for the current page's URL.
 */
package com.velraNia.mobilecircle.picturebrowse;

import com.velraNia.mobilecircle.entity.Article2FileEntity;

class LongPressTask implements Runnable
{
    final LongPressListener listener;

    LongPressTask(LongPressListener longpresslistener)
    {
        listener = longpresslistener;
    }

    public void run()
    {
        // Example: a down at 0 ms, an up, then a down at 300 ms. The first task runs at 500 ms,
        // sees 200 ms elapsed and returns, leaving the task from the second down to act at 800 ms.
        if (listener.longPressTriggered || listener.moved || System.currentTimeMillis() - listener.downTime <= 400L || listener.browser.popupView == null || listener.browser.popupView.getParent() == null)
            return;
        listener.longPressTriggered = true;
        // position comes from PageChangeListener and is bounds-checked against the list before
        // indexing.
        if (listener.browser.position < 0 || listener.list == null || listener.list.size() <= listener.browser.position)
        {
            return;
        }
        else
        {
            String url = ((Article2FileEntity)listener.list.get(listener.browser.position)).getmUrl();
            listener.browser.showMenu(url);
            return;
        }
    }
}
