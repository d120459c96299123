/*
 * Message handler that applies article-list changes, face-panel hiding and icon cycling on the
 * thread whose looper created it. Background callbacks and timers post to it through
 * ArticleListPage.refreshHandler. Code 1994 carries a loaded page of articles, 1993 hides the face
 * panel, and 1995 carries a text view whose background is cycled.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.view.MyTextViewEx;

import java.util.ArrayList;
import java.util.List;

class ArticleListHandler extends Handler {
    final ArticleListPage outer;

    ArticleListHandler(ArticleListPage articleListPage) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // that thread is where handleMessage runs.
        super();
        outer = articleListPage;
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        switch (msg.what) {
            case 1994:
                if (outer.articleList == null) {
                    outer.articleList = new ArrayList<ArticleEntity>();
                }
                // A pageIndex of 0 means the data is a fresh first page, so it replaces the list.
                // Later pages append to it.
                if (outer.pageIndex == 0 && outer.articleList.size() > 0) {
                    outer.articleList.clear();
                }
                if (msg.obj != null) {
                    outer.articleList.addAll((List<ArticleEntity>) msg.obj);
                }

                // For listType 7 and a user who is not a golden member, one shared entry from
                // Setting.articleList is appended round-robin. With 3 entries and lastLauncherPage
                // 4, index 4 % 3 = 1 is added and the counter becomes 5.
                if (outer.listType == 7 && !Setting.getUserInfo(outer.context).isGoldenMember() && Setting.articleList != null && Setting.articleList.size() > 0) {
                    ArticleEntity entity = Setting.articleList.get(Setting.lastLauncherPage % Setting.articleList.size());
                    outer.articleList.add(entity);
                    Setting.lastLauncherPage++;
                }

                // Creates the adapter and refresh listener only once, and only after both views
                // exist. Later messages just rebind the list.
                if (outer.adapter == null && outer.refreshLayout != null && outer.listView != null) {
                    outer.adapter = outer.new ArticleAdapter(outer.context);
                    outer.listView.setAdapter(outer.adapter);
                    outer.refreshLayout.setOnRefreshListener(outer.new ArticleRefreshListener());
                }
                if (outer.adapter != null) {
                    outer.adapter.setArticles(outer.articleList);
                }
                // Ends the pull-to-refresh spinner after each delivered page.
                if (outer.refreshLayout != null) {
                    outer.refreshLayout.setRefreshing(false);
                }

                break;
            case 1993: {
                if (outer.chatFaceLayout != null) {
                	outer.chatFaceLayout.hideFacePanel();
                }
            }
            break;
            case 1995:
            	// Cycles sortMode through 0, 1, 2 as an index into voiceIcons, so voiceIcons must
            	// hold at least three entries.
            	if(msg!=null&&msg.obj!=null&&outer.voiceIcons!=null){
	                MyTextViewEx  tv = (MyTextViewEx) msg.obj;
	                tv.setBackgroundResource(outer.voiceIcons[outer.sortMode]);
	                outer.sortMode++;
	                if(outer.sortMode>2){
	                	outer.sortMode = 0;
	                }
            	}
                break;
        }
    }
}
