/*
 * Builds a panel where the user ticks installed apps and shortcut functions that the launcher's
 * desktop config does not already hold, then writes the choice back to the launcher. The
 * constructor lays out a tip label, a two-row app grid, a second label, the shortcut grid and
 * three bottom buttons, then calls loadApps, which reads the config, filters both lists and
 * attaches AppAdapter and ShortcutAdapter. Selections live as position strings in selectedApps and
 * selectedShortcuts, which every row bind reads to set its checkbox. save turns those positions
 * into entries, checks them against the launcher's free icon space and stores them; applyLayout
 * repeats the geometry for new bounds.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.miraria.control.ButtonView;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledCheckBox;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.SystemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DesktopIconEditor extends BaseTileView {

	/**
	 * Editor bounds from the layout params, read for the grids' width and, when no shortcuts are
	 * offered, for half the editor's height.
	 */
	private com.miraria.mobiletool.Setting.ViewBounds layout;
	private TextView tipView;
	private GridView appGrid;
	private TextView functionTipView;
	private GridView selectedGrid;
	/**
	 * Height of one grid row: the editor height minus the button bar, spacing and padding, split
	 * in three; the app grid takes two of them.
	 */
	private int rowHeight;
	/**
	 * Installed apps not yet on the desktop, in the order AppAdapter shows them; the positions in
	 * selectedApps index into it, so it must not be rebuilt or reordered while selections stand.
	 */
	private NoSortHashtable appTable;
	private ButtonView saveButton, helpButton, cancelButton;
	/**
	 * Rebuilt by each save and holds only the app entries; the shortcut entries are joined to it
	 * when stored.
	 */
	private String config = "";
	/**
	 * Selected app rows as decimal position strings such as "3", turned back into indexes by save
	 * with Setting.toInt.
	 */
	List<String> selectedApps = new ArrayList<String>();
	/**
	 * Selected shortcut rows as position strings into shortcuts, kept in click order as
	 * ShortcutItemClickListener appends them.
	 */
	List<String> selectedShortcuts = new ArrayList<String>();
	/**
	 * One map per offered shortcut with keys "Code" and "Name"; ShortcutAdapter holds this same
	 * list.
	 */
	private List<Map<String, Object>> shortcuts = new ArrayList<Map<String, Object>>();
	private Context context;
	/**
	 * Launcher desktop config read once in loadApps; both filters search it as one plain string.
	 */
	private String existingEntries = "";

	/**
	 * Recomputes every position for new bounds in the constructor's order, since each view is
	 * placed from the bounds of the one above or beside it; views, adapters and selections stay.
	 * The app grid goes back to two rows here, as updateEmptyState is not run again.
	 */
	@Override
	public void applyLayout(AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(layoutParams);
		layout = Setting.getBounds(layoutParams);

		// Example: height 600, bar 60, spacing 10, padding 5 gives (600 - 60 - 5 - 30 - 10) / 3 =
		// 165, so the app grid is 330 high.
		rowHeight = (layoutParams.height - Setting.buttonBarHeight - 5
				- Setting.buttonSpacing * 3 - Setting.smallPadding * 2) / 3;
		tipView.setLayoutParams(Setting.makeLayoutParams(0, 0, layoutParams.width, Setting.labelHeight));
		ViewBounds tipLayout = Setting.getViewBounds(tipView);

		// Integer division: a 720 wide screen with cells 80 wide gives 720 / 160 = 4 columns.
		appGrid.setNumColumns(Setting.screenWidth / (Setting.cellWidth * 2));
		appGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(layout.width,
				rowHeight * 2, 0, tipLayout.bottom));

		ViewBounds appGridLayout = Setting.getViewBounds(appGrid);

		functionTipView.setLayoutParams(Setting.makeLayoutParams(0, appGridLayout.bottom, tipLayout.width,
				tipLayout.height));

		ViewBounds textLayout = Setting.getViewBounds(functionTipView);
		
		selectedGrid.setNumColumns(Setting.screenWidth / (Setting.cellWidth * 2));
		selectedGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(layout.width,
				rowHeight, 0, textLayout.bottom + Setting.smallPadding));

		// Sizes read before the buttons move; only their widths and height are used.
		ViewBounds buttonLayout = Setting.getViewBounds(saveButton);
		ViewBounds helpLayout = Setting.getViewBounds(helpButton);
		ViewBounds cancelLayout = Setting.getViewBounds(cancelButton);

		// Centers the save, help and cancel group on the bottom edge. Example: width 480, buttons
		// 100 each, spacing 10: save at (480 - 300 - 10) / 2 = 85, help at 195, cancel at 305.
		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				buttonLayout.width, buttonLayout.height, (layoutParams.width
						- buttonLayout.width - helpLayout.width - cancelLayout.width - Setting.buttonSpacing * 1) / 2,
				layoutParams.height - buttonLayout.height));

		// Re-read so help is placed from save's new right edge, not its old one.
		buttonLayout = Setting.getViewBounds(saveButton);
		
		helpButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				helpLayout.width, buttonLayout.height, 10 + buttonLayout.right,
				buttonLayout.top));

		// Re-read for the same reason before cancel is placed after help.
		helpLayout = Setting.getViewBounds(helpButton);

		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				cancelLayout.width, helpLayout.height, 10 + helpLayout.right,
				helpLayout.top));
		
		// Final shortcut grid height runs from just below the function label to Setting.margin
		// above the buttons, replacing the one-row height set above.
		selectedGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(
				layout.width, helpLayout.top - textLayout.bottom
						- Setting.margin, 0, textLayout.bottom + Setting.smallPadding));

	}

	/**
	 * Builds and places the views and wires their listeners, then loads the lists; loadApps comes
	 * last because it needs both grids and functionTipView to exist.
	 */
	@SuppressWarnings({ "deprecation", "rawtypes" })
	public DesktopIconEditor(Context context, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);

		this.context = context;
		setLayoutParams(layoutParams);
		layout = Setting.getBounds(layoutParams);

		rowHeight = (layoutParams.height - Setting.buttonBarHeight - 5
				- Setting.buttonSpacing * 3 - Setting.smallPadding * 2) / 3;
		tipView = Setting.addTextView(context, this,
				context.getString(R.string.SelectDesktopIconTips), 0, 0,
				layoutParams.width, Setting.labelHeight, true);
		tipView.setTextColor(0xFF999999);
		tipView.setPadding(Setting.smallPadding, 0, 0, 0);
		tipView.setTextSize(Setting.getFontSize(12));

		ViewBounds tipLayout = Setting.getViewBounds(tipView);

		appGrid = new GridView(context);
		appGrid.setNumColumns(Setting.screenWidth / (Setting.cellWidth * 2));
		// Touches here close launcher popups and set the menu anchor before the grid handles them.
		appGrid.setOnTouchListener(new AppTouchListener(this, context));

		appGrid.setTag("lvApp");
		this.addView(appGrid, new AbsoluteLayout.LayoutParams(layout.width,
				rowHeight * 2, 0, tipLayout.bottom));

		ViewBounds scrollerLayout = Setting.getViewBounds(appGrid);

		functionTipView = Setting.addTextView(context, this, context.getString(R.string.DeskFunctionList),
				0,
				scrollerLayout.bottom, tipLayout.width, tipLayout.height, true);
		functionTipView.setTextColor(0xFF999999);
		functionTipView.setTextSize(Setting.getFontSize(12));
		
		functionTipView.setPadding(Setting.smallPadding, 0, 0, 0);

		ViewBounds textLayout = Setting.getViewBounds(functionTipView);

		selectedGrid = new GridView(context);
		selectedGrid.setNumColumns(Setting.screenWidth / (Setting.cellWidth * 2));
		selectedGrid.setOnTouchListener(new SelectedTouchListener(this, context));
		
		this.addView(selectedGrid, new AbsoluteLayout.LayoutParams(layout.width, rowHeight, 0,
				textLayout.bottom + Setting.smallPadding));
		
		selectedGrid.setTag("lvSelected");
		selectedGrid.setVisibility(View.VISIBLE);

		// The buttons are first added at provisional spots only so their sizes can be read; the
		// setLayoutParams calls further down move all three to the bottom.
		saveButton = Setting.addButton(context, this, R.drawable.btn_save,
				context.getString(R.string.Confirm), 10,
				scrollerLayout.bottom + 5);

		ViewBounds buttonLayout = Setting.getViewBounds(saveButton);
		
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		helpButton = Setting.addButton(context, this, R.drawable.btn_help,
				context.getString(R.string.BtnHelp), 10
						+ buttonLayout.width * 2,
				buttonLayout.top);

		ViewBounds helpLayout = Setting.getViewBounds(helpButton);
			
		helpButton.setOnClickListener(new HelpClickListener(this, context));

		cancelButton = Setting.addButton(context, this, R.drawable.btn_close,
				context.getString(R.string.Cancel), 10
						+ buttonLayout.width * 3,
				buttonLayout.top);
		ViewBounds cancelLayout = Setting.getViewBounds(cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener(this, context));

		// Same centering as in applyLayout, using the sizes just read.
		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				buttonLayout.width, buttonLayout.height, (layoutParams.width
						- buttonLayout.width - helpLayout.width - cancelLayout.width- Setting.buttonSpacing * 1) / 2,
				layoutParams.height - buttonLayout.height));

		buttonLayout = Setting.getViewBounds(saveButton);

		helpButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				helpLayout.width, buttonLayout.height, 10 + buttonLayout.right,
				buttonLayout.top));

		helpLayout = Setting.getViewBounds(helpButton);

		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				cancelLayout.width, helpLayout.height, 10 + helpLayout.right,
				helpLayout.top));
		
		// Stretches the shortcut grid down to the buttons, as applyLayout does.
		selectedGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(
				layout.width, helpLayout.top - textLayout.bottom
						- Setting.margin, 0, textLayout.bottom + Setting.smallPadding));

				
		// Runs after every view exists, since it sets both adapters and may hide functionTipView.
		loadApps();

	}

	/**
	 * Fills appTable and shortcuts and attaches both adapters, but only when a launcher is found;
	 * no launcher, or any exception, leaves the grids without adapters and appTable possibly null,
	 * with no message shown.
	 */
	@SuppressWarnings({ "rawtypes" })
	private void loadApps() {

		try {
			if (Launcher.getLauncher(context) != null) {

				existingEntries = Launcher.getLauncher(context)
						.getDesktopConfig();

				NoSortHashtable dt = SystemInfo.getInstalledApps(context);
				appTable = new NoSortHashtable();
				for (int i = 0; i < dt.size(); i++) {
					String code = (String) dt.keyAt(i);
					SystemInfo.PInfo file = (SystemInfo.PInfo) dt.valueAt(i);
					// Keys look like package:class, and the entry drops the package from the class
					// part. Example: com.example.app:com.example.app.Main gives
					// com.example.app/.Main. A key without ':' throws here and the catch below
					// abandons the whole load.
					String entry = code.split(":")[0] + "/"
							+ code.split(":")[1].replace(code.split(":")[0], "");

					// A plain substring test: an app is also left out when its entry occurs inside
					// a longer one, as com.example.app/.Main does inside
					// com.example.app/.MainActivity.
					if (existingEntries.indexOf(entry) == -1) {
						appTable.put(code, file);
					}

				}

				// Runs before the adapters are built, since ShortcutAdapter and updateEmptyState
				// read the list it fills.
				loadShortcuts();

				appGrid.setAdapter(new AppAdapter(context, appTable));
				selectedGrid.setAdapter(new ShortcutAdapter(context, shortcuts));
				updateEmptyState();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 切换“快捷功能区”显示状态
	 */
	private void updateEmptyState() {
		// Only hides: with no shortcuts to offer, the shortcut grid and its label vanish and the
		// app grid keeps its top and width but takes half the editor height, e.g. 300 of 600.
		// Nothing here shows them again.
		if (shortcuts.size() <= 0) {
			selectedGrid.setVisibility(View.INVISIBLE);
			functionTipView.setVisibility(View.INVISIBLE);
			ViewBounds appLayout = Setting.getViewBounds(appGrid);
			appGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(
					appLayout.width, layout.height / 2, appLayout.left, appLayout.top));
			appLayout = Setting.getViewBounds(appGrid);
		}
	}

	/**
	 * Appends each shortcut whose code is not already on the desktop; shortcuts is never cleared
	 * first, so a second call would list every one twice.
	 */
	private void loadShortcuts() {

		NoSortHashtable shortcuts_temp = Setting.getShortcutTable();
		for (int i = 0; i < shortcuts_temp.size(); i++) {
			String code = (String) shortcuts_temp.keyAt(i);
			String name = (String) shortcuts_temp.valueAt(i);
			// A code X is skipped when the text android.wincustome.X; appears anywhere in the
			// config.
			if (existingEntries.indexOf("android.wincustome." + code + ";") == -1) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Code", code);
				map.put("Name", name);
				shortcuts.add(map);
			}
		}
		// ShortcutAdapter.getView later looks each code up again through Setting.getShortcutTable,
		// so the table it returns then must still hold every listed code.
		shortcuts_temp.clear();

	}

	/**
	 * Turns the selected positions into desktop entries, refuses when they outnumber the
	 * launcher's free icon spaces, and otherwise stores them through saveDesktopConfig; the window
	 * stays open.
	 */
	final void save() {

		config = "";
		int num = 0;
		// Each app adds favorite,<pname>,<cname>: in selectedApps order; every position must still
		// index appTable.
		for (int i = 0; i < selectedApps.size(); i++) {
			int selectedIndex = Setting.toInt(selectedApps.get(i));
			SystemInfo.PInfo pi = (SystemInfo.PInfo) appTable
					.valueAt(selectedIndex);

			config += "favorite," + pi.pname + ","
					+ pi.cname + ":";
			num++;
		}

		String selectedConfig = "";

		// Shortcuts follow as fixshortcut,<Code>,<Name>:, so one app and one shortcut give
		// favorite,p,c:fixshortcut,k,n:.
		for (int i = 0; i < selectedShortcuts.size(); i++) {
			int selectedIndex = Setting.toInt(selectedShortcuts.get(i));
			Map<String, Object> map = shortcuts.get(selectedIndex);

			selectedConfig += "fixshortcut," + map.get("Code").toString() + ","
					+ map.get("Name").toString() + ":";

			num++;
		}

		// remember the config
		try {

			if (Launcher.getLauncher(context) != null) {
				int space_count = Launcher.getLauncher(context)
						.getFreeIconSpace();

				// num counts apps and shortcuts together; with 3 selected and 2 free spaces the
				// message shows 2 and nothing is saved or notified.
				if (num > space_count) {
					Setting.showMessage(context,
							context.getString(
									R.string.set_desktopicon_space_notenogth,
									space_count));
					return;
				}

				Launcher.getLauncher(context)
						.saveDesktopConfig(config + selectedConfig);
			}
		} catch (Exception e) {
		}
		// Reached after a save, when no launcher is found, or after a swallowed exception; only
		// the space check returns before it.
		notifyLauncher();
	}

	/**
	 * Binds appTable to the app grid by position, so row position, item id and the strings in
	 * selectedApps all name the same index.
	 */
	@SuppressWarnings("rawtypes")
	class AppAdapter extends BaseListAdapter {
		private NoSortHashtable apps;

		/**
		 * The context argument is not kept; rows use the editor's context field.
		 */
		private AppAdapter(Context context, NoSortHashtable apps) {
			this.apps = apps;
		}

		// Lets the item click listeners reach the editor's selection list
		DesktopIconEditor getEditor() {
			return DesktopIconEditor.this;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.valueAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a horizontal row of icon, checkbox and label once per recycled view and caches
		 * the children in a holder tag; every call then rebinds the data and the click listener
		 * for the current position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppViewHolder holder;
			if (convertView == null) {
				convertView = new LinearLayout(context);
				((LinearLayout) convertView)
						.setOrientation(LinearLayout.HORIZONTAL);
				holder = new AppViewHolder();

				holder.checkBox = new StyledCheckBox(context);
				
				// The checkbox only shows state: it is disabled and unfocusable, and setChecked
				// below sets it from selectedApps.
				holder.checkBox.setFocusable(false);
				holder.checkBox.setFocusableInTouchMode(false);
				holder.checkBox.setEnabled(false);
				holder.checkBox.setTextColor(Color.BLACK);
				holder.checkBox.setSingleLine();
				holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				holder.label = new StyledTextView(context);
				holder.label.setTextColor(Color.BLACK);
				holder.label.setTextSize(Setting.getFontSize(13));
				holder.label.setSingleLine();
				holder.label.setEnabled(false);
				holder.label.setEllipsize(TextUtils.TruncateAt.END);
				holder.label.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, Setting.listItemHeight));
				holder.label.setGravity(Gravity.CENTER_VERTICAL);

				holder.icon = new MyImageView(context);
				holder.icon.setEnabled(false);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						Setting.iconSize, Setting.iconSize);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				layoutParams.rightMargin = Setting.iconMargin;
				holder.icon.setLayoutParams(layoutParams);
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				((LinearLayout) convertView).addView(holder.icon);
				((LinearLayout) convertView).addView(holder.checkBox);
				((LinearLayout) convertView).addView(holder.label);

				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
			}

			// Set on every bind, not just on creation, because a recycled row may now stand for
			// another position.
			convertView.setOnClickListener(new AppItemClickListener4(this,
					position));

			SystemInfo.PInfo data = (SystemInfo.PInfo) apps
					.valueAt(position);

			// Positions are compared as strings, so position 3 is looked up as "3".
			holder.checkBox.setChecked(selectedApps.contains(position + ""));
			holder.label.setText(Setting.truncate(data.appname, 10, ".."));
			Bitmap bmp =SystemInfo.getAppIcon(context, data);

			holder.icon.setImageBitmap(bmp);

			return convertView;
		}

		/**
		 * Child views of one row, stored as the row's tag so a recycled row skips building them
		 * again.
		 */
		@SuppressWarnings("unused")
		private class AppViewHolder {
			CheckBox checkBox;
			TextView label;
			MyImageView icon;

		}
	}

	/**
	 * Binds the shortcuts list to the shortcut grid; it holds the editor's own list, and the
	 * positions in selectedShortcuts index it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	class ShortcutAdapter extends BaseListAdapter {
		@SuppressWarnings("rawtypes")
		private List<Map<String, Object>> items;

		private ShortcutAdapter(
				Context context2,
				@SuppressWarnings("rawtypes") List<Map<String, Object>> items) {

			this.items = items;
		}

		// Lets the item click listeners reach the editor's selection list
		DesktopIconEditor getEditor() {
			return DesktopIconEditor.this;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// Same row layout and recycling as AppAdapter.getView, checked from selectedShortcuts and
		// titled through Setting.getShortcutTitle.
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShortcutViewHolder holder;
			if (convertView == null) {
				convertView = new LinearLayout(context);
				((LinearLayout) convertView)
						.setOrientation(LinearLayout.HORIZONTAL);

				holder = new ShortcutViewHolder();

				holder.checkBox = new StyledCheckBox(context);
				holder.checkBox.setFocusable(false);
				holder.checkBox.setEnabled(false);
				holder.checkBox.setFocusableInTouchMode(false);
				holder.checkBox.setTextColor(Color.BLACK);
				holder.checkBox.setSingleLine();
				holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	 
				holder.label = new StyledTextView(context);
				holder.label.setTextColor(Color.BLACK);
				holder.label.setTextSize(Setting.getFontSize(13));
				holder.label.setEnabled(false);
				holder.label.setSingleLine();
				holder.label.setGravity(Gravity.CENTER_VERTICAL);
				holder.label.setEllipsize(TextUtils.TruncateAt.END);
				holder.label.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, Setting.listItemHeight));

				holder.icon = new MyImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						Setting.iconSize, Setting.iconSize);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				layoutParams.rightMargin = Setting.iconMargin;
				holder.icon.setEnabled(false);
				holder.icon.setLayoutParams(layoutParams);
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				((LinearLayout) convertView).addView(holder.icon);
				((LinearLayout) convertView).addView(holder.checkBox);
				((LinearLayout) convertView).addView(holder.label);

				convertView.setTag(holder);
			} else {
				holder = (ShortcutViewHolder) convertView.getTag();
			}

			convertView.setOnClickListener(new ShortcutItemClickListener(this,
					position));

			Map<String, Object> map = items.get(position);

			holder.checkBox
					.setChecked(selectedShortcuts.contains(position + ""));
			holder.label.setText(Setting.getShortcutTitle(context,
					map.get("Code").toString()));

			// The icon path comes from the table value for this code, so the code must be in the
			// table; this runs before the try.
			String path = Setting.getIconPath(Setting.getShortcutTable().get(map.get("Code").toString()).toString());

			// An OutOfMemoryError while decoding is swallowed and leaves the image as it was, so a
			// recycled row can keep another shortcut's icon.
			try {

				File file = new File(path);
				// A file at that path wins; otherwise the icon is chosen from the name, lowercased
				// with the device's default locale.
				if (file.exists()) {
					Bitmap bmp = BitmapFactory.decodeFile(path);
					holder.icon.setImageBitmap(bmp);

				} else {
					String icon = Setting.getIconName(context, map
							.get("Name").toString().toLowerCase(Locale.getDefault()));
					holder.icon.setImageBitmap(Setting.loadIcon(context,
							icon));
				}
			} catch (java.lang.OutOfMemoryError e) {
			}

			return convertView;
		}

		// Child views of one shortcut row, cached in the row's tag.
		@SuppressWarnings("unused")
		private class ShortcutViewHolder {
			com.miraria.control.StyledCheckBox checkBox;
			TextView label;
			MyImageView icon;
		}
	}
}
