/*
 * Chooses the compact dialog's background after layout, from the style saved under
 * "SystemStyleWindow" or, in a non-default theme mode, from Setting.systemStyle. XP and the plain
 * default style pick a tall or a short drawable by comparing the laid-out height with a threshold.
 * Styles not matched here get no background.
 */
package com.miraria.control;

import com.velraNia.R;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.StringUtils2;

class DialogBackgroundUpdater implements Runnable {
   final CustomAlertDialog dialog;

   DialogBackgroundUpdater(CustomAlertDialog _Dialog)
   {
       this.dialog = _Dialog;
   }

   @Override
   public void run() {
	   
		// The stored style is a numeric string, converted with StringUtils2.toInt and mapped with
		// SystemStyle.fromValue.
		String style = com.miraria.mobiletool.Setting.getPreferenceString(dialog.context,"SystemStyleWindow",
				"5");
		Setting.SystemStyle st = Setting.SystemStyle.fromValue(StringUtils2.toInt(style));
		// Any non-zero themeMode ignores the stored preference, so the rounded-shape branch below
		// is reached only when Setting.systemStyle is DefaultWindow or Windows10.
		if(Setting.themeMode!=0)
			st = Setting.systemStyle;

		if(st == Setting.SystemStyle.Windows7) {
			dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_win7);
		} else if(st == Setting.SystemStyle.Vista) {
			dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_vista);
		} else if(st == Setting.SystemStyle.XP) {
				// getHeight() is meaningful here only because the runnable was posted to run after
				// layout; a height above xpBackgroundMinHeight gets the tall drawable, otherwise
				// bg_basewindow_xp2.
				if (dialog.contentLayout.getHeight() > Setting.xpBackgroundMinHeight) {
					dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_xp);
				} else {
					dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_xp2);
				}
		}else if(st == Setting.SystemStyle.DefaultWindow || st == Setting.SystemStyle.Windows10){
			
			if(Setting.themeMode!=0) {
				int[] colors = {};
				// Eight values: an x and a y radius for each of the four corners, all equal to
				// cornerRadius.
				float[] radii = new float[] {Setting.cornerRadius,Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius};
				dialog.contentLayout.setBackgroundDrawable(TextUtilsEx.createShapeDrawable(colors, radii));

			}else if(st == Setting.SystemStyle.Windows10) {
					dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_win10);
			}else {
				// The default style reuses the XP drawables, with its own threshold,
				// defaultBackgroundMinHeight.
				if (dialog.contentLayout.getHeight() > Setting.defaultBackgroundMinHeight) {
					dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_xp);
				} else {
					dialog.contentLayout.setBackgroundResource(R.drawable.bg_basewindow_xp2);
				}
			}
		}
   }
}
