/*
 * An array adapter that shows each string in the platform's checked list item layout, with the
 * shared custom typeface when one is set and a scaled 14 text size. The drop-down variant also
 * forces black text. Rows are read by position from its own reference to the items array.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miraria.mobiletool.Setting;

public class TextItemAdapter extends ArrayAdapter<String> {
	private String[] items=new String[0];
	private Context context;
	public TextItemAdapter(Context context, int resource, String[] items){
		super(context,resource, items);
		this.items = items;
		this.context = context;
	}
	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		// A view is inflated only when there is none to recycle; the text and style are then set
		// on every call, so a reused view does not keep another row's content.
		if(convertView==null)
			convertView=LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked,parent,false);
		TextView tv=(TextView)convertView.findViewById(android.R.id.text1);
		if(Setting.customTypeface!=null) tv.setTypeface(Setting.customTypeface);
		tv.setText(items[position]);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(Setting.scaleFontSize(14));
		return convertView;
	}
	/**
	 * Unlike the drop-down row, this one keeps the text colour from the layout's theme.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView=LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked,parent,false);
		TextView tv=(TextView)convertView.findViewById(android.R.id.text1);
		if(Setting.customTypeface!=null) tv.setTypeface(Setting.customTypeface);
		tv.setText(items[position]);
		tv.setTextSize(Setting.scaleFontSize(14));
		return convertView;
	}

}
