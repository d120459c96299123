package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.view.MyTextViewEx;

/**
 * Tapping the article text opens the reply input for that text view.
 */
class ArticleTextClickListener implements View.OnClickListener {
    final ArticleListPage outer;
    final MyTextViewEx textView;

    ArticleTextClickListener(ArticleListPage articleListPage, MyTextViewEx textView) {
        outer = articleListPage;
        this.textView = textView;
    }

    public void onClick(View view) {
        outer.showReplyInput(textView);
    }
}
