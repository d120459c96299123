/*
 * Receives the result of one page request for ArticleListPage. Non-empty data is forwarded to the
 * page's handler as message 1994. The callback also records whether another page may exist, in
 * isRefreshed. For listType 2 it tracks progress in hasLoaded: 1 once a text result arrives, 2
 * once objects arrive, and 0 when page 0 fails.
 */
package com.velraNia.mobilecircle;

import android.os.Message;
import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;

import java.util.List;

class ArticleListLoadCallback implements MobileApi.ResultCallback {
    final ArticleListPage outer;
    final int page;

    ArticleListLoadCallback(ArticleListPage articleListPage, int i) {
        outer = articleListPage;
        page = i;
    }

    public void onResult(String content) {
        if (outer.listType == 2) {
            outer.hasLoaded = 1;
        }
    }

    public void onObjectResult(Object result) {
        if (outer.listType == 2) {
            outer.hasLoaded = 2;
        }
        List<ArticleEntity> data = (List<ArticleEntity>) result;
        if (data == null || data.size() == 0) {
            outer.isRefreshed = false;
            // The empty-state text appears only for an empty first page with no cached articles,
            // and never for listType 2.
            if (page == 0 && (outer.cachedArticles == null || outer.cachedArticles.size() == 0) && outer.listType != 2) {
                outer.noDataText.setVisibility(View.VISIBLE);
            }
        } else {
            // A full page signals that more may follow. With pageSize 20, receiving 20 items
            // allows the scroll listener to load the next page, while receiving 13 stops it.
            if (data.size() == outer.pageSize) {
                outer.isRefreshed = true;
            } else {
                outer.isRefreshed = false;
            }
            if (outer.refreshHandler != null) {
                Message msg = outer.refreshHandler.obtainMessage(1994, data);
                outer.refreshHandler.sendMessage(msg);
            }
            outer.noDataText.setVisibility(View.GONE);
        }

        // Any audio helper is released and cleared after each object result.
        if (outer.audioHelper != null) {
            outer.audioHelper.release();
            outer.audioHelper = null;
        }
    }

    public void onFailure(String errorStr) {
        // Undoes the pageIndex increment made by the scroll listener, so the next attempt requests
        // the same page again.
        outer.pageIndex--;
        if (outer.pageIndex == 0 && outer.listType == 2) {
            outer.hasLoaded = 0;
        }
    }

    @Override
    public void onMessage(String msg) {
        if (outer.audioHelper != null) {
            outer.audioHelper.release();
            outer.audioHelper = null;
        }
        outer.hideRefresh(true);
    }
}
