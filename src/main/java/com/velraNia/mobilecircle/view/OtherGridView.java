/*
 * A GridView measured with a large AT_MOST height so all rows are laid out, for use inside a
 * scrolling parent.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OtherGridView extends GridView{
	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	 // 高度按最大值测量，展开全部条目
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		 // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold.
		 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		 MeasureSpec.AT_MOST);
		 super.onMeasure(widthMeasureSpec, expandSpec);
		 }

	}
