/*
 * On a box click, builds a key-to-text table of the selection and dispatches it with the group's
 * listener. In multi-select mode it collects every checked box. In single-select mode it unchecks
 * the other boxes and reports only the clicked one.
 */
package com.miraria.control;

import android.view.View;
import android.widget.CheckBox;

import com.miraria.mobiletool.NoSortHashtable;

class CheckBoxGroupClickListener implements View.OnClickListener {
	final boolean multiSelect;
	final CheckBoxGroup owner;
	CheckBoxGroupClickListener(CheckBoxGroup mOwner,boolean multiple){owner = mOwner; multiSelect=multiple;}
	@Override
	public void onClick(View v) {
		NoSortHashtable data=new NoSortHashtable();
		if(multiSelect)
		{
			for(int i=0;i<owner.getChildCount();i++)
			{
				if(owner.getChildAt(i).getTag()!=null)
				{
					String tag=owner.getChildAt(i).getTag().toString();
					if(tag.startsWith("CheckBox"))
					{
						CheckBox cb=(CheckBox)owner.getChildAt(i);
						if(cb.isChecked())
							data.put(tag.substring(8), cb.getText());
					}
				}
			}
		}
		else
		{
			CheckBox currentCb=(CheckBox)v;
			for(int i=0;i<owner.getChildCount();i++)
			{
				if(owner.getChildAt(i).getTag()!=null)
				{
					String tag=owner.getChildAt(i).getTag().toString();
					if(tag.startsWith("CheckBox"))
					{
						CheckBox cb=(CheckBox)owner.getChildAt(i);
						if(!currentCb.getTag().toString().equals(tag))
							cb.setChecked(false);
					}
				}
			}
			// Forcing the clicked box checked means clicking it again cannot clear the selection,
			// as with radio buttons.
			currentCb.setChecked(true);
			data.put(currentCb.getTag().toString().substring(8), currentCb.getText());
		}
		EventPool.EventDispatcher dispatcher=(new EventPool()).new EventDispatcher();
		// The group's listener is read at click time, so a listener set after populate still
		// receives the events.
		dispatcher.setListener(owner.listener);
		dispatcher.setArg(data);
	}
}
