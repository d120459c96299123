/*
 * shareArticle receives the entries reordered as link, description, title and icon url. Nothing
 * happens when the adapter's context has no Launcher.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.launcher.Launcher;

// Shares a news message's article; news is {title, description, icon url, link}.
class NewsShareClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String[] news;

    NewsShareClickListener(ChatMsgAdapter owner, String[] news) {
        this.owner = owner;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(owner.context) != null) {
            Launcher.getLauncher(owner.context).shareArticle(news[3], news[1], news[0], news[2]);
        }
    }
}
