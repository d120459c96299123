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
        if (NewsQueue.launcherItems != null && NewsQueue.launcherItems.size() > 0) {
            Iterator<NewsItem> items = NewsQueue.launcherItems.iterator();
            if (items.hasNext()) {
                try {
                    NewsItem newsItem = items.next();
                    if (Launcher.getInstance(this.owner.context) != null) {
                        Launcher.getInstance(this.owner.context).showNews(newsItem);
                    }
                    items.remove();
                    NewsQueue.launcherItems.remove(newsItem);
                } catch (Exception e) {
                }
            }
        }
    }
}
