/*
 * When the animation ends, the menu is refreshed, a "startmenu" event is recorded if stats are
 * enabled, and the launcher is told the start menu is no longer shown. The last step is skipped
 * when the context has no launcher.
 */
package com.velraNia.control;

import android.animation.Animator;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class StartMenuAnimEndListener implements Animator.AnimatorListener {
	final StartMenuView2 owner;

	StartMenuAnimEndListener(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.refreshMenu();
		if (Setting.statsEnabled)
			Setting.recordEvent(owner.context, "startmenu");
		
		if(Launcher.getLauncher(owner.context) != null) {
			Launcher.getLauncher(owner.context).setStartMenuShown(false);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
