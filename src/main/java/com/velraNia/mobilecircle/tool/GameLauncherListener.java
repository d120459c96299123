/*
 * Event listener that maps an event's data string to a built-in game type and opens it with that
 * config: "saolei" gives type 0, "tetris" 1 and "2048" 2, and any other name opens nothing.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
import com.miraria.control.EventPool;

/**
 * 手机应用游戏启动接口
 */
final class GameLauncherListener extends EventPool.EventListener {
    final Context context;

    GameLauncherListener(EventPool pool, Context context) {
        // EventListener is an inner class of EventPool, so its superclass constructor must be
        // called on the enclosing pool instance.
        pool.super();
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String name = event.getData().toString();
        GameConfig config = null;
        if (name.equals("saolei")) {
            config = new GameConfig();
            config.gameType = 0;
        }
        if (name.equals("tetris")) {
            config = new GameConfig();
            config.gameType = 1;
        }
        if (name.equals("2048")) {
            config = new GameConfig();
            config.gameType = 2;
        }

        // config stays null for unknown names, so nothing is launched.
        if (config != null) {
            GameUtils.openGame(this.context, config);
        }


    }
}
