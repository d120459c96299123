/*
 * Turns a size spinner choice into a number: it strips the FontSize string from the chosen label,
 * stores the parsed value in the panel's fontSize and repaints the preview; e.g. the label "12"
 * plus that suffix gives 12.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class FontSizeSelectListener implements
		AdapterView.OnItemSelectedListener {
	final FontSettingView2 owner;
	final Context context;

	FontSizeSelectListener(FontSettingView2 owner, Context context) {

		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		parent.setVisibility(View.VISIBLE);
		owner.fontSize = Setting.toInt(owner.sizeNames[position].replace(context.getString(R.string.FontSize), ""));
		owner.refreshPreview();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
