/*
 * Routes commands picked from a game's popup menu to the game window held by GameMenuView. The
 * owner's gameType chooses the class gameWindow is cast to (0 minesweeper, 1 Tetris, 2 2048) and
 * also the rank window's title, so the two must agree or the cast fails. Through this listener the
 * menu restarts the game, opens the rank or game-menu windows, exits, and submits a score, and
 * submitting first requires login.
 */
package com.velraNia.game;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.game.minesweeper.MinesweeperView;
import com.velraNia.game.game2048.Game2048Window;
import com.velraNia.game.tetris.TetrisWindow;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class GameMenuEventListener extends EventPool.EventListener {
    final GameMenuView owner;

    GameMenuEventListener(GameMenuView view, EventPool events) {
        events.super();
        this.owner = view;
    }

    @Override
    public void onEvent(EventPool.OperateEvent evt) {
        // Keys are matched against the event data text: game_new, game_exit and mine_menu by
        // substring, and game_rank and game_save only by exact equality.
        String value = evt.getData().toString();
        if (value.contains("game_new")) {
            if(owner.gameType == 0) {
                MinesweeperView minesweeper = ((MinesweeperView) owner.gameWindow);
                minesweeper.restartGame();
            }else if(owner.gameType == 1){
                TetrisWindow tetris = ((TetrisWindow) owner.gameWindow);
                tetris.restartGame();
            }else if(owner.gameType == 2){
                Game2048Window game2048 = ((Game2048Window) owner.gameWindow);
                game2048.restartGame();
            }
        } else if (value.equals("game_rank")) {
            // For a gameType outside 0–2, the rank window opens with an empty title.
            String name = "";
            if(owner.gameType == 0){
                name = owner.context.getString(R.string.wnd_saolei) + owner.context.getString(R.string.game_rank);
            }else if(owner.gameType == 1){
                name = owner.context.getString(R.string.wnd_tetris) + owner.context.getString(R.string.game_rank);
            } else if(owner.gameType == 2){
                name = owner.context.getString(R.string.header) + owner.context.getString(R.string.game_rank);
            }
            // The rank view gets the same gameType, so it requests that game's leaderboard.
            Launcher.getLauncher(owner.context).openWindow(new GameRankView(owner.context, Launcher.getLauncher(owner.context).getWindowParams(), owner.gameType), "GameRankControl", name, "");
        } else if (value.contains("game_exit")) {
            ((BaseTileView) owner.gameWindow).notifyLauncher();
        } else if (value.contains("mine_menu")) {
            GameUtils.showGameMenu(owner.context, owner.gameType);
        } else if (value.equals("game_save")) {
            // A logged-out user is offered login instead, and no score is submitted on that path.
            if (!Setting.isLoggedIn(owner.context)) {
                new CustomAlertDialog(owner.context).setTitle(owner.context.getString(R.string.Tips)).setMessage(owner.context.getResources().getString(R.string.ex_task_need_login))
                        .setConfirm(owner.context.getString(R.string.yes), new UserLoginDialogListener(this))
                        .setCancel(owner.context.getString(R.string.no), new CancelDialogListener2(this)).show();
            } else {
                // Minesweeper and 2048 expose submitScore and Tetris exposes commitScore; each is
                // called with true.
                if(owner.gameType == 0) {
                    MinesweeperView minesweeper = ((MinesweeperView) owner.gameWindow);
                    minesweeper.submitScore(true);
                }else if(owner.gameType == 1){
                    TetrisWindow tetris = ((TetrisWindow) owner.gameWindow);
                    tetris.commitScore(true);
                }else if(owner.gameType == 2){
                    Game2048Window game2048 = ((Game2048Window) owner.gameWindow);
                    game2048.submitScore(true);
                }
            }
        }
    }
}
