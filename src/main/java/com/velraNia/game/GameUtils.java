/*
 * Static entry points for the games: submitting a result, opening a game window, and showing the
 * per-game user window. Each opener reuses the launcher window already registered under its tag
 * when that window has content, reconfiguring it and bringing it to the front. Otherwise it opens
 * a new window. openGame picks the opener from gameType and refuses to open anything in portrait.
 * Game types 0, 1 and 2 stand for minesweeper, Tetris and 2048 throughout, both for window classes
 * and for the names sent to the server.
 */
package com.velraNia.game;

import android.content.Context;
import android.view.View;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.minesweeper.MinesweeperView;
import com.velraNia.game.game2048.Game2048Window;
import com.velraNia.game.tetris.TetrisWindow;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GameUtils {
    private static String commitUrl() { return Setting.apiUrl + "api/DaLong/CommitMessageGame.aspx"; }

    /**
     * Posts the result to the commit endpoint. CommitMessageCallback then passes the server's
     * tips, or null on failure, to callback.
     */
    public static void sendResult(Context context, GameConfig item, ResultCallback2 callback) {

        Map<String, Object> map = new HashMap<>();
        map.put("UserName", Setting.userName);
        map.put("OtherUserId", item.userId);
        String gameType = "";
        if(item.gameType == 0 ){
            gameType = "MineClearance";
        }else if(item.gameType == 1){
            gameType = "Tetris";
        }else if(item.gameType == 2){
            gameType = "2048";
        }
        // The fingerprint covers user name, opponent id, type name, score and coins joined in that
        // order. For example, userId 7, Tetris, score 1200 and coins 50 give text ending in
        // "7Tetris120050".
        map.put("FingerPrint", UserInfo.getFingerPrint(Setting.userName+item.userId+gameType+item.score+item.coins));
        map.put("GameType", gameType);
        map.put("Score", item.score);
        map.put("Coins", item.coins);
        map.put("describe", item.describe);

        NetworkUtils.request(context, commitUrl(), map, XmlDom.class, false, new CommitMessageCallback(item, callback));
    }

    public static void openMineClearance(Context context, GameConfig item) {
        // The analytics event is logged even when no launcher exists and nothing opens.
        MobclickAgent.onEvent(context, "Classic_Game_mineclearance");
        if (Launcher.getLauncher(context) != null) {
            BaseWindow window = TopMenuActions.getWindow(context, "ClearanceWnd");
            MinesweeperView content = null;

            // The content is cast to the game's view class, so a different view registered under
            // this tag would fail the cast.
            if (window != null) {
                content = (MinesweeperView) window.getContent();
            }

            // An existing window is restarted with the given record rather than a second
            // minesweeper window being opened.
            if (content != null) {
                content.restartWithRecord(item);
                window.bringToFront();
                window.setVisibility(View.VISIBLE);
            } else {
                // The tag "ClearanceWnd" must match the tag looked up above, or reuse never
                // happens.
                if (Launcher.getLauncher(context) != null)
                    Launcher.getLauncher(context).openWindow(new MinesweeperView(context, Launcher.getLauncher(context).getWindowParams(), item), "ClearanceWnd", context.getString(R.string.wnd_saolei), "");
            }
        }
    }

    public static void showGameMenu(Context context, int gameType) {
        // Logged-out users get a yes/no prompt whose confirm button opens the login window. A
        // gameType outside 0–2 gives an empty window title.
        if (Setting.isLoggedIn(context)) {
            String name = "";
            if(gameType == 0){
                name = context.getString(R.string.mobilecircle_mine) + "-" + context.getString(R.string.wnd_saolei);
            }else if(gameType == 1){
                name = context.getString(R.string.mobilecircle_mine) + "-"+  context.getString(R.string.wnd_tetris);
            }else if(gameType == 2){
                name = context.getString(R.string.mobilecircle_mine) + "-"+  context.getString(R.string.header);
            }
            Launcher.getLauncher(context).openWindow(new MineGameView(context, Launcher.getLauncher(context).getWindowParams(), gameType), "GameMineControl", name, "");
        } else {
            new CustomAlertDialog(context).setTitle(context.getString(R.string.Tips)).setMessage(context.getResources().getString(R.string.ex_task_need_login))
                    .setConfirm(context.getString(R.string.yes), new LoginClickListener(context))
                    .setCancel(context.getString(R.string.no), new CancelClickListener()).show();
        }
    }

    public static void openGame(Context context, GameConfig game) {
        // Games run only in landscape; in portrait a toast is shown and nothing opens.
        if (!Setting.isLandscape()) {
            // 只能横屏玩
            ToastUtils.showLongRes(R.string.vertical_game_tips);
        } else {
            // A gameType other than 0, 1 or 2 opens nothing.
            if(game.gameType == 0) openMineClearance(context, game);
            else if(game.gameType == 2) open2048(context, game);
            else if(game.gameType == 1) openTetris(context, game);
        }
    }
    public static void openTetris(Context context, GameConfig item) {
        MobclickAgent.onEvent(context, "Classic_Game_Tetris");
        if (Launcher.getLauncher(context) != null) {
            BaseWindow window = TopMenuActions.getWindow(context, "GameTetris");
            TetrisWindow content = null;

            if (window != null) {
                content = (TetrisWindow) window.getContent();
            }

            // Tetris reuses its window through setGameInfo rather than restartWithRecord.
            if (content != null) {
                content.setGameInfo(item);
                window.bringToFront();
                window.setVisibility(View.VISIBLE);
            } else {
                if (Launcher.getLauncher(context) != null)
                    Launcher.getLauncher(context).openWindow(new TetrisWindow(context, Launcher.getLauncher(context).getWindowParams(), item), "GameTetris", context.getString(R.string.wnd_tetris), "");
            }
        }
    }
    public static void open2048(Context context, GameConfig item) {
        MobclickAgent.onEvent(context, "Classic_Game_2048");
        if (Launcher.getLauncher(context) != null) {
            // The 2048 window is registered and looked up under the tag "2048".
            BaseWindow window = TopMenuActions.getWindow(context, "2048");
            Game2048Window content = null;

            if (window != null) {
                content = (Game2048Window) window.getContent();
            }

            if (content != null) {
                content.restartWithRecord(item);
                window.bringToFront();
                window.setVisibility(View.VISIBLE);
            } else {
                if (Launcher.getLauncher(context) != null)
                    Launcher.getLauncher(context).openWindow(new Game2048Window(context, Launcher.getLauncher(context).getWindowParams(), item), "2048", context.getString(R.string.header), "");
            }
        }
    }
}
