/*
 * Holds a Tetris playfield as two parallel grids, occupancy in board and color indexes in
 * colorGrid, and draws it as an Android view. The falling piece lives inside the grids themselves.
 * Each move erases it at the old row and column, changes its position or shape, and stamps it
 * again, so erasing must happen before row, column or shapeIndex change. Rows 0 to 3 are a hidden
 * spawn area, and only rows from 4 down are drawn. The touch listeners drive it by setting flags
 * and calling rotate, redraw and drop.
 */
package com.velraNia.game.tetris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.ixrinix.Setting;

import java.lang.reflect.Array;
import java.util.Random;

public class TetrisBoard extends View {
	int score;
	int level;
	int lines;
	private int shapeIndex;
	private int nextShapeIndex;
	private int color;
	private int nextColor;
	private int row;
	private int column;
	public int rows;
	public int columns;
	public boolean paused;
	public boolean dropEnabled;
	private String levelLabel;
	private String scoreLabel;
	private String linesLabel;
	/**
	 * Vertical offset added to every drawn element; onDraw sets it back to 0 after each frame.
	 */
	public int offsetY;
	public int pendingOffset;
	public int fallDelay;

	private boolean leftMoveChecked;

	private boolean rightMoveChecked;
	public boolean softDropping;
	public boolean fastFalling;
	/**
	 * Occupancy grid indexed [row][column]. 0 is empty, placeShape and failed rotations write 1,
	 * and isRowFull counts only cells equal to 1.
	 */
	private int board[][];
	/**
	 * Color index per cell, used to pick a block bitmap; -1 marks an empty cell after reset, erase
	 * or a line clear.
	 */
	private int colorGrid[][];
	private int rowColors[];
	private AbsoluteLayout.LayoutParams layoutParams;
	BlockBitmaps images;
	Canvas canvas;

	/**
	 * “俄罗斯方块”控件
	 */

