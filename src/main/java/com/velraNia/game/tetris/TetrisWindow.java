/*
 * Hosts a falling-block game: initViews lays out a board, a menu bar and six touch buttons, then
 * submits GameLoop to a background executor. The loop posts a redraw or game-end message to the
 * handler every 80 ms and calls stepGame on its own thread once enough ticks pass for the board's
 * level. Button listeners and GameHandler share the running, gameOver and repeat flags with the
 * loop, so pausing, restarting and held-button repeats all work by flipping fields here. Scores go
 * out through commitScore, whose CommitCallback shows the outcome, and onPause and onRefresh both
 * go through confirmExit, which stops play before any prompt.
 */
package com.velraNia.game.tetris;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameMenuView;
import com.velraNia.game.GameUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.Setting;

public class TetrisWindow extends BaseTileView {

    /**
     * Time since the last step as the loop counts it, tickCount times the 80 ms frame; it is
     * recomputed after each sleep, not cleared when a step fires.
     */
    public int elapsedMs;
    /**
     * 0 while a game is in progress and 1 after stepGame finds the top row occupied, at which
     * point spawning stops; restartGame and ExitConfirmListener set it back to 0.
     */
    int gameOver = 0;
    /**
     * Cleared to pause. The loop stops ticking but keeps its thread until destroyed is set; both are
     * volatile, or the loop thread may never see them change and spin on after the window is gone.
     */
    volatile boolean running = true;
    Vibrator vibrator;
    ImageView stopButton, restartButton, leftButton, downButton, rightButton, rotateButton;
    /**
     * Hold-to-repeat flags read by GameHandler: 0x102 reposts while moveRepeating is true, 0x103
     * while rotateRepeating is, and 0x104 while dropRepeating is.
     */
    boolean moveRepeating = false, dropRepeating = false, rotateRepeating = false;
    long[] vibratePattern = {0, 10, 10, 30};
    TetrisBoard board = null;
    LoadingDialog2 uploadDialog;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the window; the loop thread posts here, so redraws, moves and game-end
     * dialogs run on that thread, not the loop's.
     */
    Handler handler = new GameHandler(this);
    private volatile boolean destroyed = false;
    private Setting.Bound buttonBounds;
    ///////////////////////////////////////////////////
    // 游戏接口相关属性
    ///////////////////////////////////////////////////
    GameConfig gameInfo; // 游戏参数信息
    private AbsoluteLayout.LayoutParams layoutParams;
    private float scaleFactor = 0f;
    private int dropCounter = 0;
    private int levelIndex = 0;
    private GameLoop gameLoop = null;
    /**
     * Frames counted since the last stepGame; the loop sets it back to 0 right after each step.
     */
    public int tickCount = 0;
    private GameMenuView menuView;

    public TetrisWindow(Context context, AbsoluteLayout.LayoutParams layoutParams, GameConfig gameInfo) {
        super(context);

        this.gameInfo = gameInfo;
        this.setEnabledFlag(false);

        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);

