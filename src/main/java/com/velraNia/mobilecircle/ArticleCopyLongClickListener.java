/*
 * Copies an article's text to the system clipboard on a long press and confirms with a toast from
 * the copy_tips string.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.miraria.mobiletool.ToastUtils;

class ArticleCopyLongClickListener implements View.OnLongClickListener {
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;

    ArticleCopyLongClickListener(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity) {
        owner = adapter;
        entity = articleEntity;
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager cmb = (ClipboardManager) owner.outer.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(entity.getmContent());
        ToastUtils.showLongRes(R.string.copy_tips);
        // Returning true consumes the long press, so the view does not also deliver a normal click
        // to its OnClickListener when the finger lifts.
        return true;
    }
}
