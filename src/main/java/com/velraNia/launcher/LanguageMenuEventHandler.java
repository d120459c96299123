/*
 * Handles a language menu event by opening the language window, passing the string form of the
 * event's data as the window's last argument.
 */
package com.velraNia.launcher;

import com.velraNia.R;

class LanguageMenuEventHandler extends com.miraria.control.EventPool.EventListener {
	final Launcher launcher;

	LanguageMenuEventHandler(Launcher launcher, com.miraria.control.EventPool eventPool) {
		// EventListener is an inner class of EventPool
		eventPool.super();
		this.launcher = launcher;
	}

	@Override
	public void onEvent(com.miraria.control.EventPool.OperateEvent operateEvent) {
		// The data string is not checked, so every event opens the window.
		String tag = operateEvent.getData().toString();
		launcher.openWindow(new com.velraNia.LanguageMaster(launcher, launcher.getWindowParams()), "LanguageMaster", launcher.getString(R.string.LanguageMaster), tag);
	}
}