        // Builds every child view and starts the loop, so gameInfo has to be assigned first, as it
        // is above, because confirmExit and commitScore read it.
        initViews();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        confirmExit();
    }

    public void initViews() {
        // 设置不可拖拽接口
        setDraggable(false);

        // 创建菜单
        menuView = new GameMenuView(context5, layoutParams, 1, this);

        // The menu bar spans the full width at y 0; the other children are offset down by
        // Setting.menuBarHeight to sit below it.
        addView(menuView, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.menuBarHeight, 0, 0));

        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable(Setting.loadBitmap(context5, R.drawable.ico_scene_bg)));

        // Cleared before the loop is submitted at the end of this method, because GameLoop exits
        // as soon as it sees destroyed set.
        destroyed = false;

        // 创建控制视图
        stopButton = new ImageView(context5);
        // Stop and restart buttons share one row just below the menu bar, Setting.buttonMargin in
        // from the left and right edges respectively.
        stopButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                Setting.buttonMargin, Setting.menuBarHeight + Setting.buttonTopOffset));
        this.addView(stopButton);

        // 创建重来按钮
        restartButton = new ImageView(context5);
        restartButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                layoutParams.width - Setting.buttonSize - Setting.buttonMargin,
                Setting.menuBarHeight + Setting.buttonTopOffset));
        this.addView(restartButton);

        // 创建面板
        AbsoluteLayout.LayoutParams boardParams = new AbsoluteLayout.LayoutParams(
                layoutParams.width - Setting.boardWidthInset, layoutParams.height, Setting.spacing,
                Setting.menuBarHeight);

        // The board is narrower than the window by Setting.boardWidthInset and placed at x
        // Setting.spacing; the lower buttons are added after it, so they draw over it where they
        // overlap.
        board = new TetrisBoard(context5, boardParams);
        board.setLayoutParams(boardParams);
        this.addView(board);

        vibrator = (Vibrator) context5.getSystemService(Context.VIBRATOR_SERVICE);

        leftButton = new ImageView(context5);
        leftButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                Setting.buttonMargin, layoutParams.height - Setting.bottomButtonOffset));
        this.addView(leftButton);
        // buttonBounds is a scratch value, read from each lower corner button right after it is
        // placed so the button stacked on it can be positioned from its top edge.
        buttonBounds = Setting.getBound(leftButton);

        // 创建Down键
        downButton = new ImageView(context5);
        // Its y is the left button's top minus Setting.spacing, taken from the bound read just
        // above, so these two steps must stay in this order.
        downButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                Setting.buttonMargin, buttonBounds.top - Setting.spacing));
        this.addView(downButton);

        // 创建右键
        rightButton = new ImageView(context5);
        rightButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                layoutParams.width - Setting.buttonSize - Setting.buttonMargin,
                layoutParams.height - Setting.bottomButtonOffset));
        this.addView(rightButton);
        buttonBounds = Setting.getBound(rightButton);

        // 创建Rot键
        rotateButton = new ImageView(context5);
        // Same stacking on the right: the y comes from rightButton's bound read on the line
        // before.
        rotateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                layoutParams.width - Setting.buttonSize - Setting.buttonMargin,
                buttonBounds.top - Setting.spacing));
        this.addView(rotateButton);
        buttonBounds = Setting.getBound(rotateButton);

        leftButton.setImageResource(R.drawable.control_left1);
        rightButton.setImageResource(R.drawable.control_right1);
        downButton.setImageResource(R.drawable.control_down1);
        rotateButton.setImageResource(R.drawable.control_rotate1);
        stopButton.setImageResource(R.drawable.ico_stop);
        restartButton.setImageResource(R.drawable.tetris_restart);
        // Each listener hard-codes the button it scales: LeftTouchListener uses leftButton,
        // RotateTouchListener stopButton, RestartTouchListener restartButton and DownTouchListener
        // rightButton, so moving a listener to another button means changing that field too.
        leftButton.setOnTouchListener(new LeftTouchListener(this));
        stopButton.setOnTouchListener(new RotateTouchListener(this));
        restartButton.setOnTouchListener(new RestartTouchListener(this));
        rightButton.setOnTouchListener(new DownTouchListener(this));
        downButton.setOnTouchListener(new RepeatTouchListener(this));
        rotateButton.setOnTouchListener(new DropTouchListener(this));

        // The loop runs on a BackgroundExecutor thread, not the handler's, and keeps going until
        // destroy removes it and sets destroyed.
        gameLoop = new GameLoop();
        BackgroundExecutor.getInstance().submit(gameLoop);
    }

    /**
     * The gate every touch listener checks before acting; it returns true unconditionally, so this
     * method never blocks input.
     */
    public boolean isInputEnabled() {
        return true;
    }

    /**
     * gameOver is cleared before the volatile write to running, so a loop thread that sees running
     * turn true also sees gameOver as 0 and posts redraws, not game-end messages.
     */
    public void restartGame() {
        this.gameOver = 0;
        this.running = true;
        board.reset();
    }

    @Override
    public void resize(AbsoluteLayout.LayoutParams layoutParams) {
        super.resize(layoutParams);
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;

        restartButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                layoutParams.width - Setting.buttonSize - Setting.buttonMargin,
                Setting.menuBarHeight + Setting.buttonTopOffset));

        board.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width - Setting.boardWidthInset,
                layoutParams.height, Setting.spacing, Setting.menuBarHeight));

        stopButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                Setting.buttonMargin, Setting.menuBarHeight + Setting.buttonTopOffset));

        leftButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                Setting.buttonMargin, layoutParams.height - Setting.bottomButtonOffset));
        // Read again after the new left-button params, because downButton's y is derived from it;
        // the old value would reflect the previous size.
        buttonBounds = Setting.getBound(leftButton);

        downButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                Setting.buttonMargin, buttonBounds.top - Setting.spacing));

        rightButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                layoutParams.width - Setting.buttonSize - Setting.buttonMargin,
                layoutParams.height - Setting.bottomButtonOffset));

        // Refreshed for the same reason before rotateButton is placed from rightButton's new top
        // edge.
        buttonBounds = Setting.getBound(rightButton);

        rotateButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize,
                layoutParams.width - Setting.buttonSize - Setting.buttonMargin,
                buttonBounds.top - Setting.spacing));

        buttonBounds = Setting.getBound(rotateButton);

        menuView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                layoutParams.width,
                Setting.menuBarHeight,
                0,
                0));
    }

    /**
     * Frame loop: each pass posts one message, sleeps 80 ms, counts a tick, and calls stepGame on
     * this thread when the count reaches the level's target. The outer loop keeps the thread alive
     * while paused; interruption, destroyed, a null board or an exception, which the catch
     * swallows, ends it.
     */
    class GameLoop implements Runnable {
        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted() && !destroyed && board != null) {
                    while (running && !destroyed && board != null) {
                        Message msg = new Message();
                        // A game over turns every frame into a game-end message (0x110) instead
                        // of a redraw (0x101).
                        if (gameOver == 0) {
                            msg.what = 0x101;
                        } else {
                            msg.what = 0x110;
                        }
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(80); // 帧延迟为80ms用
                        } catch (Exception e) {
                            // An interrupted or failed sleep skips the tick count and re-checks
                            // running, so that frame does not bring the next step any closer.
                            continue;
                        }
                        // A step fires when tickCount reaches 8 minus level: level 1 needs 7 ticks
                        // (560 ms) and level 5 needs 3 (240 ms). The comparison is exact, so
                        // tickCount must be reset right after the step or later ticks would pass
                        // the target and never match.
                        elapsedMs = (++tickCount) * 80;

                        // 等级越高，推进一步所需的帧数越少
                        if ((board != null) && (elapsedMs == (7 - board.level + 1) * 80)) {
                            stepGame();
                            tickCount = 0;
                        }
                    }
                }
            } catch (Exception exc) {

            }
        }
    }

    /**
     * Advances the game by one gravity step while running: the piece falls a row if it can;
     * otherwise it is locked and full rows cleared, game over is checked, a new piece spawns, and
     * fallDelay and level may rise with the score.
     */
    public void stepGame() {
        // step the game forward 1 increment
        if (running) {
            // if the current piece can be moved down only move it, else spawn new one
            if (board.canFall()) {
                board.moveDown();
                // Reset whenever the piece moves, so the next blocked step locks it.
                dropCounter = 0;
            } else {
                if (dropCounter == 0) {
                    board.lockAndClear();
                }

                // Checked after locking so the piece just placed counts; once gameOver is 1 no
                // piece spawns and the loop reports the end on its next frame.
                if (board.isTopRowOccupied()) {
                    gameOver = 1;
                }
                if (gameOver == 0) {
                    board.spawn();
                }
                // Thresholds chain through fallDelay, so one call can climb several levels: at
                // fallDelay 1000 with score 5200, the 3000 check sets 900 and adds a level, then
                // the 5000 check sets 800 and adds another. Each block needs the delay the
                // previous one leaves, so their order matters.
                if ((board.score >= 3000) && (board.fallDelay == 1000)) {
                    board.fallDelay = 900;
                    board.level++;
                }
                if ((board.score >= 5000) && (board.fallDelay == 900)) {
                    board.fallDelay = 800;
                    board.level++;
                    // Every rise after the first also zeroes pendingOffset.
                    board.pendingOffset = 0;
                }
                if ((board.score >= 7000) && (board.fallDelay == 800)) {
                    board.fallDelay = 700;
                    board.level++;
                    board.pendingOffset = 0;
                }
                if ((board.score >= 9000) && (board.fallDelay == 700)) {
                    board.fallDelay = 200;
                    board.level++;
                    board.pendingOffset = 0;
                }
                if ((board.score >= 12000) && (board.fallDelay == 200)) {
                    board.fallDelay = 100;
                    board.level++;
                    board.pendingOffset = 0;
                }
                if ((board.score >= 14000) && (board.fallDelay == 100)) {
                    board.fallDelay = 50;
                    board.level++;
                    board.pendingOffset = 0;
                }

                // Runs on every blocked step, whether or not a piece spawned, including the step
                // that sets gameOver.
                board.drop(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        confirmExit();
    }

    @Override
    public void destroy() {
        super.destroy();
        setBackgroundDrawable(null);

        if (gameLoop != null) {
            BackgroundExecutor.getInstance().remove(gameLoop);
        }

        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /**
     * Pauses, then picks a prompt: an online game asks with gameInfo.nickName in the text, an
     * offline game with more than 1000 points asks with a fixed text, and any other case shows no
     * dialog.
     */
    protected void confirmExit() {
        running = false;
        String message = null;
        if (!gameInfo.userId.equals("-1")) {
            message = String.format(context5.getString(R.string.game_pking_close), gameInfo.nickName);
        } else if (board.score > 1000) {
            message = context5.getString(R.string.tetris_close_tips);
        } else {
            // Example: an offline game at exactly 1000 points is not above 1000, so it reaches
            // here and notifies the launcher with play left paused.
            notifyLauncher();
            return;
        }

        // 结束
        new CustomAlertDialog(context5).setTitle(context5.getString(R.string.Tips))
                .setMessage(message)
                .setConfirm(context5.getString(R.string.yes), new RestartDialogListener(this))
                .setCancel(context5.getString(R.string.no), new CloseCancelListener(this))
                .show();
    }

    /**
     * Replaces the game parameters and starts over, so a switch between online and offline,
     * decided by userId, takes effect with a fresh board.
     */
    public void setGameInfo(GameConfig gameInfo) {
        this.gameInfo = gameInfo;

        restartGame();
    }

    // 上传分数
    public void commitScore(final boolean isUpload) {
        // Filled before the early return, so gameInfo.score holds the latest score even when
        // nothing is sent.
        gameInfo.score = ("" + board.score);
        // Offline scores from 0 to 999 are not sent: 999 offline returns here while 999 online is
        // sent. In the skipped case no CommitCallback runs, so board.score is not zeroed.
        if (board.score < 1000 && board.score >= 0 && !isOnlineGame()) {
            return;
        }

        // The loading dialog is kept in uploadDialog so CommitCallback can dismiss it when the
        // result arrives; quiet commits show none, and CommitCallback then leaves the field alone.
        if (isUpload) {
            uploadDialog = new LoadingDialog2();
            if (isOnlineGame()) {
                uploadDialog.showWithText(context5, context5.getString(R.string.commit_game_tips),
                        true);
            } else {
                uploadDialog.showWithText(context5, context5.getString(R.string.game_commit_tips),
                        true);
            }
        }

        // The result comes back through CommitCallback, which zeroes board.score whatever the
        // outcome.
        GameUtils.sendResult(context5, gameInfo, new CommitCallback(this, isUpload));
    }

    /**
     * Online means userId is anything but "-1"; CommitCallback sets it to "-1" after an online
     * upload succeeds, so later checks treat the game as offline.
     */
    public boolean isOnlineGame() {
        return !gameInfo.userId.equals("-1");
    }

    /**
     * When reached from GameHandler's 0x110 case, running is already false. Offline, the player
     * chooses between ExitConfirmListener, which commits quietly and starts a new game, and
     * ExitCancelListener, which commits quietly and closes with play still paused; online, the
     * score is uploaded at once behind the loading dialog.
     */
    protected void onGameEnd() {
        if (gameInfo.userId.equals("-1")) {
            new CustomAlertDialog(context5).setTitle(context5.getString(R.string.Tips))
                    .setMessage(context5.getString(R.string.game_end))
                    .setConfirm(context5.getString(R.string.yes),
                            new ExitConfirmListener(this))
                    .setCancel(context5.getString(R.string.no), new ExitCancelListener(this))
                    .show();
        } else {
            commitScore(true);
        }
    }
}
