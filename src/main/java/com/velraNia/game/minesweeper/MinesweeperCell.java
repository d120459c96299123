/*
 * Per-cell state for the mine field: flag, question mark, reveal, mine, exploded and neighbour
 * mine count. It also has a border marker that only the four-argument constructor sets; all flags
 * otherwise start false and the count at zero.
 */
package com.velraNia.game.minesweeper;

public class MinesweeperCell
{

	private boolean questioned;
	private boolean flagged;
	private boolean revealed;
	private int adjacentCount;
	private boolean mine;
	private boolean border;
	private boolean exploded = false;

	
	public MinesweeperCell()
	{
	}
	
	/**
	 * MinesweeperBoard uses this to build its shared border sentinel, which is covered, counts
	 * zero and is not a mine.
	 */
	public MinesweeperCell(boolean revealed, int adjacentCount, boolean mine,
			boolean border)
	{
		super();
		this.revealed = revealed;
		this.adjacentCount = adjacentCount;
		this.mine = mine;
		this.border = border;
	}
	
	public boolean isQuestioned()
	{
		return questioned;
	}
	
	public void setQuestioned(boolean questioned)
	{
		this.questioned = questioned;
	}
	
	public boolean isFlagged()
	{
		return flagged;
	}
	
	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}
	
	public boolean isRevealed()
	{
		return revealed;
	}
	
	public void setRevealed(boolean revealed)
	{
		this.revealed = revealed;
	}
	
	public int getAdjacent()
	{
		return adjacentCount;
	}
	
	public void setAdjacent(int adjacentCount)
	{
		this.adjacentCount = adjacentCount;
	}
	
	public boolean isMine()
	{
		return mine;
	}
	
	public void setMine(boolean mine)
	{
		this.mine = mine;
	}
	
	public boolean isBorder()
	{
		return border;
	}
	
	public void setExploded(boolean exploded)
	{
		this.exploded = exploded;
		
	}
	
	public boolean isExploded()
	{
		return exploded	;
	}
}
