/*
 * Only news[3], the link, is used, so the array needs at least four entries. The tap does nothing
 * when no Launcher is found for the adapter's context.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.launcher.Launcher;

// Opens a news message's article; news is {title, description, icon url, link}.
class NewsDetailClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String[] news;

    NewsDetailClickListener(ChatMsgAdapter owner, String[] news) {
        this.owner = owner;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(owner.context) != null) {
            Launcher.getLauncher(owner.context).openArticleUrl(news[3]);
        }
    }
}
