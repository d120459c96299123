/*
 * Applies one tile-menu command to one tile. The three size commands set the entry's span and the
 * view's tile size, then lay the tile out again. Removal drops the tile from the list and the cell
 * layout and saves. Other commands relayout all tiles or restore the defaults.
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.widget.MagnetImageView;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;

import java.io.File;

class MagnetMenuEvent extends EventPool.EventListener {
	final StartMenuView2 owner;
	final SystemInfo.PInfo info;
	final MagnetImageView view;

	MagnetMenuEvent(StartMenuView2 o, EventPool p, SystemInfo.PInfo i, MagnetImageView v) {
		// p.super() is Java's syntax for running the inner-class EventListener constructor bound
		// to the pool p.
		p.super();
		this.owner = o;
		this.info = i;
		this.view = v;
	}
	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String cmd = event.getValue().toString();
		
		// Spans map to tile sizes: 2×2 is size 2, 2×1 is size 1, and 1×1 is size 0.
		if (cmd.equals("menu_big")) {
			info.spanX = 2;
			info.spanY = 2;
			view.setTileSize(2);
			owner.updateMagnetLayout(view, info);
		} else if (cmd.equals("menu_resize_small")) {
			info.spanX = 1;
			info.spanY = 1;
			view.setTileSize(0);
			owner.updateMagnetLayout(view, info);
		} else if (cmd.equals("menu_resize_in")) {
			info.spanX = 2;
			info.spanY = 1;
			view.setTileSize(1);
			owner.updateMagnetLayout(view, info);
		} else if (cmd.equals("menu_remove_magnet")) {
			// The entry is removed from the list and the view, and the list is saved, all while
			// the cell layout's layout is suspended.
			owner.cellLayout.setLayoutSuspended(true);
			owner.magnetList.remove(info);
			owner.cellLayout.removeView(view);
			owner.saveMagnets();
			owner.cellLayout.setLayoutSuspended(false);
		} else if (cmd.equals("startmenu_resize")) {
			owner.relayoutMagnets();
		} else if (cmd.equals("MenuRestoreToDefault")) {
			// The list is both cleared and nulled, and its saved file is deleted, before
			// refreshMenu runs, so no trace of the old arrangement is left behind.
			owner.magnetList.clear();
			owner.magnetList = null;
			String pathFile = Setting.dataDir + "startmenu_magnets_file";
			new File(pathFile).delete();
			owner.refreshMenu();
		}
	}
}
