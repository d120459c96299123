/*
 * Builds a panel for choosing which installed apps appear in the start menu. The upper grid lists
 * every installed app with a checkbox. The lower grid shows the chosen ones, and a text over it
 * appears when nothing is chosen. Both grids share one list of string keys, each the decimal index
 * of an app in the installed-app table. The checkbox listener, the remove callback and both
 * adapters read and change that list. Apps load through a message posted on the current thread's
 * looper. Confirm writes the keys back as a comma-separated config string and asks the launcher to
 * reload the start menu.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.miraria.control.ButtonView;
import com.miraria.control.StyledCheckBox;
import com.miraria.control.StyledTextView;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class StartMenuAppListView extends BaseTileView {
	// 所有应用程序列表
	GridView appGrid;
	// 已选择的应用程序列表
	GridView selectedGrid;
	// 已安装程序
	NoSortHashtable installedApps;
	/**
	 * Context kept for the adapters and listeners that create views and read strings after
	 * construction.
	 */
	Context context88;
	/**
	 * One height unit: the selected grid gets one unit and the all-apps grid two.
	 */
	private int gridHeight;
	private ButtonView confirmButton;
	private ButtonView cancelButton;
	/**
	 * Comma-separated saved selection, read from config at construction and rewritten by
	 * saveAppList.
	 */
	private String savedAppList = "";
	private TextView tipsText;
	private TextView appListDesc;
	private Handler refreshHandler;
	/**
	 * Keys are indexes into installedApps in the order chosen, so they are only meaningful against
	 * the table they were built from.
	 */
	List<String> selectedKeys = new ArrayList<String>();
	private ViewBounds layoutInfo;
	/**
	 * Visible only while selectedKeys is empty; each handler here that changes the selection also
	 * updates it.
	 */
	TextView emptyText;

	public StartMenuAppListView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);

		this.context88 = context;

		this.setLayoutParams(layoutParams);
		layoutInfo = Setting.getBounds(layoutParams);

		// Example: height 900, bottom bar 60, icon size 48 and spacing 10 give (900-60-5-96-10)/3
		// = 243 per unit.
		gridHeight = (layoutParams.height - Setting.bottomBarHeight - 5 - Setting.iconSize * 2 - Setting.spacing) / 3;

		tipsText = Setting.addTextView(context, this,
				context.getString(R.string.StartMenuSetTips), 0, 0,
				layoutParams.width, Setting.rowHeight, true);
		tipsText.setTextColor(Color.BLACK);
		tipsText.setTextSize(Setting.scaleTextSize(14));
		ViewBounds tipsViewInfo = Setting.getBounds(tipsText.getLayoutParams());

		// 所有应用程序列表
		appGrid = new GridView(context);
		// Integer division sets the column count, e.g. screen width 1080 and cell width 200 give 5
		// columns.
		appGrid.setNumColumns(Setting.screenWidth / Setting.appCellWidth);
		appGrid.setTag("lvApp");

		// 检测触屏位置
		appGrid.setOnTouchListener(new AppGridTouchListener3(this, context));

		AbsoluteLayout.LayoutParams appListLP = new AbsoluteLayout.LayoutParams(layoutInfo.width, gridHeight * 2,
				0, tipsViewInfo.bottom);
		this.addView(appGrid, appListLP);
		ViewBounds appGridInfo = Setting.getBounds(appGrid.getLayoutParams());

		appListDesc = Setting.addTextView(context, this,
				context.getString(R.string.StartMenuApplistDesc), 0,
				appGridInfo.bottom, tipsViewInfo.width, tipsViewInfo.height, true);
		appListDesc.setTextColor(Color.BLACK);
		appListDesc.setTextSize(Setting.scaleTextSize(14));
		ViewBounds appListDescViewInfo = Setting.getBounds(appListDesc
				.getLayoutParams());

		selectedGrid = new GridView(context);
		selectedGrid.setNumColumns(Setting.screenWidth / Setting.scaleSize(128));
		selectedGrid.setTag("lvSelected");

		selectedGrid.setOnItemClickListener(new RemoveAppItemClickListener(this,
				context));
		selectedGrid.setOnTouchListener(new SelectedGridTouchListener2(this, context));

		AbsoluteLayout.LayoutParams selectedListLP = new AbsoluteLayout.LayoutParams(layoutInfo.width, gridHeight,
				0, appListDescViewInfo.bottom + Setting.spacing);

		this.addView(selectedGrid, selectedListLP);

		// 确认
		confirmButton = Setting.addButton(context, this, R.drawable.btn_save,
				context.getString(R.string.Confirm), 10, appGridInfo.bottom);
		ViewBounds btnWidth = Setting.measureBounds(confirmButton);

		confirmButton.setOnClickListener(new ConfirmClickListener4(this));

		// 取消
		cancelButton = Setting.addButton(context, this, R.drawable.btn_close,
				context.getString(R.string.Cancel), btnWidth.width * 3 + 10,
				btnWidth.top);

		ViewBounds cancelBtnWidth = Setting.measureBounds(cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener9(this, context));

		// Centres the button pair on the bottom edge. Example: width 720, buttons 200 and 180 and
		// spacing 10 put confirm at x=(720-200-180-10)/2=165. Cancel goes 10 pixels past confirm's
		// right edge.
		confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(btnWidth.width,
				btnWidth.height, (layoutParams.width - btnWidth.width
						- cancelBtnWidth.width - Setting.spacing) / 2,
				layoutParams.height - btnWidth.height));
		ViewBounds confirmBtnParam = Setting.getBounds(confirmButton
				.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBtnWidth.width,
				confirmBtnParam.height, confirmBtnParam.right + 10, confirmBtnParam.top));

		// Read before startRefresh, because the refresh handler parses this field.
		savedAppList = Setting.getConfig(context, "StartMenuAppList", "");
		// The load runs as a later message on this looper, so emptyText, created below, already
		// exists when loadSelectedApps updates it.
		this.startRefresh();

		this.setClickable(true);
		// Touch-downs anywhere on the panel also set the shared menu anchor.
		this.setOnTouchListener(new TouchPositionListener3(this));

		emptyText = Setting.addTextView(context, this,
				context.getString(R.string.StartmenuNoApps), Setting.spacing,
				appListDescViewInfo.bottom + Setting.spacing, layoutInfo.width - Setting.margin,
				gridHeight - Setting.lineHeight, true);
		emptyText
				.setPadding(Setting.spacing, Setting.spacing, Setting.spacing, Setting.spacing);
		emptyText.setTextColor(Color.BLACK);
		emptyText.setBackgroundColor(Color.TRANSPARENT);
		// Raises the empty-state text above the selected grid, which covers the same area.
		emptyText.bringToFront();

	}

	/**
	 * Repeats the constructor's layout math for new bounds by moving the existing views. The
	 * selection and adapters are left as they are.
	 */
	@Override
	public void relayout(AbsoluteLayout.LayoutParams layoutParams) {
		this.setLayoutParams(layoutParams);
		layoutInfo = Setting.getBounds(layoutParams);
		gridHeight = (layoutParams.height - Setting.bottomBarHeight - 5 - Setting.iconSize * 2 - Setting.spacing) / 3;

		tipsText.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width,
				Setting.rowHeight));
		ViewBounds tipsViewInfo = Setting.getBounds(tipsText.getLayoutParams());

		appGrid.setNumColumns(Setting.screenWidth / Setting.appCellWidth);
		AbsoluteLayout.LayoutParams appListLP = new AbsoluteLayout.LayoutParams(layoutInfo.width, gridHeight * 2,
				0, tipsViewInfo.bottom);
		appGrid.setLayoutParams(appListLP);
		ViewBounds appGridInfo = Setting.getBounds(appGrid.getLayoutParams());

		appListDesc.setLayoutParams(Setting.createLayoutParams(0, appGridInfo.bottom,
				tipsViewInfo.width, tipsViewInfo.height));
		ViewBounds appListDescViewInfo = Setting.getBounds(appListDesc
				.getLayoutParams());

		selectedGrid.setNumColumns(Setting.screenWidth / Setting.tileCellWidth);
		AbsoluteLayout.LayoutParams selectedListLP = new AbsoluteLayout.LayoutParams(layoutInfo.width, gridHeight,
				0, appListDescViewInfo.bottom + Setting.spacing);
		selectedGrid.setLayoutParams(selectedListLP);

		emptyText.setLayoutParams(Setting.createLayoutParams(Setting.spacing,
				appListDescViewInfo.bottom + Setting.spacing, layoutInfo.width
						- Setting.margin, gridHeight - Setting.lineHeight));

		// Buttons are measured again so the pair can be re-centred for the new panel width.
		ViewBounds btnWidth = Setting.measureBounds(confirmButton);
		ViewBounds cancelBtnWidth = Setting.measureBounds(cancelButton);

		confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(btnWidth.width,
				btnWidth.height, (layoutParams.width - btnWidth.width
						- cancelBtnWidth.width - Setting.spacing) / 2,
				layoutParams.height - btnWidth.height));
		ViewBounds confirmBtnParam = Setting.getBounds(confirmButton
				.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBtnWidth.width,
				confirmBtnParam.height, confirmBtnParam.right + 10, confirmBtnParam.top));
	}

	// 通过当前线程的消息队列加载应用列表
	private void startRefresh() {
		// Must run on a thread with a looper, normally the UI thread, since Looper.myLooper() is
		// null elsewhere.
		refreshHandler = new RefreshHandler(Looper.myLooper());
		refreshHandler.sendMessage(Message.obtain());
	}

	class RefreshHandler extends Handler {
		public RefreshHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Loads the app table first, because the adapter and loadSelectedApps both resolve
			// entries against this same table.
			installedApps = SystemInfo.getInstalledApps(context88);
			appGrid.setAdapter(new AllAppsAdapter(context88, installedApps));
			loadSelectedApps(savedAppList); 
		}
	};

	// 设置默认已选择应用程序
	private void loadSelectedApps(String savedAppList) {
		// Wrapping in commas and collapsing doubles tolerates missing or extra edge commas.
		// Example: ",a:b^X," becomes ",,a:b^X,,", then ",a:b^X,", which splits to "" and "a:b^X";
		// the empty part is skipped below.
		String[] apps = ("," + savedAppList + ",").replace(",,", ",").split(",");
		for (int i = 0; i < apps.length; i++) {
			for (int j = 0; j < installedApps.size(); j++) {
				SystemInfo.PInfo item = (SystemInfo.PInfo) installedApps
						.getValueAt(j);
				String app = apps[i];
				if (app.equals("")) {
					continue;
				}
				// Skips entries that the splitter turns into null or anything but two parts; only
				// the first part is compared with package:class.
				String[] temps = Setting.splitEntry(app);
				if (temps == null || temps.length != 2) {
					continue;
				}

				if (temps[0].equals(item.pname + ":" + item.cname)) {
					// The key is the table index j as text; the contains check keeps an app listed
					// twice in the saved string from being selected twice.
					String selectAppCheckKey = "" + j;
					if (!selectedKeys.contains(selectAppCheckKey)) {
						selectedKeys.add(selectAppCheckKey);
					}
				}
			}
		}
		emptyText.setVisibility(selectedKeys.size() > 0 ? View.GONE
				: View.VISIBLE);
		selectedGrid.setAdapter(new SelectedAppsAdapter(context88,
				selectedKeys));
	}

	// 保存当前应用程序列表
	final void saveAppList() {
		try {
			// More than seven selections are refused with a message, and nothing is written or
			// reloaded.
			if (selectedKeys.size() > 7) {
				Setting.showMessage(context88,
						context88.getString(R.string.StartMenuAddMoreTen));
				return;
			}
			savedAppList = ",";
			for (int i = 0; i < selectedKeys.size(); i++) {
				// Each key is turned back into its record by index, so the stored form names apps
				// by package and class instead of by table position.
				String index = selectedKeys.get(i);
				SystemInfo.PInfo item = (SystemInfo.PInfo) installedApps
						.getValueAt(Setting.toInt(index));
				// Output format is ",pkg:cls^name,", the same form loadSelectedApps parses.
				savedAppList += item.pname + ":" + item.cname + "^" + item.appname + ",";
			}
			Setting.setConfig(context88, "StartMenuAppList", savedAppList);
			// The reload and notifyLauncher run only after the config is written; any exception
			// ends the save silently.
			if (Launcher.getInstance(context88) != null)
				Launcher.getInstance(context88).reloadStartMenu();
			this.notifyLauncher();
		} catch (Exception e) {

		}

	} 

	/**
	 * Binds each installed app as an icon, a checkbox and a label. The checkbox tag holds the row
	 * position that becomes the selection key.
	 */
	class AllAppsAdapter extends BaseListAdapter {

		// 供外部监听器访问所属视图
		final StartMenuAppListView outer = StartMenuAppListView.this;

		private NoSortHashtable apps;

		AllAppsAdapter(Context ctx, NoSortHashtable parr) {
			apps = parr;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.getValueAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AppListHolder holder;

			if (convertView == null) {
				LinearLayout gv = new LinearLayout(context88);
				convertView = gv;
				gv.setOrientation(LinearLayout.HORIZONTAL);

				holder = new AppListHolder();

				holder.checkBox = new StyledCheckBox(context88);
				// A non-focusable checkbox does not take focus from the grid row, so item clicks
				// on the row still reach the grid.
				holder.checkBox.setFocusable(false);
				holder.checkBox.setFocusableInTouchMode(false);

				holder.checkBox.setTextColor(Color.BLACK);
				holder.checkBox.setSingleLine();

				holder.checkBox.setLayoutParams(new AbsListView.LayoutParams(
						Setting.iconSize, Setting.lineHeight));

				holder.label = new StyledTextView(context88);
				holder.label.setTextColor(Color.BLACK);
				holder.label.setEllipsize(TextUtils.TruncateAt.END);
				holder.label.setSingleLine();
				holder.label.setTextSize(Setting.scaleTextSize(13));
				holder.label
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, Setting.lineHeight));

				holder.icon = new MyImageView(context88);
				holder.icon.setLayoutParams(new AbsListView.LayoutParams(
						Setting.imageSize, Setting.imageSize));
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

				gv.addView(holder.icon);
				gv.addView(holder.checkBox);
				gv.addView(holder.label);
				convertView.setTag(holder);
			} else {
				holder = (AppListHolder) convertView.getTag();
			}

			// Tag and listener are set on every bind, because a recycled row can come back at a
			// different position.
			holder.checkBox.setTag("" + position);
			holder.checkBox.setOnClickListener(new AppCheckListener2(this));

			SystemInfo.PInfo oPInfo = (SystemInfo.PInfo) apps.getValueAt(position);
			if (oPInfo != null) {
				// The checked state comes from selectedKeys on each bind, so a recycled row does
				// not carry over the previous row's tick.
				holder.checkBox.setChecked(selectedKeys.contains("" + position));
				// Passes a limit of ten and a two-dot ellipsis to the settings helper to shorten
				// the label.
				int maxEms = 10;
				String ellipsis = "..";
				String truncatedLabel = Setting.truncate(oPInfo.appname,
						maxEms, ellipsis);
				holder.label.setText(truncatedLabel);
				holder.icon.setImageBitmap(SystemInfo.getAppIcon(context88,
						oPInfo));
			}

			return convertView;
		}

		private class AppListHolder {
			StyledCheckBox checkBox;

			MyImageView icon;
			TextView label;
		}
	}

	/**
	 * Shows each selected key as an icon above the app name by looking its index up in
	 * installedApps; getItem returns the position itself.
	 */
	class SelectedAppsAdapter extends BaseListAdapter {

		private List<String> items;

		SelectedAppsAdapter(Context ctx, List<String> parr) {
			items = parr;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SelectedAppHolder holder;
			if (convertView == null) {
				holder = new SelectedAppHolder();
				LinearLayout gv = new LinearLayout(context88);
				convertView = gv;

				gv.setOrientation(LinearLayout.VERTICAL);
				gv.setGravity(Gravity.CENTER_HORIZONTAL);

				holder.label = new StyledTextView(context88);
				holder.label.setGravity(Gravity.CENTER_HORIZONTAL);
				holder.label.setTextColor(Color.BLACK);
				holder.label.setSingleLine();
				holder.label.setEllipsize(TextUtils.TruncateAt.END);
				holder.label.setTextSize(Setting.scaleTextSize(13));
				holder.label
						.setLayoutParams(new AbsListView.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, Setting.labelHeight));

				holder.icon = new MyImageView(context88);
				holder.icon.setLayoutParams(new AbsListView.LayoutParams(
						Setting.imageSize, Setting.imageSize));
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

				gv.addView(holder.icon);
				gv.addView(holder.label);
				convertView.setTag(holder);
			} else {
				holder = (SelectedAppHolder) convertView.getTag();
			}

			convertView.setVisibility(View.VISIBLE);

			// Example: key "3" shows the fourth app in installedApps.
			SystemInfo.PInfo oPInfo = (SystemInfo.PInfo) installedApps
					.getValueAt(Setting.toInt(items.get(position)));
			// Any failure while binding is swallowed, leaving the row with whatever icon and label
			// it last held.
			try {
				holder.icon.setImageBitmap(SystemInfo
						.getAppIcon(context88, oPInfo));
				holder.label.setText(oPInfo.appname);
			} catch (Exception e) {
			}

			return convertView;
		}

		private class SelectedAppHolder {
			MyImageView icon;
			TextView label;
		}

	}

}
