/*
 * When the callback fires, the launcher is prepared for a drag. A system drag of the tile then
 * starts with an empty plain-text clip, the tile as local state, and a shadow drawn from it. The
 * owner records the tile as dragged and hides it with alpha 0.
 */
package com.velraNia.control;

import android.content.ClipData;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.widget.MagnetImageView;

class MagnetDragStarter implements ResultCallback2 {
	final StartMenuView2 owner;
	final MagnetImageView view;

	MagnetDragStarter(StartMenuView2 o, MagnetImageView v) {
		this.owner = o;
		this.view = v;
	}
	@Override
	public void onResult(Object result) {
		Launcher.getLauncher(owner.context).prepareDrag();
		ClipData data = ClipData.newPlainText("", "");
		View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
		view.startDrag(data, builder, view, 0);
		owner.draggedView = view;
		owner.draggedView.setAlpha(0f);
	}
}
