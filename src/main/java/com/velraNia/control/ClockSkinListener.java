/*
 * Applies the clock style picked from the popup menu. ButtonDelete removes the selected widget
 * through the launcher; any other value is saved under ClockSkin plus the screen suffix, and then
 * the background is redrawn.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class ClockSkinListener extends EventPool.EventListener {
	final ClockWidget2 widget;

	ClockSkinListener(ClockWidget2 owner, EventPool pool) {
		pool.super();
		widget = owner;
	}
	@Override
	public void onEvent(EventPool.OperateEvent event) {
		widget.skinName = event.getData().toString();
		if (widget.skinName .equals("ButtonDelete")) {
			if(Launcher.getLauncher(widget.context)!=null) Launcher.getLauncher(widget.context).deleteSelectedWidget();
		} else {
			Setting.setConfig(widget.context, "ClockSkin" + widget.skinSuffix,  widget.skinName);
			widget.applyBackground();
		}

	}
}
