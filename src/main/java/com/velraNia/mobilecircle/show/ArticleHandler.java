/*
 * Applies each page of articles that ArticleRequestCallback sends to its ArticleGridView, on the
 * handler's thread. Page 0 replaces the list and later pages are appended. The empty header is
 * collapsed when data arrives and expanded when the first page comes back empty.
 */
package com.velraNia.mobilecircle.show;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.velraNia.mobilecircle.entity.ArticleEntity;

import java.util.ArrayList;

class ArticleHandler extends Handler {
    final ArticleGridView owner;

    ArticleHandler(ArticleGridView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 9909 carries a loaded page of articles
        if(msg.what == 9909){
            // Created here so that the empty-result branch can read the size even before any data
            // has arrived.
            if(owner.articles == null){
                owner.articles = new ArrayList<>();
            }
            ArrayList<ArticleEntity> data = (ArrayList<ArticleEntity>) msg.obj;
            if(data != null && data.size() > 0) {
                owner.refreshView.getRefreshableView().removeHeaderView(owner.emptyView);
                if (owner.page == 0) {
                    owner.articles.clear();

                }
                // When refresh() has set the adapter to null, the page is dropped rather than
                // shown.
                if (owner.articles != null && owner.adapter != null) {
                    owner.articles.addAll(data);
                    owner.adapter.setItems(owner.articles);
                }
                ViewGroup.LayoutParams params = owner.emptyView.getLayoutParams();
                params.height = 0;
                owner.emptyView.setLayoutParams(params);
            }else{
                // Only an empty first page with no kept articles expands the header, so an empty
                // later page leaves the grid as it is.
                if(owner.page == 0 && owner.articles.size() == 0){
                    ViewGroup.LayoutParams params = owner.emptyView.getLayoutParams();
                    params.height = owner.layoutParams.height;
                    owner.emptyView.setLayoutParams(params);
                }
            }
        }
    }
}
