/*
 * Top menu bar with three entries, desktop settings, system settings and help, built on
 * CommonTopMenuBar and sized by the layout passed in.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.topmenubar.CommonTopMenuBar;

public class ControlTopMenuBar extends CommonTopMenuBar {
	

	public ControlTopMenuBar(Context context, AbsoluteLayout.LayoutParams rLayout) {
		super(context);

		setLayoutParams(rLayout);

	}

	@Override
	public String[] getMenuTitles() {
		// The order must match createListeners: index 0 is desktop, 1 is system and 2 is help;
		// only the first two titles get a key suffix.
		return new String[] {
				context.getString(R.string.MenuDesktopSetting) + "(D)",
				context.getString(R.string.MenuSystemSetting) + "(S)",
				context.getString(R.string.MenuHelp) };
	}
	
	@Override
	public View.OnClickListener[] getMenuListeners() {
		// Builds new listener objects on every call.
		return createListeners();
	}
	
	private View.OnClickListener[] createListeners() {
		
		return new View.OnClickListener[] { new DesktopSettingClickListener( this ), new SystemSettingClickListener( this ), new HelpClickListener( this ) };
	}
}
