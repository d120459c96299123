/*
 * Adapts a MinesweeperBoard to a GridView, one square image view per cell. Reveal, flag-marking
 * and win checks pass through to the board, and each change calls notifyDataSetChanged so the grid
 * redraws.
 */
package com.velraNia.game.minesweeper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;

public class MinesweeperAdapter extends BaseListAdapter
{
	MinesweeperBoard board;
	private int boardSize = 0;
	private Context context;
	private AbsoluteLayout.LayoutParams layoutParams;
	
	@Override
	public Object getItem(int position)
	{
		return cellAt(position);
	}

	public  MinesweeperAdapter(int boardSize, Context context, AbsoluteLayout.LayoutParams layoutParams){
		this.boardSize = boardSize;
		this.layoutParams = layoutParams;
		board = new MinesweeperBoard(boardSize);
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// Cells are listed row by row, so a 13-wide board gives 169 items and position p maps to
		// row p / 13, column p % 13.
		return boardSize * boardSize;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_img, null);
		}
		
		((ImageView) convertView).setImageResource(iconFor(cellAt(position)));
		// Each cell is a square whose side is the layout width divided by boardSize; for example,
		// 650 / 13 = 50 pixels.
		convertView
				.setLayoutParams(new AbsListView.LayoutParams(
						layoutParams.width / boardSize,
						layoutParams.width
								/ boardSize));

		return convertView;
	}
	
	/**
	 * Tests run in order. Any flag comes first, and questioned flags get their own icon; then
	 * covered cells, then mines split by exploded, then zero counts. Counts 1 to 8 are looked up
	 * by the name "i0" plus the count, so 3 gives i03.
	 */
	private int iconFor(MinesweeperCell cell)
	{
		return cell.isFlagged() && !cell.isQuestioned() ? R.drawable.i_flag : cell.isFlagged() && cell.isQuestioned() ? R.drawable.i14 : !cell.isRevealed() ? R.drawable.i00 : cell.isMine() && cell.isExploded() ? R.drawable.i12 : cell.isMine() && !cell.isExploded() ? R.drawable.i13 : cell.getAdjacent() == 0 ? R.drawable.i09 : context.getResources().getIdentifier((new StringBuilder("i0")).append(cell.getAdjacent()).toString(), "drawable", context.getPackageName());		
	}
	public boolean isSolved() {
		
		return board.isWon();
	}

	public MinesweeperCell cellAt(int position)
	{
		return board.cellAt(position);
	}

	public void revealAll()
	{
		board.revealMines();
		notifyDataSetChanged();
	}

	public void revealCell(int position)
	{
		board.revealCell(position);
		notifyDataSetChanged();
	}

	public void toggleFlags()
	{
		board.toggleQuestionMarks();
		notifyDataSetChanged();
	}

}
