/*
 * Lets the user pick, from seven fixed side bar ids, which ones go into the ToolBars setting. The
 * constructor stacks a label, the top check list, a second label, a bottom list of the same height
 * and two centered buttons, then init fills the top list with every id and the bottom one with the
 * saved ones. Ticking in the top list runs ToolBarsChangeListener, which rewrites selectedIds and
 * refills the bottom list, while the bottom list's events are ignored. save stores selectedIds,
 * notifies the launcher and confirms; applyLayout repeats the geometry.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.miraria.control.ButtonView;
import com.miraria.control.CheckBoxGroup;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;

public class SideBarSettingView extends BaseTileView {

	private TextView tipView;
	private CheckBoxGroup topList;
	private TextView  bottomTip;
	private ButtonView saveButton, cancelButton;
	private int rowHeight;
	CheckBoxGroup bottomList;
	/**
	 * Comma-wrapped ids such as ",a,b,": the saved choice, then what ToolBarsChangeListener sets.
	 */
	String selectedIds;

	public SideBarSettingView(Context context,
			android.widget.AbsoluteLayout.LayoutParams layoutParams) {
		super(context);

		setLayoutParams(layoutParams);
		// The two lists share what is left after two labels, 60 scaled pixels for buttons and 5
		// pixels. Example: height 600, scale(60) = 60, labels 40: (600 - 60 - 5 - 80) / 2 = 227
		// each.
		rowHeight = (layoutParams.height - Setting.scale(60)
				- 5 - Setting.labelHeight * 2) / 2;
		tipView = Setting.addLabel(context, this, context.getString(R.string.SideBarSetTips),
				0, 0, layoutParams.width, Setting.labelHeight);
		tipView.setTextColor(Color.BLACK);
		tipView.setTextSize(Setting.getFontSize(15));
		topList = Setting.addCheckBoxGroup(
				context,
				this,
				0,
				Setting.getBounds(tipView.getLayoutParams()).bottom,
				layoutParams.width, rowHeight);
		ViewBounds layout = Setting.getBounds(topList.getLayoutParams());
		// Changes in the top list update selectedIds and the bottom list through this listener.
		topList.setListener(new ToolBarsChangeListener(this, new EventPool()));
		bottomTip = Setting.addLabel(context, this, context.getString(R.string.SideBarSelected),
				0, layout.bottom, layoutParams.width,
				Setting.labelHeight);
		bottomTip.setTextColor(Color.BLACK);
		bottomTip.setTextSize(Setting.getFontSize(15));
		// Given layout.height, the top list's height, so both lists are equal.
		bottomList = Setting.addCheckBoxGroup(
				context,
				this,
				0,
				Setting.getBounds(bottomTip.getLayoutParams()).bottom,
				layoutParams.width, layout.height);
		layout = Setting.getBounds(bottomList.getLayoutParams());
		bottomList.setListener(new NoopEventListener(this, new EventPool()));
		// The buttons start at provisional spots so their sizes can be read, then are moved to the
		// bottom below.
		saveButton = Setting.addButton(context, this, R.drawable.btn_save,
				context.getString(R.string.Confirm), 10, layout.bottom
						+ Setting.margin);
		ViewBounds buttonLayout = Setting.getViewBounds(saveButton);
		saveButton.setOnClickListener(new SideBarSaveListener(this));
		cancelButton = Setting.addButton(context, this, R.drawable.btn_close,
				context.getString(R.string.Cancel), 10
						+ buttonLayout.width * 2, buttonLayout.top);
		// Save holds the cancel button's bounds; only its width is used.
		ViewBounds Save = Setting.getViewBounds(cancelButton);
		cancelButton.setOnClickListener(new SideBarCancelListener(this,context));
		// Centers both buttons with a 10 pixel gap on the bottom edge. Example: width 480, buttons
		// 100 each: save at (480 - 210) / 2 = 135, cancel at 245, leaving 135 on each side.
		saveButton.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(buttonLayout.width, buttonLayout.height, (layoutParams.width - buttonLayout.width - Save.width - 10) / 2, layoutParams.height - buttonLayout.height));
		// Re-read so cancel follows save's new right edge.
		buttonLayout = Setting.getBounds(saveButton.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Save.width, buttonLayout.height, buttonLayout.right + 10, buttonLayout.top));
		// Runs last because it fills both lists created above.
		init();
	}

	/**
	 * The top list offers the side bars of the desktop's side bar menu, the saved ones checked and
	 * shown in the bottom list.
	 */
	private void init() {
		NoSortHashtable bars = new NoSortHashtable();
		bars.put("SideBarWeather", context.getString(R.string.ex_flauncher_menu_simple0));
		bars.put("SideBarWeatherStyle1", context.getString(R.string.ex_flauncher_menu_simple));
		bars.put("SideBarCalendar", context.getString(R.string.ex_flauncher_menu_high));
		bars.put("SideBarCalendarStyle1", context.getString(R.string.ex_flauncher_menu_calendar));
		bars.put("SideBarNotesStyle1", context.getString(R.string.ex_flauncher_menu_note));
		bars.put("SideBarMobileCircleIcon", context.getString(R.string.ex_flauncher_menu_mobilecircle));
		bars.put("SideBarClock", context.getString(R.string.ex_flauncher_menu_clock));
		selectedIds = Setting.getConfig(context, "ToolBars", "");
		topList.setItems(bars, selectedIds, true, true, true);
		// The bottom list starts from whatever the top list reports as checked after setItems.
		bottomList.populate(topList.getCheckedItems(), selectedIds, false);
	}
	/**
	 * Saves selectedIds as they are; if the top list never changed, the saved choice stays.
	 */
	final void save()
	{
	 // Written as is, so unticking every top item saves ",".
	 Setting.saveSetting(context, "ToolBars", selectedIds);
	 notifyLauncher();
	 Setting.showMessage(context, context.getString(R.string.SideBarSetOK));
	}

	/**
	 * Repeats the constructor's geometry for new bounds, calling relayout on the lists and keeping
	 * their items and selectedIds; each view is placed from the bounds of the one above, so the
	 * order matters.
	 */
	@Override
	public void applyLayout(AbsoluteLayout.LayoutParams layoutParams)
	{
		setLayoutParams(layoutParams);
		rowHeight = (layoutParams.height - Setting.scale(60)
				- 5 - Setting.labelHeight * 2) / 2;
		tipView.setLayoutParams(Setting.makeLayoutParams(0, 0, layoutParams.width, Setting.labelHeight));
		ViewBounds tipViewBounds =Setting.getBounds(tipView.getLayoutParams());
		topList.relayout(Setting.makeLayoutParams(0, tipViewBounds.bottom, layoutParams.width, rowHeight));
		ViewBounds topViewBounds =Setting.getBounds(topList.getLayoutParams());
		bottomTip.setLayoutParams(Setting.makeLayoutParams(0, topViewBounds.bottom, layoutParams.width, Setting.labelHeight));
		ViewBounds bottomTipBounds = Setting.getBounds(bottomTip.getLayoutParams());
		// The bottom list takes the top list's new height, keeping them equal.
		bottomList.relayout(Setting.makeLayoutParams(0, bottomTipBounds.bottom, layoutParams.width, topViewBounds.height));

		ViewBounds buttonLayout = Setting.getViewBounds(saveButton);
		ViewBounds cancelLayout = Setting.getViewBounds(cancelButton);

		// Same centering as in the constructor, using the buttons' current sizes.
		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonLayout.width, buttonLayout.height, (layoutParams.width - buttonLayout.width - cancelLayout.width - 10) / 2, layoutParams.height - buttonLayout.height));
		buttonLayout = Setting.getBounds(saveButton.getLayoutParams());

		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelLayout.width, buttonLayout.height, buttonLayout.right + 10, buttonLayout.top));

	}

}
