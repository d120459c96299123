/*
 * A clickable text button built from absolute-positioned children. Its width is the measured title
 * width plus a scaled 37 margin. With a background it uses either one btnbg drawable or a left,
 * middle and right image set; without a background the title is underlined like a link.
 * ButtonTouchListener changes the package-visible label for press feedback.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.miraria.mobiletool.Setting;

public class ButtonView extends AbsoluteLayout 
{
	TextView label;
	private Context context;
	public ButtonView(Context context,int id,String title,boolean buttonbg,LayoutParams item) 
	{
		super(context);
		this.context=context;
		buildLayout(id,title,item,buttonbg);
	}

    private void buildLayout(int id,String title,LayoutParams item,boolean buttonbg)
    {
		int stringWidth=Setting.measureTextWidth(context, title, Setting.scaleFontSize(13));
		int height=Setting.scaleSize(52);

		// The caller's LayoutParams object is changed in place, so the caller sees the new width;
		// the height stays as the caller set it.
		item.width=stringWidth+ Setting.scaleSize( 37 );
		
		this.setLayoutParams(item);
		this.setPadding(0, 0, 0, 0);

		if(buttonbg)
		{
			Drawable drawable = Setting.loadDrawable(context,R.drawable.btnbg);
			ImageView iv=null;
			// If btnbg loads, a single image of item.height minus buttonBottomMargin carries it.
			// Otherwise two 10-unit end caps flank a middle piece of item.width minus both caps,
			// all using the scaled 52 height.
			if (drawable != null) 
			{
				iv=Setting.addImageView(context,this,R.drawable.clearbg, 0, 0, item.width,item.height-Setting.buttonBottomMargin);
				iv.setBackgroundDrawable(drawable);
			}
			else
			{
				Setting.addImageView(context,this,R.drawable.button_bgleft,0,0,Setting.scaleSize(10),height);
				Setting.addImageView(context,this,R.drawable.button_bgmiddle,Setting.scaleSize(10),0,item.width-Setting.scaleSize(10)*2,height);
				Setting.addImageView(context,this,R.drawable.button_bgright,item.width-Setting.scaleSize(10),0,Setting.scaleSize(10),height);
			}
		}
	        
		label=Setting.addTextView(context,this,title,0, 0,item.width, height-Setting.buttonTextMargin);
		label.setTextColor(Color.WHITE);
		label.setTextSize(Setting.scaleFontSize(13));
		label.setGravity(Gravity.CENTER);		
		label.setSingleLine();
		
		// Without a background the underlined HTML replaces the plain title set above.
		if(!buttonbg)
		{
			String  htmlText =
		                "<u>"  +
		                title +
		                "</u>";
			label.setText(Html.fromHtml(htmlText));
		}
		this.setClickable(true);  
		this.setFocusable(true);        		
		this.setOnTouchListener(new ButtonTouchListener(this));
    
    }

}
