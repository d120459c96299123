/*
 * A start-menu button. With an icon resource, a background image and the icon are centred
 * vertically, and the white single-line label starts at Setting.textX, left-aligned. With -1, no
 * images are added and the label is centred across the full width. A touch listener adds pressed
 * feedback.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;

public class MenuButton extends AbsoluteLayout {
	private TextView label;

	public MenuButton(final Context context, int iconRes, String text, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		setLayoutParams(layoutParams);
		
		if (iconRes != -1) {
			int backgroundResId = R.drawable.startmenu_btnbg;
			// The vertical offset centres the image: for example, a height of 60 with a background
			// height of 40 places it at 10.
			Setting.addImageView(context, this, backgroundResId, 0, (layoutParams.height - Setting.buttonBgHeight) / 2, Setting.buttonBgWidth, Setting.buttonBgHeight);
			Setting.addImageView(context, this, iconRes, Setting.iconX, (layoutParams.height - Setting.iconSize) / 2, Setting.iconSize, Setting.iconSize);
		}
		
		int textOffset = iconRes != -1 ? Setting.textX : 0;
		// Vertical centring is added below.
		int gravityFlag = iconRes != -1 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
		label = Setting.addTextView(context, this, text, textOffset, 0, layoutParams.width, layoutParams.height);
		label.setPadding(0, 0, 0, 0);
		label.setGravity(gravityFlag | Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.WHITE);
		label.setSingleLine();
		label.setTextSize(Setting.scaleFontSize(14));

		setClickable(true);
		setFocusable(true);
		setOnClickListener(new MenuButtonIdleListener(this));
		// iconRes is passed on as the listener's type, so -1 also turns off the pressed background
		// there.
		setOnTouchListener(new MenuButtonTouchListener2(this, iconRes, context));
	}

	public void setLabelColor(int color) {
		this.label.setTextColor(color);
	}

	public TextView getLabel() {
		return this.label;
	}
}
