/*
 * Builds a start-menu panel from three parts: a narrow menu column that widens on demand, an
 * alphabetical app list with letter headers and pinned apps on top, and a grid of resizable tiles
 * ("magnets") in a ScrollCellLayout. Tile state lives in magnetList as PInfo objects, and each
 * tile view carries its PInfo as its tag, so position changes made through either one reach the
 * list. That list is written to a file under Setting.dataPath with Java serialization after edits.
 * The constructors build the views (initViews, then initLifeArea). loadAppList fills the app list
 * and magnet list, and refreshMagnets turns the list into views. Drag events swap tiles and
 * re-place the tiles they displace through findCell.
 */
package com.velraNia.control;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velraNia.PinyinComparator;
import com.velraNia.PinyinHelper;
import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.velraNia.StartMenuAllAppsAdapter;
import com.velraNia.launcher.CellLayout;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.MagnetImageView;
import com.velraNia.widget.ScrollCellLayout;
import com.miraria.control.AppShortcuts;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.SystemInfo.PInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StartMenuView2 extends AppMenuView {

	ImageView menuIcon;
	ListView menuList;
	ListView appsList;
	/**
	 * Built in initViews while appList is still unassigned; the app list itself is filled later by
	 * loadAppList.
	 */
	StartMenuAllAppsAdapter appAdapter;
	MenuAdapter menuAdapter;
	/**
	 * Ordered as a pinned section under a tips header, followed by apps sorted by letter, each
	 * group preceded by a PInfo whose appname is "Letter" and which serves as a header row.
	 */
	List<SystemInfo.PInfo> appList;
	private PinyinComparator lifeHelper;
	Context ctx;
	private AbsoluteLayout.LayoutParams layoutParams;
	/**
	 * Parallel to facebookLabels: position i of the menu list shows icon i with label i, so both
	 * arrays must keep the same length and order.
	 */
	private int[] facebookIcons = { R.drawable.icon_startmenu11,
			R.drawable.icon_startmenu4, R.drawable.icon_startmenu3,
			R.drawable.icon_startmenu2, R.drawable.icon_startmenu1 };
	private String[] facebookLabels;
	private FontedTextView titleText;
	ScrollCellLayout cellLayout;
	/**
	 * Null until initMagnetList runs, and set back to null on detach, so the next initMagnetList
	 * reloads it from the saved file.
	 */
	List<SystemInfo.PInfo> magnetList;

	/**
	 * The tile currently being dragged; set by MagnetDragStarter and cleared when the drag ends.
	 */
	MagnetImageView draggedView;
	/**
	 * Indexed by a tile's position in magnetList modulo 8; refreshMagnets overwrites the first
	 * three entries with tileColor.
	 */
	int[] tileColors = { 0xFF2675EC, 0xFF2675EC, 0xFF2675EC, 0xFF107C0F,
			0xFFDC3C00, 0xFF80397B, 0xFFFDD116, 0xFF505050 };
	/**
	 * Sort letters that have at least one header in the app list; showLetterGrid highlights only
	 * these letters.
	 */
	private List<String> letterKeys;
	MyImageView background;

	public StartMenuView2(Context context, AbsoluteLayout.LayoutParams params,
			ViewGroup parentView_value) {
		super(context, params);
		this.parentView = parentView_value;
		this.ctx = context;
		this.layoutParams = params;
		this.facebookLabels = new String[] {
				context.getString(R.string.MenuUserCenter),
				context.getString(R.string.DeskConfig),
				context.getString(R.string.menu_help),
				context.getString(R.string.menu_app_settings),
				context.getString(R.string.MenuReboot) };

		// The background is added before any other child, so it is drawn behind the list and the
		// tile grid.
		int topY = 0;
		background = new MyImageView(context);
		this.addView(background,
				new AbsoluteLayout.LayoutParams(params.width, params.height, 0,
						topY));

		background.setImageResource(R.drawable.bg_startmenu);

		initViews();
		initLifeArea(context, params);
		refreshContent();
	}

	/**
	 * Same setup as the three-argument constructor, except parentView comes from the launcher's
	 * root layout and stays unset when no launcher is found.
	 */
	public StartMenuView2(Context context, AbsoluteLayout.LayoutParams params) {
		super(context, params);
		this.layoutParams = params;
		if (Launcher.getLauncher(context) != null)
			this.parentView = Launcher.getLauncher(context).rootLayout;
		this.ctx = context;
		this.facebookLabels = new String[] {
				context.getString(R.string.MenuUserCenter),
				context.getString(R.string.DeskConfig),
				context.getString(R.string.menu_help),
				context.getString(R.string.menu_app_settings),
				context.getString(R.string.MenuReboot) };

		int topY = 0;

		background = new MyImageView(context);
		this.addView(background,
				new AbsoluteLayout.LayoutParams(params.width, params.height, 0,
						topY));

		background.setImageResource(R.drawable.bg_startmenu);
		initViews();
		initLifeArea(context, params);
		refreshContent();
	}

	@Override
	public void onStylesChanged() {
		// The update runs on the shared background executor, so a style change does not block the
		// UI thread.
		BackgroundExecutor.getInstance().execute(new StartMenuDelayedUpdate(this));
	}

	/** Reloads the app list and tiles off the UI thread. */
	final void refreshMenu() {
		BackgroundExecutor.getInstance().execute(new StartMenuDelayedUpdate(this));
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	/**
	 * Feeds the letter-jump grid; a selected letter is drawn fully white and an unselected one
	 * translucent.
	 */
	private class LetterAdapter extends SafeUnregisterAdapter {
		private ArrayList<LetterItem> items;

		public LetterAdapter(Context context, ArrayList<LetterItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class LetterHolder {
			public FontedTextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView;
			LetterHolder holder;
			// Recycled item views keep their LetterHolder in the tag, so only the text and colour
			// change when a view is reused.
			if (convertView == null) {
				holder = new LetterHolder();
				holder.label = new FontedTextView(ctx);
				holder.label.setGravity(Gravity.CENTER);
				holder.label.setSingleLine();
				holder.label.setTextSize(Setting.scaleFont(11));
				holder.label.setPadding(0, Setting.itemSpacing, 0,
						Setting.itemSpacing);
				holder.label
						.setBackgroundResource(R.drawable.startmenu_listview_item_click_selector);
				itemView = holder.label;
				itemView.setTag(holder);
			} else {
				itemView = convertView;
				holder = (LetterHolder) itemView.getTag();
			}
			LetterItem item_value = items.get(position);
			if (item_value.selected)
				holder.label.setTextColor(0xFFFFFFFF);
			else
				holder.label.setTextColor(0x60FFFFFF);

			holder.label.setText(item_value.label);
			return itemView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Feeds the left menu column; the expanded flag is toggled by animateListWidth.
	 */
	class MenuAdapter extends SafeUnregisterAdapter {

		private int[] icons = null;

		private boolean expanded = false;

		public MenuAdapter(Context context, int[] m) {
			this.icons = m;
		}

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			return icons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class MenuHolder {
			public FontedTextView label;
			MyImageView icon;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}

		/**
		 * Each row has a square icon followed by a single-line label; the icon is built once per
		 * recycled view, and only the image and text are updated afterwards.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView;
			MenuHolder holder;

			if (convertView == null) {
				holder = new MenuHolder();

				LinearLayout itemLayout = new LinearLayout(ctx);
				itemView = itemLayout;
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				itemLayout.setGravity(Gravity.CENTER_VERTICAL);

				holder.icon = new MyImageView(ctx);
				holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Example: with a panel width of 1000, the icon is 66 px square inside a 100 px
				// column, and the left padding (100 − 66) / 2 = 17 centres it, matching the menu
				// toggle icon placed in initViews.
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
						layoutParams.width / 15, layoutParams.width / 15);
				iconParams.gravity = Gravity.CENTER_VERTICAL;
				holder.icon.setLayoutParams(iconParams);
				itemLayout.setPadding((layoutParams.width / 10 - layoutParams.width / 15) / 2, Setting.menuItemSpacing, 0, Setting.menuItemSpacing);

				itemLayout.addView(holder.icon);

				holder.label = new FontedTextView(ctx);
				holder.label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				holder.label.setTextColor(0xffffffff);
				holder.label.setSingleLine();
				holder.label.setTextSize(Setting.scaleFont(12));
				holder.label.setPadding(Setting.labelSpacing, 0, 0, 0);

				LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				labelParams.gravity = Gravity.CENTER_VERTICAL;
				holder.label.setLayoutParams(labelParams);
				itemLayout.addView(holder.label);

				itemLayout
						.setBackgroundResource(R.drawable.startmenu_listview_item_click_selector);

				itemView.setTag(holder);
			} else {
				itemView = convertView;

				holder = (MenuHolder) itemView.getTag();
			}

			if (icons != null) {
				holder.icon.setImageResource(icons[position]);
			}
			// When a user is logged in, the first row shows the user name instead of its fixed
			// label.
			if (position == 0 && Setting.isLoggedIn(ctx)) {
				holder.label.setText(Setting.userName);
			} else {
				holder.label.setText(facebookLabels[position]);
			}

			if (expanded) {
				itemView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				itemView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}

			return itemView;
		}
	}

	/**
	 * Inflates the start-menu layout and sizes its menu column, app list and toggle icon from the
	 * panel width, then wires the click, long-click and touch listeners.
	 */
	private void initViews() {
		View container = View.inflate(ctx,
				R.layout.layout_windows10_startmenu, null);
		menuIcon = (ImageView) container.findViewById(R.id.iv_menu);
		menuList = (ListView) container.findViewById(R.id.lv_menu);
		appsList = (ListView) container.findViewById(R.id.lv_apps);
		appAdapter = new StartMenuView.AppAdapter(ctx, appList, Setting.panelIconSize);
		menuAdapter = new MenuAdapter(ctx, facebookIcons);
		// The container takes width/2.2 of the panel (1100 → 500 px) and starts height/71 below
		// the top, leaving the right side for the title and tiles.
		this.addView(container, new AbsoluteLayout.LayoutParams(
				(int) (layoutParams.width / 2.2f), layoutParams.height
						- layoutParams.height / 71, 0,
				layoutParams.height / 71));
		appsList.setAdapter(appAdapter);
		menuList.setAdapter(menuAdapter);

		menuIcon.setOnClickListener(new ToggleClickListener(this));

		container.setOnTouchListener(new ToggleTouchListener(this));

		ViewGroup.LayoutParams menuListLayoutParams = menuList
				.getLayoutParams();
		// The menu column is width/10 wide and the app list gets the same left margin, so the
		// collapsed column sits exactly beside the list.
		menuListLayoutParams.width = layoutParams.width / 10;
		menuList.setLayoutParams(menuListLayoutParams);
		FrameLayout.LayoutParams applistLayoutParams = (FrameLayout.LayoutParams) appsList
				.getLayoutParams();
		applistLayoutParams.leftMargin = layoutParams.width / 10;
		appsList.setLayoutParams(applistLayoutParams);
		FrameLayout.LayoutParams menuImageViewLayoutParams = (FrameLayout.LayoutParams) menuIcon
				.getLayoutParams();
		menuImageViewLayoutParams.width = layoutParams.width / 15;
		menuImageViewLayoutParams.height = layoutParams.width / 15;

		menuImageViewLayoutParams.topMargin = Setting.itemSpacing;
		// Centres the toggle icon in the menu column with the same formula the menu rows use for
		// their padding.
		menuImageViewLayoutParams.leftMargin = (layoutParams.width / 10 - layoutParams.width / 15) / 2;

		menuIcon.setLayoutParams(menuImageViewLayoutParams);
		appsList.setOnItemClickListener(new AppItemClickListener3(this));
		appsList.setOnItemLongClickListener(new AppItemLongClickListener3(this));
		menuList.setOnItemClickListener(new StartMenuItemClickListener(this));

	}

	/**
	 * Toggles the menu column between width/10 and five times that, animating from its current
	 * width over 200 ms.
	 */
	void animateListWidth(final MenuAdapter adapter,
			final ListView listView) {
		adapter.setExpanded(!adapter.isExpanded());
		// Brought to the front so the widened column draws over the app list that starts at the
		// same x offset.
		listView.bringToFront();

		// finalWidth is read from the panel-size field before the local of the same name below
		// shadows it; the local is the list's own params, which the update listener resizes.
		int finalWidth = layoutParams.width / 10;
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// Example: with a panel width of 1000, the expanded width is 100 × 5 = 500 and the
		// collapsed width is 100; the dark background is set only on the way out.
		if (adapter.isExpanded()) {
			listView.setBackgroundColor(0xff222222);
			finalWidth = finalWidth * 5;

			adapter.notifyDataSetChanged();
		}
		ValueAnimator widthAnim = ValueAnimator.ofFloat(
				layoutParams.width, finalWidth);
		widthAnim
				.addUpdateListener(new ListWidthAnimatorUpdate(this, layoutParams, listView));

		widthAnim.addListener(new ListFadeEndListener(this, adapter, listView));

		widthAnim.setDuration(200);
		widthAnim.start();
	}

	/**
	 * Adds the "life" title and the tile grid to the right of the list container, both starting at
	 * x = width/2.2.
	 */
	private void initLifeArea(Context context, AbsoluteLayout.LayoutParams params) {
		this.ctx = context;
		lifeHelper = new PinyinComparator();

		this.titleText = new FontedTextView(context);
		titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleText.setPadding(0, Setting.titlePadding, 0, 0);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(Setting.scaleFont(11));
		titleText.setText(R.string.title_life);

		// The title is height titleHeight at y = itemSpacing; its bounds are then read to place
		// the grid just below it.
		AbsoluteLayout.LayoutParams clockParams = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, Setting.titleHeight,
				(int) (params.width / 2.2), Setting.itemSpacing);
		this.addView(titleText, clockParams);
		com.miraria.mobiletool.Setting.ViewBounds titleBounds = Setting.getViewBounds(titleText);

		cellLayout = new ScrollCellLayout(context);
		// Each tile cell is width/6 square with magnetSpacing gaps between cells.
		cellLayout.setGridMetrics(
				params.width / 6,  params.width / 6,  Setting.magnetSpacing,  Setting.magnetSpacing, 3, 18);

		// The grid starts height/71 below the title's bottom edge and is width/1.5 wide.
		AbsoluteLayout.LayoutParams gridLayoutParams = new AbsoluteLayout.LayoutParams(
				(int) (params.width / 1.5), params.height,
				(int) (params.width / 2.2),
				titleBounds.bottom + params.height / 71);
		this.addView(cellLayout, gridLayoutParams);

		setPadding(0, 0, 0, 1);
	}

	/**
	 * Clears and drops the app list, letter keys and magnet list, so after reattaching they are
	 * rebuilt rather than reused.
	 */
	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();
		if (appList != null) {
			appList.clear();
			appList = null;
		}

		if (letterKeys != null) {
			letterKeys.clear();
			letterKeys = null;
		}

		if (magnetList != null) {
			magnetList.clear();
			magnetList = null;
		}
	}

	/**
	 * Builds a tile record; pname holds either a package name or, for "custom" tiles, an intent
	 * URI string, and iconURI names the icon for custom tiles.
	 */
	private SystemInfo.PInfo createPInfo(int cellX, int cellY, int spanX,
			int spanY, String label, String pname, String cname, String type,
			String iconURI) {
		PInfo pinfo = new PInfo();
		pinfo.cellX = cellX;
		pinfo.cellY = cellY;
		pinfo.spanX = spanX;
		pinfo.spanY = spanY;
		pinfo.appname = label;
		pinfo.pname = pname;
		pinfo.cname = cname;
		pinfo.iconName = iconURI;
		pinfo.type = type;
		return pinfo;
	}

	/**
	 * Creates one tile view for pinfo and adds it to the grid at pinfo's cell and span; index only
	 * selects the colour.
	 */
	private void addMagnetView(SystemInfo.PInfo pinfo, int index) {
		if (pinfo == null)
			return;
		MagnetImageView magnetImageView = new MagnetImageView(ctx);

		magnetImageView.setBackgroundColor(tileColors[index
				% tileColors.length]);
		// Custom tiles load their icon by name through the bitmap cache, using IconBitmapProvider
		// when it is not cached; app tiles load the icon by package and class.
		if (pinfo.type.equals("custom"))
			magnetImageView.setIcon(BitmapCache.getInstance(ctx)
					.getOrLoad(pinfo.iconName, new IconBitmapProvider(this, pinfo)));
		else
			magnetImageView.setIcon(BitmapCache.getInstance(ctx)
					.loadBitmap(pinfo.pname, pinfo.cname));
		magnetImageView.setTag(pinfo);
		magnetImageView.setSpanY(pinfo.spanY);
		// The size code comes from the span: 2×2 → 2, 2×1 → 1, 1×1 → 0; any spanY over 1 counts as
		// the large size.
		magnetImageView.setTileSize(pinfo.spanY > 1 ? 2 : pinfo.spanX > 1 ? 1 : 0);
		magnetImageView.setOnMagnetClickListener(new MagnetItemClick(this, pinfo));
		magnetImageView.setOnLongClickListener(new MagnetItemLongClick(this, pinfo, magnetImageView));

		magnetImageView.setOnDragStartListener(new MagnetDragStarter(this, magnetImageView));
		// Prefixing "" turns a null appname into the text "null" instead of passing null.
		magnetImageView.setLabel("" + pinfo.appname);
		CellLayout.LayoutParams relayouParams = new CellLayout.LayoutParams(
				pinfo.cellX, pinfo.cellY, pinfo.spanX, pinfo.spanY);
		magnetImageView.setLayoutParams(relayouParams);
		cellLayout.addView(magnetImageView);

		// Every tile is a drop target, so DRAG_ENTERED fires on whichever tile the dragged one
		// passes over.
		magnetImageView.setOnDragListener(new MagnetDragListener());
	}

	/**
	 * Sets the grid height to the lowest occupied row: for example, tiles ending at cellY 3 with
	 * span 2 give 3 + 2 = 5 rows.
	 */
	private void updateRowCount() {
		int maxH = 0;
		for (int i = 0; i < this.magnetList.size(); i++) {
			SystemInfo.PInfo pInfo = magnetList.get(i);
			if (pInfo != null && maxH < pInfo.cellY + pInfo.spanY) {
				maxH = pInfo.cellY + pInfo.spanY;
			}
		}
		cellLayout.setPageCount(maxH);
	}

	/**
	 * Drops all tile views and re-places every tile with allocateCell in list order, then saves
	 * the new positions.
	 */
	final void relayoutMagnets() {

		cellLayout.removeAllViews();

		cellLayout.setAnimateChanges(true);
		int maxH = 0;
		for (int i = 0; i < this.magnetList.size(); i++) {
			SystemInfo.PInfo pInfo = magnetList.get(i);
			if (pInfo == null)
				continue;

			// Each tile is added before the next one is allocated, so later tiles see the earlier
			// ones as occupied; list order therefore decides who gets the upper cells.
			int[] cellStartXy = allocateCell(pInfo.spanX, pInfo.spanY);
			pInfo.cellX = cellStartXy[0];
			pInfo.cellY = cellStartXy[1];

			if (maxH < pInfo.cellY + pInfo.spanY) {
				maxH = pInfo.cellY + pInfo.spanY;
			}
			addMagnetView(pInfo, i);
		}

		// Animation is enabled only while the views are being re-added, then switched off so later
		// single changes do not animate.
		cellLayout.setAnimateChanges(false);

		cellLayout.setPageCount(maxH);

		saveMagnets();

	}

	// Moves the lowest magnet of the given size up into the first free cell above it.
	private void moveMagnet(int cellX, int cellY) {
		// cellX and cellY here are a span width and height, passed on as w and h to findCell,
		// which returns the first top-left cell where such a tile fits.
		int[] cellStartXy = findCell(cellX, cellY, false);
		if (cellStartXy != null) {

			// Example: with 5 rows and the free slot at row 4, 4 ≥ 5 − 1, so nothing lies below
			// the slot and the method stops.
			if (cellStartXy[1] >= cellLayout.getPageCount() - 1)
				return;
			// Scans from the bottom-right corner upward, so the first matching tile found is the
			// lowest one.
			moveLine: for (int y = cellLayout.getPageCount() - 1; y >= 0; y--) {
				for (int x = cellLayout.getRowCount() - 1; x >= 0; x--) {
					View v = cellLayout.findCellAt(x, y);
					if (v != null) {
						CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) v
								.getLayoutParams();
						// Only tiles with exactly this span, lying below the free slot, are moved;
						// the view's layout params and its PInfo are updated together.
						if (layoutParams.cellHSpan == cellX
								&& layoutParams.cellVSpan == cellY
								&& layoutParams.cellY > cellStartXy[1]) {
							SystemInfo.PInfo pInfo = (SystemInfo.PInfo) v
									.getTag();
							if (pInfo != null) {
								layoutParams.cellX = cellStartXy[0];
								pInfo.cellX = cellStartXy[0];
								layoutParams.cellY = cellStartXy[1];
								pInfo.cellY = cellStartXy[1];
								v.setLayoutParams(layoutParams);
							}
							// At most one tile moves per call.
							break moveLine;
						}
					}
				}
			}
		}
	}

	/**
	 * Opens a popup with remove, resize and restore entries; each entry is its text followed by
	 * ":" and a key, and the nested array forms a resize submenu of three sizes.
	 */
	void showMagnetMenu(final SystemInfo.PInfo pinfo,
			final MagnetImageView magnetImageView) {
		if (pinfo == null)
			return;

		Object[] ItemInfo = {
				ctx.getString(R.string.menu_remove_magnet)
						+ ":menu_remove_magnet",
				ctx.getString(R.string.startmenu_resize)
						+ ":startmenu_resize",
				ctx.getString(R.string.MenuRestoreToDefault)
						+ ":MenuRestoreToDefault",
				new Object[] {
						ctx.getString(R.string.menu_resize)
								+ ":menu_resize",
						new Object[] {
								ctx.getString(R.string.menu_resize_small)
										+ ":menu_resize_small",
								ctx.getString(R.string.menu_resize_in)
										+ ":menu_resize_in",
								ctx.getString(R.string.menu_big)
										+ ":menu_big" } } };
		final PopupMenuPanel MenuPanel_1 = new PopupMenuPanel(ctx,
				ItemInfo);
		MenuPanel_1.setTag("MenuPanel_1");
		// MagnetMenuEvent receives the tile record and its view, so menu actions can change both.
		MenuPanel_1.setListener(new MagnetMenuEvent(this, Objects.requireNonNull(new EventPool()), pinfo, magnetImageView));
		// The panel is added to the launcher's root layout; if no launcher exists the menu is not
		// shown, and any exception while adding is swallowed.
		try {
			if (Launcher.getLauncher(ctx) != null)
				Launcher.getLauncher(ctx).rootLayout
						.addView(MenuPanel_1);
		} catch (Exception e) {

		}
	}

	/**
	 * Applies pinfo's current cell and span to the view, redraws the grid and saves.
	 */
	void updateMagnetLayout(MagnetImageView magnetImageView,
			SystemInfo.PInfo pinfo) {
		if (pinfo == null)
			return;

		CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(
				pinfo.cellX, pinfo.cellY, pinfo.spanX, pinfo.spanY);
		magnetImageView.setLayoutParams(layoutParams);
		cellLayout.invalidate();
		saveMagnets();
	}

	@Override
	public void onMagnetAdded(String label, String pname, String cname,
			String type, String iconURI) {

		// New tiles always start as 1×1 in the first empty cell, and a row is added when the grid
		// is full.
		int[] startXy = firstFreeCell();
		cellLayout.setAnimateChanges(true);
		// The list and the view share one PInfo, so resizing or removing the tile reaches the list.
		SystemInfo.PInfo pinfo = createPInfo(startXy[0], startXy[1], 1, 1, label, pname,
				cname, type, iconURI);
		magnetList.add(pinfo);
		addMagnetView(pinfo, magnetList.size() - 1);
		updateRowCount();

		saveMagnets();
		cellLayout.setAnimateChanges(false);
	}

	private int[] firstFreeCell() {
		return findFreeCell(true);
	}

	/**
	 * Scans row by row, left to right. Example: with 2 rows of 3 cells all filled and resize true,
	 * the page count grows to 3 and {0, 2} is returned; with resize false, null is returned.
	 */
	private int[] findFreeCell(boolean resize) {
		for (int y = 0; y < cellLayout.getPageCount(); y++) {
			for (int x = 0; x < cellLayout.getRowCount(); x++) {
				View v = cellLayout.findCellAt(x, y);
				if (v == null) {
					return new int[] { x, y };
				}
			}
		}
		if (resize) {
			cellLayout
					.setPageCount(cellLayout.getPageCount() + 1);

			return new int[] { 0, cellLayout.getPageCount() - 1 };
		}
		return null;
	}

	/**
	 * Finds a place for a w×h tile, growing the grid when no place exists.
	 */
	private int[] allocateCell(int w, int h) {
		return findCell(w, h, true);
	}

	private int[] findCell(int w, int h, boolean resize) {
		for (int y = 0; y < cellLayout.getPageCount(); y++) {
			for (int x = 0; x < cellLayout.getRowCount(); x++) {
				View v = cellLayout
						.findCellOverlapping(x, y, w, h);
				// A cell qualifies only when the w×h area from it is empty and also fits
				// horizontally: with w = 2 and 3 columns, x = 2 is rejected because 2 + 2 > 3.
				if (v == null && x + w <= cellLayout.getRowCount()) {
					return new int[] { x, y };
				}
			}
		}
		// Even with resize false, a failed search adds h rows before returning null.
		cellLayout
				.setPageCount(cellLayout.getPageCount() + h);
		if (resize) {
			return new int[] { 0, cellLayout.getPageCount() - h };
		}
		return null;
	}

	/**
	 * Handles drag events on each tile. Entering a tile swaps it with the dragged one and
	 * re-places the tiles they now cover. Ending the drag compacts wide and large tiles upward and
	 * saves.
	 */
	class MagnetDragListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View hover, DragEvent e) {

			boolean ret = false;
			switch (e.getAction()) {
			// Returning true on STARTED registers this tile for the rest of the drag's events.
			case DragEvent.ACTION_DRAG_STARTED:
				ret = true;
				break;
			case DragEvent.ACTION_DROP:
				if (draggedView != null)
					draggedView.setAlpha(1f);
				ret = true;
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				if (draggedView != null) {
					// Pulls the lowest 2×1 tile and then the lowest 2×2 tile up into the first
					// space that fits them, before the row count is recomputed and the layout
					// saved.
					moveMagnet(2, 1);
					moveMagnet(2, 2);
					updateRowCount();
					draggedView.setAlpha(1f);
					draggedView = null;
					saveMagnets();
				}
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				ret = true;
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				// Swap the hovered magnet with the dragged one and relocate the magnets they now overlap.
				View target = (View) e.getLocalState();

				if (hover != null && hover != target) {
					MagnetImageView hoverView = (MagnetImageView) hover;
					PInfo dragInfo = (PInfo) hoverView.getTag();
					if (dragInfo == null)
						return false;
					// dragInfo holds the hovered tile's record and hoverInfo the dragged tile's;
					// each records the other's bottom-right cell.
					int hoverLastX = dragInfo.cellX + dragInfo.spanX - 1;

					int hoverLastY = dragInfo.cellY + dragInfo.spanY - 1;

					if (target != null) {

						PInfo hoverInfo = (PInfo) target
								.getTag();
						int targetX = 0, targetY = 0;

						if (hoverInfo != null) {

							targetX = hoverInfo.cellX + hoverInfo.spanX - 1;

							targetY = hoverInfo.cellY + hoverInfo.spanY - 1;

							hoverInfo.cellX = hoverLastX;

							hoverInfo.cellY = hoverLastY;
						}

						// Example: hovered 1×1 at (0,0) and dragged 2×1 at (1,0) give hoverLast
						// (0,0) and target (2,0), so the dragged tile moves to (0,0) and the
						// hovered one to (2,0). Without a dragged record, the hovered tile goes to
						// (0,0).
						dragInfo.cellX = targetX;

						dragInfo.cellY = targetY;

						// A tile that would overhang the right edge is shifted one column left: at
						// x = 2 with span 2 and 3 columns, 2 + 2 > 3 becomes x = 1.
						if (hoverInfo != null) {
							if (hoverInfo.cellX + hoverInfo.spanX > cellLayout.getRowCount())
								hoverInfo.cellX--;
						}

						// Other tiles found under the two new areas are collected. Those with any
						// span of 2 go to fixedViews and are re-placed last, after the smaller
						// ones.
						ArrayList<View> resetViews = new ArrayList<View>();
						ArrayList<View> resetViews2 = new ArrayList<View>();
						ArrayList<View> fixedViews = new ArrayList<View>();

						if (hoverInfo != null) {
							for (int x = hoverInfo.cellX; x < hoverInfo.cellX
									+ hoverInfo.spanX; x++) {
								for (int y = hoverInfo.cellY; y < hoverInfo.cellY
										+ hoverInfo.spanY; y++) {

									View v = cellLayout.findCellAt(
											x, y);
									if (v != null && v != target) {

										CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v
												.getLayoutParams();
										if (lp.cellVSpan != 2 && lp.cellHSpan != 2)
											resetViews2.add(v);
										else
											fixedViews.add(v);
									}
								}
							}
						}
						if (hoverView != null) {

							if (dragInfo.cellX + dragInfo.spanX > cellLayout
									.getRowCount())
								dragInfo.cellX--;

							for (int x = dragInfo.cellX; x < dragInfo.cellX
									+ dragInfo.spanX; x++) {
								for (int y = dragInfo.cellY; y < dragInfo.cellY
										+ dragInfo.spanY; y++) {

									View v = cellLayout.findCellAt(
											x, y);
									if (v != null && v != target) {

										CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v
												.getLayoutParams();
										if (lp.cellVSpan != 2 && lp.cellHSpan != 2)
											resetViews.add(v);
										else
											fixedViews.add(v);
									}
								}
							}

							// Only the dragged view's layout is applied directly; every collected
							// tile is then given the first space allocateCell finds for its span.
							CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(
									hoverInfo.cellX, hoverInfo.cellY,
									hoverInfo.spanX, hoverInfo.spanY);

							target.setLayoutParams(layoutParams);

							for (View v : resetViews) {

								PInfo el_pInfo = (PInfo) v.getTag();
								int[] cellStartXy = allocateCell(el_pInfo.spanX,
										el_pInfo.spanY);
								el_pInfo.cellX = cellStartXy[0];
								el_pInfo.cellY = cellStartXy[1];

								CellLayout.LayoutParams el_layoutParams = new CellLayout.LayoutParams(
										el_pInfo.cellX, el_pInfo.cellY,
										el_pInfo.spanX, el_pInfo.spanY);
								v.setLayoutParams(el_layoutParams);
							}

							for (View v : resetViews2) {

								PInfo el_pInfo = (PInfo) v.getTag();
								int[] cellStartXy = allocateCell(el_pInfo.spanX,
										el_pInfo.spanY);
								el_pInfo.cellX = cellStartXy[0];
								el_pInfo.cellY = cellStartXy[1];

								CellLayout.LayoutParams el_layoutParams = new CellLayout.LayoutParams(
										el_pInfo.cellX, el_pInfo.cellY,
										el_pInfo.spanX, el_pInfo.spanY);

								v.setLayoutParams(el_layoutParams);
							}

							for (View v : fixedViews) {
								PInfo el_pInfo = (PInfo) v.getTag();

								int[] cellStartXy = allocateCell(el_pInfo.spanX,
										el_pInfo.spanY);
								el_pInfo.cellX = cellStartXy[0];
								el_pInfo.cellY = cellStartXy[1];

								CellLayout.LayoutParams el_layoutParams = new CellLayout.LayoutParams(
										el_pInfo.cellX, el_pInfo.cellY,
										el_pInfo.spanX, el_pInfo.spanY);
								v.setLayoutParams(el_layoutParams);
							}

							updateRowCount();
						}
					}

				}
				// ENTERED returns false whether or not a swap happened.
				ret = false;
				break;
			}

			return ret;
		}

	}

	/**
	 * Puts the pinned apps at the top of appList under a header with the tips label. It returns
	 * the pinned list, or null when any step throws.
	 */
	private ArrayList<PInfo> loadPinnedApps() {
		try {

			NoSortHashtable _mainAppList = SystemInfo
					.getAppTable(ctx);

			ArrayList<PInfo> pinnedAppList = new ArrayList<PInfo>();
			// The preference is a comma-separated list. Only items containing "^" count, and their
			// text before "^" must equal "package:class" of an installed app.
			String json = Setting.getPrefString(ctx,
					"StartMenuAppList", "");
			// An empty preference splits into a single empty item with no "^", so nothing matches
			// and the recommended apps are used instead.
			String[] items = json.split(",");
			for (int i = 0; i < items.length; i++) {

				String item = items[i];
				if (item.contains("^")) {
					String label = item.split("\\^")[0];
					for (int ai = 0; ai < _mainAppList.size(); ai++) {
						SystemInfo.PInfo pInfo = (SystemInfo.PInfo) _mainAppList.getValueAt(ai);
						if (pInfo == null)
							continue;
						if (label.equals(pInfo.pname + ":" + pInfo.cname)) {
							pinnedAppList.add(pInfo);
							break;
						}
					}
				}
			}

			if (pinnedAppList.size() <= 0) {

				Map.Entry[] recomedApps = JsonParser
						.getRecommendedApps(ctx);
				if (recomedApps != null) {
					int i = 0;
					// The check i > 6 stops after seven matched apps; recommended entries are
					// matched by package name only, taking the first app of that package.
					for (int ri = 0; ri < recomedApps.length; ri++) {
						if (i > 6)
							break;
						String pnameCnames = recomedApps[ri].getKey()
								.toString();
						for (int ai = 0; ai < _mainAppList.size(); ai++) {
							SystemInfo.PInfo pInfo = (SystemInfo.PInfo) _mainAppList.getValueAt(ai);
							if (pInfo == null)
								continue;
							if (pnameCnames.equals(pInfo.pname)) {
								pinnedAppList.add(pInfo);
								i++;
								break;
							}
						}
					}
				}
			}
			// Pinned apps go in front of the letter groups, and the tips header is inserted at
			// index 0 above them.
			appList.addAll(0, pinnedAppList);
			SystemInfo.PInfo spliteLabel = new SystemInfo.PInfo();
			spliteLabel.setSortLetter(ctx
					.getString(R.string.common_tips));
			spliteLabel.appname = "Letter";
			appList.add(0, spliteLabel);
			letterKeys.add(spliteLabel.getSortLetter());
			return pinnedAppList;
		} catch (Exception e) {

			return null;
		}
	}

	// Inserts a "Letter" header entry in front of each group of apps sharing an initial letter.
	private List<PInfo> insertLetterHeaders(List<PInfo> source) {

		// Inserts one header before the first app, then one at each place where the sort letter
		// changes. It then calls loadPinnedApps, which requires letterKeys to be non-null and
		// source to be appList.
		if (source == null || source.size() <= 0)
			return source;

		if (letterKeys == null)
			letterKeys = new ArrayList<String>();

		PInfo pInfo = source.get(0);
		if (pInfo != null) {
			SystemInfo.PInfo spliteLabel = new SystemInfo.PInfo();
			spliteLabel.setSortLetter(pInfo.getSortLetter());
			spliteLabel.appname = "Letter";
			source.add(0, spliteLabel);
			letterKeys.add(spliteLabel.getSortLetter());
		}

		// Example: letters A, A, B become [A-hdr, A, A, B]. At i = 2, i + 1 is the last index and
		// A ≠ B, so [A-hdr, A, A, B-hdr, B] is returned. A single app becomes [A-hdr, A].
		for (int i = 0; i < source.size(); i++) {

			PInfo current = source.get(i);
			PInfo next = source.get(i + 1);

			if (i + 1 == source.size() - 1) {

				if (current != null && next != null
						&& !current.getSortLetter().equals(next.getSortLetter())) {

					SystemInfo.PInfo spliteLabel = new SystemInfo.PInfo();
					spliteLabel.setSortLetter(next.getSortLetter());
					spliteLabel.appname = "Letter";
					source.add(i + 1, spliteLabel);
					letterKeys.add(spliteLabel.getSortLetter());
				}
				loadPinnedApps();
				return source;
			} else if (current != null && next != null
					&& !current.getSortLetter().equals(next.getSortLetter())) {

				SystemInfo.PInfo spliteLabel = new SystemInfo.PInfo();
				spliteLabel.setSortLetter(next.getSortLetter());
				spliteLabel.appname = "Letter";
				source.add(i + 1, spliteLabel);
				letterKeys.add(spliteLabel.getSortLetter());
				// Skips the header just inserted, so the next comparison starts from it.
				i++;
			}
		}

		loadPinnedApps();
		return source;
	}

	/**
	 * Sets each app's sort letter from the first character of its pinyin: a pinyin starting with
	 * "w" gives "W", and a non-letter or empty pinyin gives "#". The same PInfo objects go into a
	 * new list.
	 */
	static List<PInfo> buildLetterIndex(ArrayList<PInfo> applist) {

		if (applist == null)
			return null;

		List<PInfo> appIndex = new ArrayList<PInfo>();

		for (int i = 0; i < applist.size(); i++) {
			PInfo pInfo = applist.get(i);

			String pinyin = null;

			if (pInfo != null && pInfo.appname != null)

				pinyin = PinyinHelper.getInstance().getPinyin((pInfo.appname.toString()));

			if (!TextUtils.isEmpty(pinyin)) {
				String zm = pinyin.substring(0, 1).toUpperCase();
				if (zm.matches("[A-Z]")) {
					pInfo.setSortLetter(zm.toUpperCase());
				} else {
					pInfo.setSortLetter("#");
				}
			} else {
				pInfo.setSortLetter("#");
			}
			appIndex.add(pInfo);
		}
		return appIndex;
	}

	/**
	 * Hiding collapses the menu column first if it is expanded; the platform visibility change is
	 * applied last in both cases.
	 */
	@Override
	public void setVisibility(int flag) {
		if (flag == View.INVISIBLE) {
			if (menuAdapter != null && menuAdapter.isExpanded()) {

				animateListWidth(menuAdapter, menuList);
			}

		} else if (flag == View.VISIBLE) {
			// The panel starts scale(476) lower, transparent and stretched to 1.7 in height, then
			// slides up and fades in over 200 ms while the height settles with an overshoot over
			// 350 ms.
			this.setTranslationY(Setting.scale(476));
			this.setAlpha(0f);
			this.setScaleY(1.7f);
			this.setPivotY(0.7f);
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator translateAniat = ObjectAnimator.ofFloat(this,
					"translationY", 0);
			translateAniat.setDuration(200);
			translateAniat.setInterpolator(new DecelerateInterpolator());

			ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1);
			alphaAnim.setDuration(200);

			ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(this, "scaleY", 1);
			scaleAnim.setInterpolator(new OvershootInterpolator());
			scaleAnim.setDuration(350);

			animatorSet.play(translateAniat).with(scaleAnim).with(alphaAnim);
			animatorSet.addListener(new StartMenuAnimEndListener(this));
			animatorSet.start();

		}
		super.setVisibility(flag);
	}

	/**
	 * Replaces the tile file with the serialized magnetList; failures are only printed, so the
	 * previous file may already be deleted when writing fails.
	 */
	public void saveMagnets() {

		String fileName = Setting.dataPath + "startmenu_magnets_file";
		File file = new File(fileName);
		try {
			if (file.exists())
				file.delete();
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file);// save
			ObjectOutputStream outputStream = new ObjectOutputStream(

			fileOutputStream);
			outputStream.writeObject(magnetList);
			outputStream.close();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (StreamCorruptedException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Reads one serialized list from the file. It returns null when the file is missing or reading
	 * or casting fails; the element type is not checked here.
	 */
	@SuppressWarnings("unchecked")
	public static List<PInfo> loadMagnets(File file) {
		if (!file.exists()) {
			return null;
		}
		ArrayList<PInfo> list = null;
		try {
			// Read object using ObjectInputStream
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);

			// Read an object
			Object stored = ois.readObject();

			list = (ArrayList<PInfo>) stored;

			ois.close();
			fis.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Loads the serialized app list, derives sort letters, sorts it, and adds letter headers and
	 * pinned apps. It then prepares the magnet list and posts StartMenuRefreshTask to the desktop
	 * view, which runs it on the UI thread.
	 */
	final void loadAppList() {
		appList = buildLetterIndex((ArrayList<PInfo>) loadMagnets(AppIconInfo
				.getAppListFile(ctx)));

		if (appList == null)
			return;

		// If sorting throws, the list keeps its loaded order and the headers follow that order.
		try {
			Collections.sort(appList, lifeHelper);
		} catch (Exception e) {

		}
		appList = insertLetterHeaders(appList);
		try {
			// Errors while preparing tiles or posting the refresh are swallowed, leaving the app
			// list already built.
			initMagnetList();
			if (Launcher.getLauncher(ctx) != null)
				Launcher.getLauncher(ctx).getDesktopView()
						.post(new StartMenuRefreshTask(this));
		} catch (Exception e) {

		}
	}

	/**
	 * Shared by all instances; refreshMagnets applies it to the first three tile colours.
	 */
	public static int tileColor = 0xFF2675EC;

	/**
	 * Rebuilds the tile views from their stored cells without re-allocating, and sizes the grid to
	 * the lowest tile.
	 */
	final void refreshMagnets() {
		cellLayout.removeAllViews();
		int maxH = 0;
		// A tileColor of 0 falls back to the default blue.
		if (tileColor == 0)
			tileColor = 0xFF2675EC;

		tileColors[0] = tileColor;
		tileColors[1] = tileColor;
		tileColors[2] = tileColor;

		if (magnetList != null)
			for (int i = 0; i < this.magnetList.size(); i++) {
				SystemInfo.PInfo pInfo = magnetList.get(i);
				if (pInfo == null)
					continue;

				if (maxH < pInfo.cellY + pInfo.spanY) {
					maxH = pInfo.cellY + pInfo.spanY;
				}
				addMagnetView(pInfo, i);
			}

		cellLayout.setPageCount(maxH);

	}

	/**
	 * The first call loads the saved tiles with animation on, and later calls only turn animation
	 * off. When no saved list can be read, a default layout is built.
	 */
	private void initMagnetList() {
		if (magnetList == null) {
			cellLayout.setAnimateChanges(true);
			String fileName = Setting.dataPath + "startmenu_magnets_file";
			magnetList = loadMagnets(new File(fileName));
		} else
			cellLayout.setAnimateChanges(false);
		if (magnetList == null) {
			magnetList = new ArrayList<PInfo>();
			String[] labelArray = ctx.getResources().getStringArray(
					R.array.ex_ar_recom);
			for (int i = 0; i < 8; i++) {

				if (i == 0) {
					// Custom tiles store, as pname, the URI of an intent whose action is
					// "android.wincustome." plus a key, "##" and the label with any "##" removed.
					Intent tileIntent = new Intent("android.wincustome."
							+ "DeskMyComputer##"
							+ ctx.getString(R.string.DeskMyComputer)
									.replace("##", ""));
					// The eight default tiles fill columns 0–2 of rows 0–3: a 2×1 at (1,0), a 2×2
					// at (0,1), and 1×1 tiles elsewhere.
					magnetList.add(createPInfo(0, 0, 1, 1, labelArray[0],
							tileIntent.toUri(0).toString(), "", "custom",
							"desktop_mycomputer"));

				} else if (i == 1) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "MenuApplist##"
							+ ctx.getString(R.string.MenuApplist)
									.replace("##", ""));
					magnetList.add(createPInfo(1, 0, 2, 1, labelArray[3],
							tileIntent.toUri(0).toString(), "", "custom",
							"desktop_applist"));

				} else if (i == 2) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "DeskPhone##"
							+ Setting.getStringByName(ctx, "DeskPhone").replace(
									"##", ""));
					magnetList.add(createPInfo(0, 1, 2, 2,
							Setting.getStringByName(ctx, "DeskPhone"), tileIntent
									.toUri(0).toString(), "", "custom",
							"desktop_phone"));

				} else if (i == 3) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "classic_game##"
							+ ctx.getString(R.string.classic_game)
									.replace("##", ""));
					magnetList.add(createPInfo(2, 1, 1, 1, labelArray[6],
							tileIntent.toUri(0).toString(), "", "custom",
							"icon_game"));
				} else if (i == 4) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "group_search##"
							+ ctx.getString(R.string.group_search)
									.replace("##", ""));
					magnetList.add(createPInfo(2, 2, 1, 1, labelArray[1],
							tileIntent.toUri(0).toString(), "", "custom", "search"));
				} else if (i == 5) {

					Intent tileIntent = new Intent("android.wincustome."
							+ "downloadwnd##"
							+ ctx.getString(R.string.downloadwnd).replace(
									"##", ""));
					magnetList.add(createPInfo(0, 3, 1, 1, labelArray[2],
							tileIntent.toUri(0).toString(), "", "custom",
							"icon_download"));
				}

				else if (i == 6) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "DeskIE##"
							+ (ctx.getString(R.string.DeskIE).replace(
									"##", "")));

					magnetList.add(createPInfo(1, 3, 1, 1,
							ctx.getString(R.string.DeskIE), tileIntent
									.toUri(0).toString(), "", "custom",
							"desktop_ie"));

				} else if (i == 7) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "DeskThemeCenter##"
							+ (ctx.getString(R.string.DeskThemeCenter)
									.replace("##", "")));

					magnetList.add(createPInfo(2, 3, 1, 1, labelArray[4],
							tileIntent.toUri(0).toString(), "", "custom",
							"desktop_themecenter"));
				}
			}

			AppShortcuts shortcuts = AppShortcuts
					.getInstance(ctx);

			if (shortcuts != null) {

				PInfo controlPanel = null;

				int tilePos = 0;
				// Shortcut entries fill row 4 from column 0. Codes 18 and 17 share one slot held
				// in controlPanel, which is added to the list last.
				for (int i = 0; i < shortcuts.shortcuts.size(); i++) {
					AppShortcuts.AppEntry entry = (AppShortcuts.AppEntry) shortcuts.shortcuts.getValueAt(i);
					// A later code-18 entry replaces an earlier slot holder and reuses its column
					// by stepping tilePos back first; code 17 fills the slot only while it is
					// empty.
					if (entry.code == 18) {
						if (controlPanel != null)
							tilePos--;
						controlPanel = createPInfo(tilePos, 4, 1, 1,
								ctx.getString(R.string.comm_weixin),
								entry.packageName, entry.className, "app", "");
						tilePos++;
					} else {
						if (entry.code == 17) {
							if (controlPanel == null) {
								controlPanel = createPInfo(tilePos, 4, 1, 1,
										"QQ", entry.packageName, entry.className,
										"app", "");
								tilePos++;
							}
						} else if (entry.code == 1) {
							magnetList.add(createPInfo(tilePos, 4, 1, 1,
									ctx.getString(R.string.comm_camera),
									entry.packageName, entry.className, "app",
									""));
							tilePos++;

						} else if (entry.code == 3) {
							magnetList.add(createPInfo(tilePos, 4, 1, 1,
									ctx.getString(R.string.music),
									entry.packageName, entry.className, "app",
									""));
							// The loop stops once a code-3 tile is placed in column 3.
							if (tilePos == 3)
								break;
							tilePos++;
						}
					}
				}

				// With no messaging shortcut found, that slot becomes a Control Panel tile placed
				// in row 4.
				if (controlPanel == null) {
					Intent tileIntent = new Intent("android.wincustome."
							+ "DeskControlPanel##"
							+ ctx.getString(R.string.DeskControlPanel)
									.replace("##", ""));
					controlPanel = createPInfo(tilePos, 4, 1, 1,
							ctx.getString(R.string.DeskControlPanel),
							tileIntent.toUri(0).toString(), "", "custom",
							"desktop_controlpanel");
				}
				// Example: entries 18, 1, 3 give the slot tile at column 0, code 1 at column 1 and
				// code 3 at column 2. With no 18 or 17, codes 1 and 3 take columns 0 and 1, and a
				// control-panel tile takes column 2.
				magnetList.add(controlPanel);
			}
		}
	}

	/**
	 * Applies the configured background transparency, or 255 when it is turned off.
	 */
	@Override
	public void refreshContent() {
		background.setAlpha(Setting.alphaEnabled ? Setting.alphaValue : 255);
	}

	/**
	 * Shows a 3-column grid of the tips label, "#" and A–Z over the app list, highlighting letters
	 * present in letterKeys.
	 */
	final void showLetterGrid() {
		String[] data = { ctx.getString(R.string.common_tips), "#", "A",
				"B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
				"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
		ArrayList<LetterItem> letterList = new ArrayList<LetterItem>();
		for (int i = 0; i < data.length; i++) {
			LetterItem item = new LetterItem();
			item.label = data[i];
			if (letterKeys != null && letterKeys.contains(item.label))
				item.selected = true;
			else
				item.selected = false;

			letterList.add(item);
		}

		LetterAdapter letterAdapter = new LetterAdapter(ctx, letterList);
		GridView gridView = new GridView(ctx);
		gridView.setNumColumns(3);
		gridView.setSelector(R.color.translucent);

		gridView.setAdapter(letterAdapter);

		this.addView(gridView, new AbsoluteLayout.LayoutParams(Setting.scale(155),
				Setting.scale(426), layoutParams.width / 10, Setting.labelSpacing));
		gridView.setOnItemClickListener(new GroupItemClickListener(this, letterList, gridView));
		animateGrid(gridView, true);
	}

	/**
	 * Showing moves the grid from 1.8 scale and transparent to 1 and opaque while the app list
	 * shrinks to 0.2 and fades out; hiding reverses both. All animations run together for 200 ms.
	 */
	void animateGrid(final GridView gridView, boolean showGrid) {
		float gridScale = 1.8f, gridAlpha = 0, listScale = 1f, listAlpha = 1f;
		if (showGrid) {
			gridAlpha = 1.0f;
			gridScale = 1.0f;
			listScale = 0.2f;
			listAlpha = 0;
			gridView.setScaleX(1.8f);
			gridView.setScaleY(1.8f);
			gridView.setAlpha(0f);
		}

		ObjectAnimator gridSX = ObjectAnimator.ofFloat(gridView, "scaleX",
				gridScale);
		gridSX.setDuration(200);

		ObjectAnimator gridSY = ObjectAnimator.ofFloat(gridView, "scaleY",
				gridScale);
		gridSY.setDuration(200);

		ObjectAnimator gridAlphaAnim = ObjectAnimator.ofFloat(gridView, "alpha",
				gridAlpha);
		gridAlphaAnim.setDuration(200);

		ObjectAnimator listSX = ObjectAnimator
				.ofFloat(appsList, "scaleX", listScale);
		listSX.setDuration(200);

		ObjectAnimator listSY = ObjectAnimator
				.ofFloat(appsList, "scaleY", listScale);
		listSY.setDuration(200);

		ObjectAnimator listAlphaAnim = ObjectAnimator.ofFloat(appsList,
				"alpha", listAlpha);
		listAlphaAnim.setDuration(200);
		AnimatorSet set = new AnimatorSet();
		set.play(gridSX).with(gridSY).with(gridAlphaAnim).with(listSX)
				.with(listSY).with(listAlphaAnim);
		set.addListener(new LetterGridAnimListener(this, showGrid, gridView));
		set.start();
	}

	/**
	 * One cell of the letter grid: its text and whether any app group uses that letter.
	 */
	class LetterItem {
		String label;
		boolean selected;

		private LetterItem() {
		}
	}

}
