/*
 * Runs some time after a news popup is closed or opened and shows the next waiting item. It takes
 * the first entry of the shared NewsQueue.pendingNews collection, hands it to the Launcher and
 * removes it from the queue. Any exception is caught and ignored.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.NewsItem;
import com.velraNia.newmobiletool.NewsQueue;

import java.util.Iterator;

class NewsAutoDismissTask implements Runnable {
    final NewsPopup owner;

    NewsAutoDismissTask(NewsPopup newsPopup) {
        this.owner = newsPopup;
    }

    // Shows the next queued news item and takes it off the queue
    @Override
    public void run() {
        if (NewsQueue.pendingNews != null && NewsQueue.pendingNews.size() > 0) {
            Iterator<NewsItem> items = NewsQueue.pendingNews.iterator();
            if (items.hasNext()) {
                try {
                    NewsItem newsItem = items.next();
                    if (Launcher.getInstance(this.owner.context) != null) {
                        Launcher.getInstance(this.owner.context).showNewsPopup(newsItem);
                    }
                    // The item leaves the queue even when no Launcher instance exists, so in that
                    // case it is dropped rather than kept for later.
                    items.remove();
                    NewsQueue.pendingNews.remove(newsItem);
                } catch (Exception e) {
                }
            }
        }
    }
}
