/*
 * Shows RankPageView's rankData once a success message arrives. Each non-null list is fed to its
 * adapter, and then the rank labels and head images are refreshed.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

class RankPageHandler extends Handler {
    final RankPageView rankPageView;

    RankPageHandler(RankPageView rankPageView) {
        this.rankPageView = rankPageView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0.0f) {// 结果成功的
            // A null list leaves its adapter with its earlier rows. The labels and head images
            // below are updated even when rankData itself is null, in which case a signed-in user
            // sees the my_rank text.
            if (this.rankPageView.rankData != null) {
                // 数据不为空，进行适配显示
                if (this.rankPageView.rankData.getStartList() != null)
                    this.rankPageView.starsAdapter.setUsers(this.rankPageView.rankData.getStartList());
                if (this.rankPageView.rankData.getCircleList() != null)
                    this.rankPageView.circleAdapter.setUsers(this.rankPageView.rankData.getCircleList());
                if (this.rankPageView.rankData.getThemeList() != null)
                    this.rankPageView.themeAdapter.setUsers(this.rankPageView.rankData.getThemeList());

            }
            // 更新排名显示
            this.rankPageView.refreshRankLabels();
            // 加载头像
            this.rankPageView.loadHeadImages();
        }
    }

}
