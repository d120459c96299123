/*
 * Process-wide static holders for incoming messages, keyed by string, and for pending news items.
 * The item list is synchronized for single calls, but iterating it still needs a lock held on the
 * list.
 */
package com.velraNia.newmobiletool;

import com.velraNia.launcher.NewsItem;
import com.velraNia.launcher.QQMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class NewsQueue {
    public static Hashtable<String, QQMsg> messages = new Hashtable<>();
    public static final List<NewsItem> launcherItems =
            Collections.synchronizedList(new ArrayList<>());
    // The same list, under the name the news popups use.
    public static final List<NewsItem> pendingNews = launcherItems;
}
