/*
 * Builds a full-size window with a menu bar at the top and a square GridGame centred in the space
 * below; resize() lays both out again for each new size. Swipes on the board become one-step
 * moves. Once no move is left, an online game sends its score at once with a dialog, and an
 * offline one asks whether to play again. restartWithRecord gives a new GameConfig to both the
 * window and the board before resetting.
 */
package com.velraNia.game.game2048;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameMenuView;
import com.velraNia.game.grid.GridGame;
import com.miraria.control.CustomAlertDialog;

/**
 * The 2048 window: the game menu bar over a GridGame board moved by swipes. A game against a
 * record (a PK) sends its score as soon as no move is left.
 */
public class Game2048Window extends BaseTileView implements View.OnTouchListener, DialogInterface.OnClickListener {
    GameConfig gameInfo;
    GridGame grid;
    private GameMenuView menuView;
    private float downX, downY;

    public Game2048Window(Context context, AbsoluteLayout.LayoutParams layoutParams, GameConfig gameInfo) {
        super(context);
        this.gameInfo = gameInfo;
        setDraggable(false);
        setBackgroundDrawable(new BitmapDrawable(Setting.loadBitmap(context5, R.drawable.ico_scene_bg)));
        menuView = new GameMenuView(context5, layoutParams, 2, this);
        addView(menuView);
        grid = new GridGame(context5, gameInfo);
        grid.setOnTouchListener(this);
        addView(grid);
        // Layout comes after both children are added, since resize sets the params of each.
        resize(layoutParams);
    }

    @Override
    public void resize(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        menuView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.menuBarHeight, 0, 0));
        int free = layoutParams.height - Setting.menuBarHeight;
        // The board is a square. Width 600, height 800, bar 100 and spacing 20 give free 700 and
        // side 560, placed at x 20 and y 100 + 70 = 170.
        int side = Math.min(layoutParams.width, free) - Setting.spacing * 2;
        grid.setLayoutParams(new AbsoluteLayout.LayoutParams(side, side, (layoutParams.width - side) / 2,
                Setting.menuBarHeight + (free - side) / 2));
    }

    // A swipe longer than a tenth of the board moves the cells its way.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // Shorter swipes are ignored; the threshold follows the board width, for example 56 px
            // on a 560 px board.
            if (Math.max(Math.abs(dx), Math.abs(dy)) > view.getWidth() / 10f) {
                // Ties go vertical; signum turns the distance into a step of -1, 0 or 1, with
                // right and down positive.
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                grid.move(horizontal ? (int) Math.signum(dx) : 0, horizontal ? 0 : (int) Math.signum(dy));
                // The end check runs after every long swipe, even one that moved nothing.
                if (!grid.canMove()) {
                    onGameEnd();
                }
            }
        }
        // Returning true for every event keeps the gesture on this view, so the ACTION_UP arrives.
        return true;
    }

    protected void onGameEnd() {
        if (grid.isOnlineGame()) {
            // No question is asked for an online game; its score is sent with the loading dialog.
            grid.commitScore(true);
        } else {
            new CustomAlertDialog(context5).setTitle(context5.getString(R.string.Tips))
                    .setMessage(context5.getString(R.string.game_end))
                    .setConfirm(context5.getString(R.string.yes), this)
                    .setCancel(context5.getString(R.string.no), null)
                    .show();
        }
    }

    // "Yes" on the game-over question: a new game.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        restartGame();
    }

    public void restartGame() {
        grid.reset();
    }

    public void restartWithRecord(GameConfig gameInfo) {
        this.gameInfo = gameInfo;
        // The window and the board get the same record, so both see the new opponent.
        grid.setGameInfo(gameInfo);
        restartGame();
    }

    public void submitScore(boolean showTips) {
        grid.commitScore(showTips);
    }
}