	public TetrisBoard(Context context,
			AbsoluteLayout.LayoutParams layoutparams) {
		super(context);
		canvas = null;
		random = null;
		rows = 0;
		columns = 0;
		score = 0;
		level = 1;
		lines = 0;
		shapeIndex = 0;
		nextShapeIndex = 0;
		color = 0;
		nextColor = 0;
		row = 0;
		column = 0;
		dropTarget = 0;
		offsetY = 0;
		pendingOffset = 0;
		fallDelay = 1000;

		leftMoveChecked = false;

		rightMoveChecked = false;
		softDropping = false;
		fastFalling = false;

		paused = false;
		dropEnabled = false;
		int colorSize[] = new int[2];
		int boardSize[] = new int[2];
		layoutParams = layoutparams;
		levelLabel = context.getString(R.string.tetris_level);
		scoreLabel = context.getString(R.string.tetris_score);
		linesLabel = context.getString(R.string.tetris_lines);
		columns = layoutparams.width / Setting.cP;
		rows = (layoutparams.height - Setting.dq)
				/ (Setting.cP + Setting.cB);
		boardSize[0] = rows;
		boardSize[1] = columns;
		board = (int[][]) Array.newInstance(Integer.TYPE, boardSize);
		colorSize[0] = rows;
		colorSize[1] = columns;
		colorGrid = (int[][]) Array.newInstance(Integer.TYPE, colorSize);
		this.rowColors = new int[columns];
		images = new BlockBitmaps(context, layoutparams);
		// reset runs before random exists; it only zeroes counters and clears both grids, so it
		// does not need it.
		reset();
		random = new Random();
		// nextInt() % 7 lies in -6..6, so Math.abs gives a color from 0 to 6; % 28 picks one of 28
		// shape entries the same way.
		color = Math.abs(random.nextInt() % 7);
		nextColor = Math.abs(random.nextInt() % 7);
		shapeIndex = Math.abs(random.nextInt() % 28);
		nextShapeIndex = Math.abs(random.nextInt() % 28);
		// Stamps the first piece into the hidden top rows at column offset 3, which matches column
		// = 3 below; drop(1) then computes its landing row.
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 4; k++) {
				if (TetrominoShapes.shapes[shapeIndex][i][k] != 0) {
					board[i][k + 3] = TetrominoShapes.shapes[shapeIndex][i][k];
					colorGrid[i][k + 3] = color;
				}
			}
		}

		column = 3;
		drop(1);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Clears the counters and both grids, leaving the grids empty with no piece stamped.
	 */
	public void reset() {
		row = 0;
		column = 0;
		score = 0;
		level = 1;
		lines = 0;
		fallDelay = 1000;
		shapeIndex = 0;
		nextShapeIndex = 0;
		color = 0;
		nextColor = 0;
		for (int i = 0; i < rows; i++) {
			for (int k = 0; k < columns; k++) {
				board[i][k] = 0;
				colorGrid[i][k] = -1;
			}
		}
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {

			Paint paint = new Paint();
			paint.setColor(-14069669);
			paint.setStyle(Paint.Style.FILL);
			int cX = columns * Setting.cP + Setting.cB;
			{
				paint.setAntiAlias(true);
				// The background covers only the visible rows: (rows - 5) * Setting.cP +
				// Setting.cP equals (rows - 4) * Setting.cP, which excludes the four hidden rows.
				RectF rect = new RectF(0f, Setting.dq,
						cX, (rows - 5) * Setting.cP
								+ Setting.cP + offsetY + Setting.cB
								+ Setting.dq);

				canvas.drawRoundRect(rect, Setting.cF,
						Setting.cF, paint);
			}

			paint.setFakeBoldText(true);
			paint.setColor(Color.BLACK);
			paint.setAlpha(100);
			setKeepScreenOn(true);
			drawNext(canvas, cX);
			drawBoard(canvas);
			paint.setTextSize(Setting.cQ);
			canvas.drawText(levelLabel + level, 0f, Setting.cY + offsetY,
					paint);
			canvas.drawText(scoreLabel + score, 0f, Setting.dk + offsetY, paint);
			canvas.drawText(linesLabel + lines, 0f, Setting.dp + offsetY, paint);
			offsetY = 0;
			this.canvas = canvas;
		} catch (Exception exception) {
		}
	}

	public void drawBoard(Canvas canvas) {
		for (int i = 0; i < rows; i++) {
			for (int k = 0; k < columns; k++) {
				// Rows 0 to 3 are never drawn; row 4 is painted at y = Setting.dq + offsetY.
				if (board[i][k] != 0 && i > 3) {
					canvas.drawBitmap(images.blockBitmaps[colorGrid[i][k]], Setting.cP * k,
							Setting.dq
									+ (i - 4) * Setting.cP
									+ offsetY, null);
				}
			}
		}

	}

	/**
	 * Writes only colors, not occupancy, for each filled cell of the current shape at the given
	 * top-left position.
	 */
	public void stampColor(int top, int left, int colorIndex) {
		for (int k = 0; k < 4; k++) {
			for (int j = 0; j < 4; j++) {
				if (TetrominoShapes.shapes[shapeIndex][k][j] != 0) {
					colorGrid[top + k][left + j] = colorIndex;
				}
			}
		}

	}

	public void drawNext(Canvas canvas, int left) {
		for (int j = 0; j < 4; j++) {
			for (int k = 0; k < 4; k++) {
				if (TetrominoShapes.shapes[nextShapeIndex][j][k] != 0) {
					canvas.drawBitmap(images.blockBitmaps[nextColor], left + Setting.cP
							* k - Setting.dj,
							Setting.cP + Setting.cP
									* j + offsetY,
							null);
				}
			}
		}

	}

	/**
	 * True when every nonzero cell of shape falls on an in-bounds empty cell. The current piece
	 * must be erased first or it collides with itself.
	 */
	public boolean canPlace(int shape[][], int top, int left) {
		for (int k = 0; k < 4; k++) {
			for (int j = 0; j < 4; j++) {
				if (shape[k][j] != 0 && !isFree(top + k, left + j)) {
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * Picks the next rotation inside the same group of four shape entries: index % 4 > 0 steps
	 * back one, otherwise it jumps to the group's last entry, so 8 becomes 11 and 11 becomes 10.
	 * The piece is erased so it does not block itself, then the new shape is tried at its row and
	 * at row offsets -1, -2, +1 and +2, with the column fixed.
	 */
	public boolean rotate() {
		int size[] = { 4, 4 };
		int rotated[][] = (int[][]) Array.newInstance(Integer.TYPE, size);
		int newShape = shapeIndex;
		if (newShape % 4 > 0) {
			newShape--;
		} else {
			newShape += 3;
		}

		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				rotated[r][c] = TetrominoShapes.shapes[newShape][r][c];
			}

		}

		int newRow = row;
		int newColumn = column;
		eraseShape(row, column);
		boolean isSuccess = true;
		// when the rotated shape collides, try shifting it up or down
		if (!canPlace(rotated, newRow, newColumn)) {
			if (canPlace(rotated, newRow - 1, newColumn)) {
				newRow--;
			} else if (canPlace(rotated, newRow - 2, newColumn)) {
				newRow -= 2;
			} else if (canPlace(rotated, newRow + 1, newColumn)) {
				newRow++;
			} else if (canPlace(rotated, newRow + 2, newColumn)) {
				newRow += 2;
			} else {
				isSuccess = false;
			}
		}

		// On success only shapeIndex and row change and nothing is written to the grids, so redraw
		// must follow. On failure the old shape is stamped back.
		if (isSuccess) {
			shapeIndex = newShape;
			row = newRow;
			column = newColumn;
			return true;
		} else {
			for (int k = 0; k < 4; k++) {
				for (int j = 0; j < 4; j++) {
					if (TetrominoShapes.shapes[shapeIndex][k][j] != 0) {
						board[row + k][column
								+ j] = 1;
						colorGrid[row + k][column
								+ j] = color;
					}
				}

			}

			return false;
		}
	}

	/**
	 * Out-of-range cells count as occupied, so walls, floor and ceiling all block through this one
	 * check.
	 */
	public boolean isFree(int r, int c) {

		if (r < 0 || r >= rows)
			return false;
		if (c < 0 || c >= columns)
			return false;
		return board[r][c] == 0;
	}

	/**
	 * For each filled cell it walks to the bottom of that cell's vertical run in the shape and
	 * tests the grid cell below it. A column filled at shape rows 1 and 2 checks grid row row + 3.
	 */
	public boolean canFall() {
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 4; k++) {
				if (TetrominoShapes.shapes[shapeIndex][i][k] != 0) {
					int bottom;
					for (bottom = i; bottom < 3
							&& TetrominoShapes.shapes[shapeIndex][bottom + 1][k] != 0;) {
						bottom++;
					}

					if (!isFree(row + bottom + 1, column + k))
						return false;
				}
			}

		}

		return true;
	}

	/**
	 * Measures the free fall below each filled cell whose run has an empty cell beneath. distance
	 * counts up to the first non-free cell and then steps back one: a run ending at row 5, with
	 * rows 6 to 8 free and row 9 filled, gives 3. Unused slots stay at 100 so they never win the
	 * minimum.
	 */
	public int drop(int op) {
		int found = 0;
		int distances[] = { 100, 100, 100, 100 };
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 4; k++) {
				if (TetrominoShapes.shapes[shapeIndex][i][k] != 0) {
					int bottom;
					for (bottom = i; bottom < 3
							&& TetrominoShapes.shapes[shapeIndex][bottom + 1][k] != 0;) {
						bottom++;
					}

					if (isFree(row + bottom + 1, column + k)) {
						int distance;
						for (distance = 1; isFree(row + bottom + distance, column + k); distance++)
							;
						distance--;
						distances[found] = distance;
						found++;
					}
				}
			}

		}

		// op 2 moves row down by the smallest distance without touching the grids and returns the
		// old row. op 1 stores the landing row in dropTarget and returns it. Any other op returns
		// the count of measured cells.
		switch (op) {
		case 2:
			found = row;
			row += min(min(distances[0], distances[1]), min(distances[2], distances[3]));
			break;
		case 1:
			dropTarget = row
					+ min(min(distances[0], distances[1]), min(distances[2], distances[3]));
			found = dropTarget;
			break;
		}
		return found;
	}

	/**
	 * Clears the cells of the current shapeIndex at top and left, so it must run before
	 * shapeIndex, row or column change.
	 */
	public void eraseShape(int top, int left) {
		for (int k = 0; k < 4; k++) {
			for (int j = 0; j < 4; j++) {
				if (TetrominoShapes.shapes[shapeIndex][k][j] != 0) {
					board[top + k][left + j] = 0;
					colorGrid[top + k][left + j] = -1;
				}
			}

		}

	}

	/**
	 * Lines always accumulate. Clearing 1 to 4 rows adds 100, 300, 500 or 800 to the score; any
	 * other count, including 0, adds nothing.
	 */
	public void addScore(int clearedLines) {
		lines += clearedLines;
		switch (clearedLines) {
			case 1: score += 100; break;
			case 2: score += 300; break;
			case 3: score += 500; break;
			case 4: score += 800; break;
		}
	}

	/**
	 * Row 4 is the first drawn row, so any block there means the stack has reached the visible
	 * top.
	 */
	public boolean isTopRowOccupied() {
		for (int i = 0; i < columns; i++) {
			if (board[4][i] != 0)
				return true;
		}

		return false;
	}

	/**
	 * None of the three moves checks bounds, so the matching canMove or canFall test must pass
	 * first, or placeShape indexes outside the grid.
	 */
	public void moveRight() {
		eraseShape(row, column);
		column++;
		placeShape();
	}

	public void moveLeft() {
		eraseShape(row, column);
		column--;
		placeShape();
	}

	public void moveDown() {
		eraseShape(row, column);
		row++;
		placeShape();
	}

	public void redraw() {
		eraseShape(row, column);
		placeShape();
	}

	/**
	 * Restamps the piece's color at its final position, then removes full rows and scores them.
	 */
	public void lockAndClear() {
		dropTarget = 0;
		stampColor(row, column, color);
		addScore(clearFullRows());
	}

	/**
	 * Promotes the preview piece and draws a new preview. The piece is positioned at row 0, column
	 * 3 but is not written to the grids until placeShape runs.
	 */
	public void spawn() {
		shapeIndex = nextShapeIndex;
		color = nextColor;
		nextShapeIndex = Math.abs(random.nextInt() % 28);
		nextColor = Math.abs(random.nextInt() % 7);
		column = 3;
		row = 0;

	}

	public void placeShape() {
		for (int i = 0; i < 4; i++) {
			for (int c = 0; c < 4; c++) {
				if (TetrominoShapes.shapes[shapeIndex][i][c] != 0) {
					board[row + i][column
							+ c] = 1;
					colorGrid[row + i][column
							+ c] = color;
				}
			}

		}

	}

	/**
	 * For each filled cell it finds the right end of that cell's horizontal run and checks the
	 * cell just past it.
	 */
	public boolean canMoveRight() {
		rightMoveChecked = true;
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 4; k++) {
				if (TetrominoShapes.shapes[shapeIndex][i][k] != 0) {
					int end;
					for (end = k; end < 3
							&& TetrominoShapes.shapes[shapeIndex][i][end + 1] != 0;) {
						end++;
					}

					if (!isFree(row + i, column + end + 1))
						return false;
				}
			}

		}

		return true;
	}

	/**
	 * The break after the first filled cell in a shape row means only the leftmost cell of each
	 * row is tested against its left neighbour.
	 */
	public boolean canMoveLeft() {
		leftMoveChecked = true;
		for (int i = 0; i < 4; i++) {
			for (int k = 0; k < 4; k++) {
				if (TetrominoShapes.shapes[shapeIndex][i][k] != 0) {
					if (isFree(row + i, column + k - 1))
						break;
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * Scans upward from min(row + 3, rows - 1) and returns the index just below the first
	 * completely empty row. With row = 10 and row 8 the first empty one, it returns 9. If no row
	 * is empty down to row 1, it returns 0.
	 */
	public int findTop() {
		for (int i = min(row + 3, rows - 1); i > 0; i--) {
			int k = 0;
			do {
				if (k >= columns || board[i][k] != 0)
					break;
				k++;
			} while (true);

			if (k == columns)
				return i + 1;
		}

		return 0;
	}

	public boolean isRowFull(int i) {
		int k = 0;
		do {
			if (k >= columns || board[i][k] != 1)
				break;
			k++;
		} while (true);

		return k == columns;
	}

	/**
	 * Checks only the rows the piece can span, from row + 3 (clamped) up to row - 1. Each full row
	 * is overwritten by shifting rows top..r-1 down by one and emptying row top.
	 */
	public int clearFullRows() {
		int top = findTop();
		int cleared = 0;
		for (int r = min(row + 3, rows - 1); r >= row - 1; r--) {
			if (isRowFull(r)) {
				for (int k = 0; k < columns; k++) {
					rowColors[k] = colorGrid[r][k];
				}

				cleared++;
				for (int j = r; j >= top; j--) {
					for (int c = 0; c < columns; c++) {
						if (j == top) {
							board[j][c] = 0;
							colorGrid[j][c] = -1;
						} else {
							board[j][c] = board[j - 1][c];
							colorGrid[j][c] = colorGrid[j - 1][c];
						}
					}

				}

				for (int k = 0; k < columns; k++) {
				}

				// The same index is tested again because a new row has moved into it. With rows 15
				// and 16 full, 16 is cleared, former row 15 drops into 16 and is cleared on the
				// recheck.
				r++;
			}
		}

		return cleared;
	}

	public int min(int a, int b) {
		if (a < b)
			return a;
		else
			return b;
	}

	/**
	 * Created after reset in the constructor; spawn draws each new preview shape and color from
	 * it.
	 */
	Random random;
	/**
	 * Landing row computed by drop(1); lockAndClear sets it back to 0.
	 */
	private int dropTarget;
}
