/*
 * Handles item clicks from the entertainment popup built by ChannelPageAdapter.showMenuPanel. The
 * clicked event's value is read as a tag string and compared with fixed tags. Depending on the
 * tag, the listener opens a Launcher window, a web page through JsonParser.openUrl, or one of the
 * built-in games. Most web and video entries also log a MobclickAgent analytics event.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.InviteWindowView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.umeng.analytics.MobclickAgent;

final class MenuEventListener extends EventPool.EventListener {
    final Context context;

    MenuEventListener(EventPool pool, Context context) {
        // EventListener is an inner class of EventPool, so its constructor must be bound to an
        // EventPool instance through the qualified pool.super() call.
        pool.super();
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // Tags with no branch do nothing. This includes the group tags MenuNovel and ClassicGame,
        // and the MenuNewsHome tag is not listed at all.
        String tag = event.getValue().toString();
        if (tag.equals("MenuVideo")) {
            MobclickAgent.onEvent(this.context, "Entertainment_Video");
            // The window is opened for the logged-in user's name from Setting.getUserInfo, and the
            // context must be the Launcher for the cast.
            InviteWindowView videoListView = new InviteWindowView(this.context, Setting.getUserInfo(this.context).UserName, ((Launcher) this.context).getWindowParams());
            Launcher.getLauncher(this.context).openWindow(videoListView, "MobileCricleVideoList", this.context.getString(R.string.recreation_center), "");
        } else if (tag.equals("MenuNews")) {
            MobclickAgent.onEvent(this.context, "Entertainment_News");
            JsonParser.openUrl(this.context, "http://m.021.com/?mid=YOUR_CHANNEL_ID", "nobar");
        } else if (tag.equals("MenuNovelHome")) {
            // Novel home and novel history pass 1 and 2 to MobileApi.buildShareUrl and log the
            // same analytics event.
            JsonParser.openUrl(this.context, MobileApi.buildShareUrl(this.context, 1), "nobar");
            MobclickAgent.onEvent(this.context, "Entertainment_Novel");
        } else if (tag.equals("MenuNovelHistory")) {
            JsonParser.openUrl(this.context, MobileApi.buildShareUrl(this.context, 2), "nobar");
            MobclickAgent.onEvent(this.context, "Entertainment_Novel");
        } else if (tag.equals("MenuGirl")) {
            MobclickAgent.onEvent(this.context, "Entertainment_Beauty");
            JsonParser.openUrl(this.context, "http://mm.eastday.com/?qid=YOUR_CHANNEL_ID", "nobar");
        } else if (tag.equals("OnlineGame")) {
            MobclickAgent.onEvent(this.context, "Online_Game");
            JsonParser.openUrl(this.context, MobileApi.buildShareUrl(this.context, 3), "nobar");
        } else if (tag.equals("saolei")) {
            // Each game opens with a new GameConfig whose gameType is set before the matching
            // GameUtils call: 0, 1 or 2.
            GameConfig gameConfig = new GameConfig();
            gameConfig.gameType = 0;
            GameUtils.openMineClearance(this.context, gameConfig);
        } else if (tag.equals("tetris")) {
            GameConfig gameConfig = new GameConfig();
            gameConfig.gameType = 1;
            GameUtils.openTetris(this.context, gameConfig);
        } else if (tag.equals("2048")) {
            GameConfig gameConfig = new GameConfig();
            gameConfig.gameType = 2;
            GameUtils.open2048(this.context, gameConfig);
        }
    }
}
