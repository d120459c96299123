/*
 * Hosts the start menu in its own overlay window, choosing the Windows10-style or the classic menu
 * view. It hides itself when a tap reaches the window outside that view.
 */
package com.velraNia.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;

@SuppressLint("DrawAllocation")
class StartMenuLayout extends AbsoluteLayout {
	private Context context;
	private AppMenuView startMenuView;

	StartMenuLayout(Context context, AbsoluteLayout.LayoutParams layoutParams, WindowManager windowManager) {
		super(context);
		this.context = context;
		this.setLayoutParams(layoutParams);
		// Both menus are scale(426) tall to match the window height set in FloatStartMenuLayout;
		// only the width differs, 425 versus 284 scaled.
		if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
			this.startMenuView = new StartMenuView2(this.context,
					new AbsoluteLayout.LayoutParams(Setting.scale(425), Setting.scale(426), 0, 0), this);
		} else {
			this.startMenuView = new StartMenuView(this.context,
					new AbsoluteLayout.LayoutParams(Setting.scale(284), Setting.scale(426), 0, 0), this);
		}

		this.startMenuView.setTag("StartMenu");
		this.addView(this.startMenuView);
		this.startMenuView.setVisibility(View.VISIBLE);
		// The layout is clickable so that taps on the empty area beside the menu view reach
		// StartMenuHideListener.
		this.setClickable(true);
		this.setOnClickListener(new StartMenuHideListener(this));
	}

	void hide() {
		this.setVisibility(View.INVISIBLE);
	}
}
