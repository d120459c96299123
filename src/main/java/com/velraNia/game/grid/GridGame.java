/*
 * Keeps the board as a 4x4 array indexed [row][column], with null for an empty place and each
 * GridCell's color holding its number. reset() starts a board with two random cells. move() slides
 * and merges cells, adds to score and places one new cell only when something changed, while
 * canMove() reports whether any move is left. commitScore writes the score into the shared
 * GameConfig, sends it through GameUtils and, when asked, answers the result in onResult with a
 * dialog.
 */
package com.velraNia.game.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.velraNia.R;
import com.velraNia.game.GameConfig;
import com.velraNia.game.GameUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 2048 board: a 4x4 grid of numbered cells (a GridCell's color holds its number) that slide
 * and merge; it also sends the score and shows the server's answer.
 */
public class GridGame extends View implements ResultCallback2 {
    public static final int SIZE = 4;
    /**
     * Tile colours by power of two: index 0 is for 2, index 10 for 2048, and higher numbers all
     * use the last entry.
     */
    private static final int[] TILE_COLORS = {0xffeee4da, 0xffede0c8, 0xfff2b179, 0xfff59563, 0xfff67c5f, 0xfff65e3b,
            0xffedcf72, 0xffedcc61, 0xffedc850, 0xffedc53f, 0xffedc22e, 0xff3c3a32};

    GridCell[][] cells = new GridCell[SIZE][SIZE];
    public int score;
    GameConfig gameInfo;
    /**
     * Whether the current send should show a dialog when its result arrives.
     */
    private boolean upload;
    private LoadingDialog2 uploadDialog;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GridGame(Context context, GameConfig gameInfo) {
        super(context);
        this.gameInfo = gameInfo;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        reset();
    }

    public void setGameInfo(GameConfig gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void reset() {
        // A fresh array, so no cell of the old game stays.
        cells = new GridCell[SIZE][SIZE];
        score = 0;
        addRandomCell();
        addRandomCell();
        invalidate();
    }

    // A new 2 (or, one time in ten, a 4) on a free place.
    private void addRandomCell() {
        List<GridPosition> free = new ArrayList<>();
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (cells[r][c] == null) {
                    // GridPosition takes the column first, hence (c, r) here, and pos.getRow()
                    // comes first when indexing below.
                    free.add(new GridPosition(c, r));
                }
            }
        }
        if (!free.isEmpty()) {
            GridPosition pos = free.get(random.nextInt(free.size()));
            // nextInt(10) == 0 has a 1 in 10 chance; with no free place, nothing is added.
            cells[pos.getRow()][pos.getColumn()] = new GridCell(pos, random.nextInt(10) == 0 ? 4 : 2);
        }
    }

    /**
     * Slides every cell towards (dx, dy); equal neighbours merge once per move and add their sum to
     * the score. Returns whether anything moved.
     */
    public boolean move(int dx, int dy) {
        boolean moved = false;
        boolean[][] merged = new boolean[SIZE][SIZE];
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                // Cells nearest the target edge go first.
                int c = dx > 0 ? SIZE - 1 - j : j;
                int r = dy > 0 ? SIZE - 1 - i : i;
                GridCell cell = cells[r][c];
                if (cell == null) {
                    continue;
                }
                // Slides the cell over empty places until the next step would leave the board or
                // hit a cell: moving left from column 3 on an otherwise empty row ends at column
                // 0.
                int nc = c, nr = r;
                while (inside(nc + dx, nr + dy) && cells[nr + dy][nc + dx] == null) {
                    nc += dx;
                    nr += dy;
                }
                // The old place is cleared first so the cell is not found twice once it is placed
                // again.
                cells[r][c] = null;
                GridCell next = inside(nc + dx, nr + dy) ? cells[nr + dy][nc + dx] : null;
                // merged keeps a merged cell from merging again in the same move: the row 2 2 4
                // moved left gives 4 4, not 8.
                if (next != null && next.getColor() == cell.getColor() && !merged[nr + dy][nc + dx]) {
                    cells[nr + dy][nc + dx] = new GridCell(next, cell.getColor() * 2);
                    merged[nr + dy][nc + dx] = true;
                    // The score grows by the new number: two 8s give 16.
                    score += cell.getColor() * 2;
                    moved = true;
                } else {
                    cell.setPosition(new GridPosition(nc, nr));
                    cells[nr][nc] = cell;
                    // A cell that stayed where it was does not count as a move.
                    moved |= nc != c || nr != r;
                }
            }
        }
        if (moved) {
            // Only a move that changed something adds a new cell, so a swipe against a wall leaves
            // the board as it was.
            addRandomCell();
            invalidate();
        }
        return moved;
    }

    private boolean inside(int c, int r) {
        return c >= 0 && c < SIZE && r >= 0 && r < SIZE;
    }

    public boolean canMove() {
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // An empty place, or an equal neighbour to the right or below, leaves a move;
                // testing only right and below covers every pair once, and cells[r][c] is non-null
                // past the first test.
                if (cells[r][c] == null
                        || (c + 1 < SIZE && cells[r][c + 1] != null && cells[r][c + 1].getColor() == cells[r][c].getColor())
                        || (r + 1 < SIZE && cells[r + 1][c] != null && cells[r + 1][c].getColor() == cells[r][c].getColor())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOnlineGame() {
        // Online means userId is anything but "-1".
        return !gameInfo.userId.equals("-1");
    }

    // Sends the score; with upload a loading dialog shows and the answer is shown after.
    public void commitScore(boolean upload) {
        this.upload = upload;
        // The score travels as a string in the shared GameConfig.
        gameInfo.score = "" + score;
        if (upload) {
            uploadDialog = new LoadingDialog2();
            uploadDialog.showWithText(getContext(), getContext().getString(
                    isOnlineGame() ? R.string.commit_game_tips : R.string.game_commit_tips), true);
        }
        // The result comes back through onResult.
        GameUtils.sendResult(getContext(), gameInfo, this);
    }

    @Override
    public void onResult(Object result) {
        if (!upload) {
            // A silent send (upload false) shows nothing when its result comes back.
            return;
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
        Context context = getContext();
        CustomAlertDialog dialog = new CustomAlertDialog(context).setTitle(context.getString(R.string.Tips)).setIcon(R.drawable.icon_question);
        // A null result means the send failed. Otherwise an online game shows the returned text
        // and an offline one a fixed success text, each with its own pair of listeners.
        if (result == null) {
            dialog.setMessage(context.getString(R.string.game_pk_upload_fail))
                    .setConfirm(context.getString(R.string.yes), new NoopDialogListener(this))
                    .setCancel(context.getString(R.string.no), new CancelDialogListener(this));
        } else if (isOnlineGame()) {
            dialog.setMessage((String) result)
                    .setConfirm(context.getString(R.string.yes), new NoopDialogListenerB(this))
                    .setCancel(context.getString(R.string.no), new CancelDialogListenerB(this));
            // After an online upload the game goes back to offline.
            gameInfo.userId = "-1";
        } else {
            dialog.setMessage(context.getString(R.string.game_commit_success_tips))
                    .setConfirm(context.getString(R.string.yes), new NoopDialogListenerC(this))
                    .setCancel(context.getString(R.string.no), new CancelDialogListenerC(this));
        }
        dialog.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gap is a fortieth of the width, and each tile side is what is left after five gaps,
        // split four ways: a 400 px wide square view gives gap 10 and tiles of 87.5.
        float gap = getWidth() / 40f;
        float size = (Math.min(getWidth(), getHeight()) - gap * (SIZE + 1)) / SIZE;
        paint.setColor(0xffbbada0);
        rect.set(0, 0, size * SIZE + gap * (SIZE + 1), size * SIZE + gap * (SIZE + 1));
        canvas.drawRoundRect(rect, gap, gap, paint);
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                GridCell cell = cells[r][c];
                // Tile c spans from gap + c * (size + gap) to (c + 1) * (size + gap), which is
                // exactly size wide.
                rect.set(gap + c * (size + gap), gap + r * (size + gap), (c + 1) * (size + gap), (r + 1) * (size + gap));
                // For a power of two the trailing zeros give the exponent, less one for the
                // palette: 2 gives 0 and 2048 gives 10.
                int level = cell == null ? -1 : Integer.numberOfTrailingZeros(cell.getColor()) - 1;
                paint.setColor(cell == null ? 0x59eee4da : TILE_COLORS[Math.min(level, TILE_COLORS.length - 1)]);
                canvas.drawRoundRect(rect, gap / 2, gap / 2, paint);
                if (cell != null) {
                    String text = String.valueOf(cell.getColor());
                    // 2 and 4 get the dark text, larger numbers white.
                    paint.setColor(level < 2 ? 0xff776e65 : Color.WHITE);
                    // Text shrinks as digits grow: up to two digits it is size / 2, 128 gets size
                    // / 2.4 and 2048 gets size / 3.2.
                    paint.setTextSize(size / (text.length() < 3 ? 2f : text.length() * 0.8f));
                    // Subtracting half of ascent plus descent centres the glyphs vertically on the
                    // tile.
                    canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
                }
            }
        }
    }
}
