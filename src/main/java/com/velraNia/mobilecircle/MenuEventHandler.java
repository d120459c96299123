/*
 * Dispatches entertainment menu events by key. Most keys log a MobclickAgent event and open either
 * a launcher window or a web view with the nobar option. The three game keys each build a
 * GameConfig and start a game through GameUtils. Unmatched keys do nothing.
 */
package com.velraNia.mobilecircle;

import android.content.Context;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.umeng.analytics.MobclickAgent;

final class MenuEventHandler extends EventPool.EventListener {

    final Context context;

    MenuEventHandler(EventPool eventPool, Context context) {
        // EventListener is an inner class of EventPool, so this qualified super call binds the
        // listener to the given pool instance.
        eventPool.super();
        this.context = context;
    }


    @Override
    public void onEvent(EventPool.OperateEvent event) {

        String key = event.getKey().toString();

        if (key.equals("MenuVideo")) {
            MobclickAgent.onEvent(context, "Entertainment_Video");

            // Needs context to be a Launcher for the window params, and passes the current user's
            // UserName to the view.
            InviteWindowView view = new InviteWindowView(context, Setting.getUserInfo(context).UserName, ((Launcher) context).getWindowParams());

            Launcher.getLauncher(context).openWindow(view, "MobileCricleVideoList", context.getString(R.string.recreation_center), "");
        } else if (key.equals("MenuNews")) {
            MobclickAgent.onEvent(context, "Entertainment_News");
            JsonParser.openWebView(context, "http://m.021.com/?mid=mbzm", "nobar");
        } else if (key.equals("MenuNovelHome")) {
            // buildShareUrl takes 1 here, 2 for history and 3 for the online game. Both novel keys
            // log the same Entertainment_Novel event.
            JsonParser.openWebView(context, MobileApi.buildShareUrl(context, 1), "nobar");
            MobclickAgent.onEvent(context, "Entertainment_Novel");
        } else if (key.equals("MenuNovelHistory")) {
            JsonParser.openWebView(context, MobileApi.buildShareUrl(context, 2), "nobar");
            MobclickAgent.onEvent(context, "Entertainment_Novel");
        } else if (key.equals("MenuGirl")) {
            MobclickAgent.onEvent(context, "Entertainment_Beauty");
            JsonParser.openWebView(context, "http://mm.eastday.com/?qid=m021_mbzm", "nobar");
        } else if (key.equals("OnlineGame")) {
            MobclickAgent.onEvent(context, "Online_Game");
            JsonParser.openWebView(context, MobileApi.buildShareUrl(context, 3), "nobar");
        } else if (key.equals("saolei")) {
            // gameType follows the branch: 0 for saolei, 1 for tetris and 2 for 2048, each set
            // before the matching GameUtils call.
            GameConfig config = new GameConfig();
            config.gameType = 0;
            GameUtils.openMineClearance(context, config);
        } else if (key.equals("tetris")) {//俄罗斯方块
            GameConfig config = new GameConfig();
            config.gameType = 1;
            GameUtils.openTetris(context, config);
        } else if (key.equals("2048")) {
            GameConfig config = new GameConfig();
            config.gameType = 2;
            GameUtils.open2048(context, config);
        }


    }
}
