package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.view.MyTextViewEx;

/**
 * The reply panel's send button: sends the typed reply under that text view.
 */
class ArticleTextClickListener implements View.OnClickListener {
    final ArticleListPage outer;
    final MyTextViewEx textView;

    ArticleTextClickListener(ArticleListPage articleListPage, MyTextViewEx textView) {
        outer = articleListPage;
        this.textView = textView;
    }

    public void onClick(View view) {
        outer.sendReply(textView);
    }
}
