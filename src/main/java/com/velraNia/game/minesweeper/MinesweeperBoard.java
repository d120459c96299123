/*
 * Holds the mine field as a grid padded by one ring of border cells. It places mines at random,
 * precomputes each cell's neighbour mine count, and answers reveal, win and end-of-game marking
 * requests. Callers address cells by a flat row-major position, which cellAt and revealCell turn
 * into padded grid indices.
 */
package com.velraNia.game.minesweeper;

import java.util.Random;

public class MinesweeperBoard
{
	
	MinesweeperCell[][] grid;
	
	private int size;
	private int mineCount;
	// Shared sentinel for the outer ring, so neighbour scans need no bounds checks
	private MinesweeperCell border = new MinesweeperCell(false, 0,
			false, true);

	public MinesweeperBoard(int size)
	{
		this.size = size;
		grid = new MinesweeperCell[size + 2][size + 2];
		// One cell in five is a mine, rounded down, so a 13-wide board gets 169 / 5 = 33 mines.
		mineCount = (size * size) / 5;
		generate();
	}

	public void generate()
	{
		for (int i = 0; i < size + 2; i++)
		{
			for (int j = 0; j < size + 2; j++)
			{
				if (i == 0 || j == 0 || i == size + 1 || j == size + 1)
				{
					grid[i][j] = border;
				}
				else
				{
					grid[i][j] = new MinesweeperCell();
				}
			}
		}
		
		Random r = new Random(System.currentTimeMillis());
		for (int i = 0; i < mineCount; i++)
		{
			// Coordinates land in 1..size, so mines never go on the border. A repeat hit undoes
			// the count with i-- and draws again until mineCount distinct cells hold mines.
			int x = r.nextInt(size) + 1;
			int y = r.nextInt(size) + 1;
			
			if (grid[x][y].isMine())
			{
				i--;
			}
			else
			{
				grid[x][y].setMine(true);
			}
		}
		
		for (int i = 1; i <= size; i++)
		{
			for (int j = 1; j <= size; j++)
			{
				countNeighbours(grid[i][j], i, j);
			}
		}
		
		debugPrint();
	}

	private void countNeighbours(MinesweeperCell cell, int x, int y)
	{
		int count = 0;
		
		// The 3x3 scan includes the cell itself, so a mine's count includes its own mine. Border
		// cells are never mines, so edge cells need no bounds checks.
		for (int i = x - 1; i <= x + 1; i++)
		{
			for (int j = y - 1; j <= y + 1; j++)
			{
				if (grid[i][j].isMine())
				{
					count++;
				}
			}
		}
		
		cell.setAdjacent(count);
	}
	
	public MinesweeperCell cellAt(int position)
	{
		// The +1 skips the border ring: position 14 on a 13-wide board is grid[2][2].
		return grid[position / size + 1][position % size + 1];
	}
	
	public boolean isWon()
	{
		boolean result = false;
		
		int unrevealed = 0;
		for (int i = 1; i <= size; i++)
		{
			for (int j = 1; j <= size; j++)
			{
				if (!grid[i][j].isRevealed())
				{
					unrevealed++;
				}
			}
		}
		
		// The board is won when the covered cells left equal the mine count, for example 33
		// covered cells on a 13-wide board.
		if (unrevealed == mineCount)
		{
			result = true;
		}
		
		return result;
	}
	
	private void debugPrint()
	{
		for (int i = 1; i <= size; i++)
		{
			for (int j = 1; j <= size; j++)
			{
				if (grid[i][j].isMine())
				{
					System.out.print("*");
				}
				else if (grid[i][j].getAdjacent() == 0)
				{
					System.out.print("-");
				}
				else
				{
					System.out.print(grid[i][j].getAdjacent());
				}
			}
			
			System.out.println();
		}
	}
	
	public void revealMines()
	{
		for (int i = 1; i <= size; i++)
		{
			for (int j = 1; j <= size; j++)
			{
				if (grid[i][j].isMine() && !grid[i][j].isRevealed())
				{
					grid[i][j].setRevealed(true);
					grid[i][j].setExploded(true);
				}
			}
		}
	}

	public void revealCell(int position)
	{
		if (position >= size * size || position < 0)
		{
			return;
		}
		
		int x = position / size + 1;
		int y = position % size + 1;
		
		if (grid[x][y].isBorder())
		{
			return;
		}
		
		// Numbered or already revealed cells are just marked and stop the flood. The revealed
		// check also ends recursion into cells already visited, including this cell on the next
		// level.
		if (grid[x][y].getAdjacent() != 0 || grid[x][y].isRevealed())
		{
			grid[x][y].setRevealed(true);
			return;
		}

		grid[x][y].setRevealed(true);

		// A zero-count cell has no mine neighbours, so the flood never uncovers a mine.
		for (int i = x - 1; i <= x + 1; i++)
		{
			for (int j = y - 1; j <= y + 1; j++)
			{
				if (i > 0 && j > 0 && i < size + 1 && j < size + 1)
				{
					revealCell((i - 1) * size + (j - 1));
				}
			}
		}
	}

	public void toggleQuestionMarks()
	{
		for (int i = 1; i <= size; i++)
		{
			for (int j = 1; j <= size; j++)
			{
				if (grid[i][j].isFlagged() && grid[i][j].isMine())
				{
					grid[i][j].setQuestioned(false);
				}
				else if (grid[i][j].isFlagged() && !grid[i][j].isMine())
				{
					grid[i][j].setQuestioned(true);
				}
			}
		}
	}

}
