package com.velraNia.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.androidquery.AQuery;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.miraria.control.DraggableLayout;

/**
 * Base for draggable tile views, with grid sizing and show/hide hooks.
 */
public class BaseTileView extends DraggableLayout {
	public AQuery aq;
	public Context context5;
	public int itemWidth = 30;
	public int itemHeight = 30;
	public int marginLeft = 30;
	public int marginTop = 30;
	private boolean enabledFlag = true;
	protected boolean selected = false;

	private boolean touchable = true;

	public boolean isTouchable() {
		return this.touchable;
	}

	// The names subclasses use for the context and for the bounds they keep of their layout.
	public Context windowContext, hostContext;
	public com.miraria.mobiletool.Setting.ViewBounds windowBounds, windowRect, layoutBounds, tileBounds, windowParams, tileLayoutParams, layoutInfo;

	/** A window reads the bounds of its layout under these names once its layout is set. */
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		bounds = windowBounds = windowRect = layoutBounds = tileBounds = com.velraNia.Setting.getBounds(params);
	}

	public BaseTileView(Context context) {
		super(context);
		this.context5 = context;
		this.windowContext = context;
		this.hostContext = context;
	}

	/**
	 * Errors, including a missing tag, are swallowed.
	 */
	public void notifyLauncher() {
		try {
			if (Launcher.getLauncher(this.context5) != null)
				Launcher.getLauncher(this.context5).closeWindow(getTag().toString());
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void setVisibility(int newVis) {
		int oldVis = getVisibility();
		super.setVisibility(newVis);

		if (oldVis != newVis) {
			if (newVis != View.VISIBLE)
				onHidden();
			else {
				onShown();
			}
		}
	}

	public boolean isEnabledFlag() {
		return this.enabledFlag;
	}

	public void setEnabledFlag(boolean enabledFlag) {
		this.enabledFlag = enabledFlag;
	}

	public void setResizable(boolean resizable) {
		setEnabledFlag(resizable);
	}

	private boolean draggable = true;

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public boolean isDraggable() {
		return this.draggable;
	}

	public void onInit2() {
	}

	public void initQuery(View view) {
		// The context must be an Activity or this cast throws.
		this.aq = new AQuery((Activity) this.context5, view);
	}

	// Derives item sizes and margins from how many columns of the given width fit the screen.
	public int layoutGrid(int columnWidth) {
		// Padding applies on both sides, hence twice the decor padding.
		int offset = this.context5.getResources().getDimensionPixelSize(R.dimen.decor_padding) * 2;

		// Integer division drops partial columns: 1080 width minus 40 offset over 260 gives 4.
		int columnCount = (Setting.screenWidth - offset) / columnWidth;

		// Example: 2 columns give item 20x16 and margins 10; 1 column shrinks the left margin to
		// 4.
		if (columnCount < 3) {
			int v1 = columnCount * 5;
			this.itemWidth = (v1 * 2);
			this.marginLeft = columnCount * 5;
			this.marginTop = v1;
			this.itemHeight = (columnCount * 4 * 2);
			if (columnCount < 2)
				this.marginLeft = (columnCount * 4);
		} else {
			// Example: 4 columns give item 48x32 and margins 24; 3 columns give 30x18 and 18.
			this.itemWidth = (columnCount * (columnCount >= 4 ? 6 : 5) * 2);
			this.itemHeight = (columnCount * (columnCount >= 4 ? 4 : 3) * 2);
			this.marginTop = (columnCount * 6);
			this.marginLeft = (columnCount * 6);
		}

		return columnCount;
	}

	public void onUpdate() {
	}

	public void onHidden() {
	}

	public void onShown() {
		onShow();
	}

	public void onShow() {
		onOpen();
	}

	public void onOpen() {
		onOpened();
	}

	public void onOpened() {
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public AbsoluteLayout.LayoutParams createLayoutParams() {
		return null;
	}

	public void onRefresh() {
		refresh();
	}

	public void refresh() {
		refreshView();
	}

	public void refreshView() {
		reload();
	}

	public void reload() {
	}

	// One operation ("lay this tile out in these params") under the names the code calls and overrides. A call by
	// any name goes once round the others from the next one on (an override that calls super goes on round) and
	// then sets the params, so it reaches a subclass's override by whichever name it was called.
	public void applyLayoutParams(AbsoluteLayout.LayoutParams lp) {
		nextLayout(0, lp);
	}

	public void updateLayout(AbsoluteLayout.LayoutParams lp) {
		nextLayout(1, lp);
	}

	public void resize(AbsoluteLayout.LayoutParams lp) {
		nextLayout(2, lp);
	}

	public void applyLayout(AbsoluteLayout.LayoutParams lp) {
		nextLayout(3, lp);
	}

	public void relayout(AbsoluteLayout.LayoutParams lp) {
		nextLayout(4, lp);
	}

	public void resizeWindow(AbsoluteLayout.LayoutParams lp) {
		nextLayout(5, lp);
	}

	public void updateLayoutParams(AbsoluteLayout.LayoutParams lp) {
		nextLayout(6, lp);
	}

	public void setWindowLayoutParams(AbsoluteLayout.LayoutParams lp) {
		nextLayout(7, lp);
	}

	public void setWindowLayout(AbsoluteLayout.LayoutParams lp) {
		nextLayout(8, lp);
	}

	public void updateTileLayout(AbsoluteLayout.LayoutParams lp) {
		nextLayout(9, lp);
	}

	public void onLayoutChanged(AbsoluteLayout.LayoutParams lp) {
		nextLayout(10, lp);
	}

	public void layout(AbsoluteLayout.LayoutParams lp) {
		nextLayout(11, lp);
	}

	private int layoutSteps;

	private void nextLayout(int name, AbsoluteLayout.LayoutParams lp) {
		boolean first = layoutSteps == 0;
		try {
			if (++layoutSteps >= 12) {
				setLayoutParams(lp);
				return;
			}
			switch ((name + 1) % 12) {
			case 0: applyLayoutParams(lp); break;
			case 1: updateLayout(lp); break;
			case 2: resize(lp); break;
			case 3: applyLayout(lp); break;
			case 4: relayout(lp); break;
			case 5: resizeWindow(lp); break;
			case 6: updateLayoutParams(lp); break;
			case 7: setWindowLayoutParams(lp); break;
			case 8: setWindowLayout(lp); break;
			case 9: updateTileLayout(lp); break;
			case 10: onLayoutChanged(lp); break;
			default: layout(lp);
			}
		} finally {
			if (first) layoutSteps = 0;
		}
	}

	// Release hook, called when the window closes, under the names subclasses override.
	public void dispose() {
		release();
	}

	public void release() {
		onClose();
	}

	public void onClose() {
		destroy();
	}

	public void destroy() {
		unload();
	}

	public void unload() {
		onDestory();
	}

	public void onDestory() {
		onCloseWindow();
	}

	public void onCloseWindow() {
		setup();
	}

	public void setup() {
		initialize();
	}

	public void initialize() {
		recycle();
	}

	public void recycle() {
		stopPlayback();
	}

	public void stopPlayback() {
	}

	public void resume() {
		onResume();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	// Back key: DraggableLayout.onInit is the hook; subclasses override it under these names.
	@Override
	public void onInit() {
		onBackPressed();
	}

	public void onBackPressed() {
		onBackKey();
	}

	public void onBackKey() {
		onBack();
	}

	public void onBack() {
	}

	public void removeChildByTag(String tag) {
		removeViewByTagQuietly(tag);
	}

	public void close() {
		notifyLauncher();
	}

	public void closeWindow() {
		close();
	}
}
