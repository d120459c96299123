/*
 * Dispatches style menu choices to launcher actions by the string form of each event's data. Style
 * names switch the style, while other keys open more theme resources, open the theme maker, clear
 * memory or switch to Android. Keys that match no branch are ignored.
 */
package com.velraNia.launcher;

class StyleMenuEventHandler extends com.miraria.control.EventPool.EventListener {
	final Launcher launcher;

	StyleMenuEventHandler(Launcher launcher, com.miraria.control.EventPool eventPool) {
		// EventListener is an inner class of EventPool
		eventPool.super();
		this.launcher = launcher;
	}

	@Override
	public void onEvent(com.miraria.control.EventPool.OperateEvent operateEvent) {
		String tag = operateEvent.getData().toString();
		if (tag.equals("MoreStyles")) {
			launcher.openMoreResources("theme");
		} else if (tag.equals("VistaStyle")) {
			launcher.switchStyle(tag);
		} else if (tag.equals("XPStyle") || tag.equals("Windows7Style") || tag.equals("Windows10Style") || tag.equals("DefaultWindowStyle") || tag.equals("ToAndroidStyle")) {
			launcher.switchStyle(tag);
		} else if (tag.equals("ClearMemory")) {
			com.velraNia.newmobiletool.JsonParser.clearMemory(launcher);
		} else if (tag.equals("ThemeMake")) {
			com.velraNia.mobilecircle.topmenubar.TopMenuActions.openMakeThemeWindow(launcher);
		} else if (tag.equals("ToAndroid")) {
			com.velraNia.newmobiletool.JsonParser.switchToAndroid(launcher);
		}
	}
}
