/*
 * Lays out StyledCheckBox children on a grid inside an absolute layout. Each box is tagged
 * "CheckBox" plus its item key, so the group can tell its boxes from other children and recover
 * the keys. populate rebuilds the boxes from a key-to-text NoSortHashtable, and relayout
 * repositions them after a size change. getCheckedItems collects checked keys and texts, and
 * clicks reach the listener set here through CheckBoxGroupClickListener.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;

import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting;

public class CheckBoxGroup extends AbsoluteLayout 
{
	private Setting.ViewBounds layout;
	private int columns=3;
	private Context context;
	EventPool.EventListener listener;
	public CheckBoxGroup(Context context,LayoutParams item,int columns){
		super(context);
		this.columns=columns;
		this.context=context;
		this.setLayoutParams(item);
		layout=Setting.getLayoutBounds(item);
	}
	public CheckBoxGroup(Context context, LayoutParams item) {
		super(context);
		columns=3;
		this.context=context;
		this.setLayoutParams(item);
		layout=Setting.getLayoutBounds(item);
	}
	public void relayout(LayoutParams item){
		this.setLayoutParams(item);
		layout=Setting.getLayoutBounds(item);
		
		int rowHeight= Setting.checkBoxRowHeight;
		// The width is split evenly, e.g. 300 wide with 3 columns gives 100 per column; columns
		// must not be zero.
		int columnWidth=layout.width/columns;
		
		//重新分配控件的显示位置
		int x=0;
		int y=0;
		int index=-1;
		// Only tagged boxes count. With 3 columns, the fifth box (index 4) goes to row 4/3 = 1 and
		// column 1, at left 1*columnWidth. This grid ignores the linkStyle used when populating.
		for(int i=0;i<this.getChildCount();i++)
		{
			if(this.getChildAt(i).getTag()==null)
				continue;
			if(this.getChildAt(i).getTag().toString().startsWith("CheckBox"))
			{
				index++; 
				if(index%columns==0) x=0;
				
				y=(index/columns)*rowHeight;
				int left=x*columnWidth;
				int top=y;
								
				StyledCheckBox cb=null;
				cb = (StyledCheckBox)this.getChildAt(i);
				cb.setLayoutParams(Setting.createLayoutParams(left, top, columnWidth, rowHeight));
				x++;
			} 
		}
	}
	public NoSortHashtable getCheckedItems(){
		NoSortHashtable result=new NoSortHashtable();

		for(int i=0;i<this.getChildCount();i++)
		{
			if(this.getChildAt(i).getTag()!=null)
			{
				String tag=this.getChildAt(i).getTag().toString();
				if(tag.startsWith("CheckBox"))
				{
					CheckBox cb=(CheckBox)this.getChildAt(i);
					if(cb.isChecked())
						result.put(tag.substring(8), cb.getText());
				}
			}
		}
		return result;
	}
	public void populate(NoSortHashtable items,String itemChecks,boolean enabled){
		populate(items,itemChecks,enabled,true,false);
	}
	public void populate(NoSortHashtable items,String itemChecks,boolean enabled,boolean multiple){
		populate(items,itemChecks,enabled,multiple,false);
	}
	public void select(NoSortHashtable items,String itemChecks,boolean enabled,boolean multiple){ populate(items,itemChecks,enabled,multiple); }
	public void setItems(NoSortHashtable items,String itemChecks,boolean enabled,boolean multiple,boolean linkStyle){ populate(items,itemChecks,enabled,multiple,linkStyle); }
	public void populate(NoSortHashtable items,String itemChecks,boolean enabled,boolean multiple,boolean linkStyle){
		// The commas make a key match only as a whole entry: with "1,12", key "1" finds ",1," in
		// ",1,12," but key "2" finds no ",2,".
		itemChecks=","+itemChecks+",";
		this.removeAllViews();
		int rowHeight=Setting.checkBoxRowHeight;
		// In single-column mode the list row height is used, each box gets its own row at left 0,
		// and its text may wrap.
		if(columns==1) rowHeight=Setting.listRowHeight;
		int columnWidth=layout.width/columns;
		// Null items leave the group empty, because the old children were already removed.
		if(items==null) return;
		int columnIndex=0;
		Setting.ViewBounds lastTextboxBounds=null;
		int index=-1;
		for(int i=0;i<items.size();i++)
		{
			// Entries with a null key or value are skipped without using up an index, so they
			// leave no gap in the grid.
			if(null==items.keyAt(i)||null==items.valueAt(i))
				continue;
			String itemValue=items.keyAt(i).toString();
			String itemText=items.valueAt(i).toString();
			index++;				
			if(index%columns==0){columnIndex=0;}
			// With linkStyle and 3 columns, index 4 lands on row 1; without linkStyle every box
			// stays on row 0 unless there is only one column.
			int rowOffset= linkStyle?index/columns:0;
			if(columns==1) rowOffset=index;
			int top=rowOffset*rowHeight;
			// without linkStyle each box starts where the previous one ends
			int left= linkStyle ? columnIndex*columnWidth : lastTextboxBounds==null?0:lastTextboxBounds.right;
			columnIndex++;
			if(columns==1) left=0;

			StyledCheckBox textbox=null;
			textbox= Setting.addCheckBox(context, this, itemText, itemValue, left,top, columnWidth,rowHeight, columns!=1);
			lastTextboxBounds=Setting.getViewBounds(textbox);

			textbox.setTag("CheckBox"+itemValue);
			textbox.setTextColor(Color.BLACK);
			textbox.setTextSize(com.velraNia.Setting.scaleTextSize(12));
			
			if(columns==1)
			{textbox.setSingleLine(false);textbox.setPadding(Setting.barHeight, 0, 0, 0);}
			textbox.setEnabled(enabled);
			textbox.setChecked( (itemChecks.indexOf(","+itemValue+",")!=-1));
			// Each box gets its own click listener carrying the multiple flag.
			textbox.setOnClickListener(new CheckBoxGroupClickListener(this,multiple));
		}
	}
	public void setListener(EventPool.EventListener listener)
	{
		this.listener=listener;
	}
}
