/*
 * Shows the installed apps as named groups: a narrow group list on the left and a scrolling grid
 * of app rows on the right, inside one horizontal LinearLayout. Group definitions live in the
 * shared Setting.appListMap. filterAppsForGroup matches each group's stored app records against
 * the installed-app table. buildGroups flattens the result into displayItems, which mixes String
 * headers with AppGroupPage rows, and into sortHeaders, and the two adapters then show these
 * lists. Loads run on BackgroundExecutor and compare their search keyword with the current
 * searchKeyword, so an outdated search stops early. Moving, renaming, deleting and adding apps
 * rewrite the map, save it under "AppList" and upload it, while first use may fetch a
 * server-sorted grouping.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel hosted by InstalledAppsWnd. Call initViews before getView, layout or any load, because
 * those use the views and adapters it creates; after release the views are null and the panel
 * cannot be shown again.
 */
public class AppSortView extends AppPanelBase {
    ListView appListView;
    private ListView groupListView;
    private LinearLayout rootLayout;
    /**
     * Adapter for the left-hand group list; it is fed the sortHeaders list, one entry per group.
     */
    com.velraNia.mobilecircle.adapter.AppMenuAdapter groupAdapter;
    /**
     * Flattened content of the app list: a String group name for each header row, followed by one
     * AppGroupPage per grid row of that group.
     */
    List<Object> displayItems;
    private AppGridAdapter appAdapter;
    /**
     * One entry per group added by addGroup, in the same order as the headers in displayItems.
     */
    List<SortHeader> sortHeaders;
    private View dividerView;
    com.velraNia.mobilecircle.tool.LoadingDialog2 loadingDialog;
    /**
     * Set by the first initListeners call so that later calls return at once; refreshTitle also
     * checks it to decide between a reload and a first load.
     */
    protected boolean sortLoaded = false;
    /**
     * Group that the app picker and moveAppToGroup treat as the source; it is set when an app cell
     * or menu targets a group.
     */
    public String selectedGroup = "";
    /**
     * Current search text; background loads compare their own keyword with this value to detect
     * that a newer search has replaced them.
     */
    public String searchKeyword;
    /**
     * Number of app cells per grid row; stays 4 until addGroup or layout recomputes it from the
     * width.
     */
    int columnCount = 4;

    /**
     * App picker overlay added to the apps window; isInitialized reports whether it is present.
     */
    private com.velraNia.control.AppPickerView shortcutView;

    /**
     * Data for one row of the group list: the group key and how many apps matched it.
     */
    public static class SortHeader {
        public String groupName;
        public int appCount;
    }

    /**
     * One grid row of a group: at most columnCount apps, together with the group they came from.
     */
    public static class AppGroupPage {
        public String groupName;
        public List<SystemInfo.PInfo> apps;
    }

    public AppSortView(Context context, Handler handler, AbsoluteLayout.LayoutParams layoutParams, InstalledAppsWnd appsWnd) {
        super(context, handler, layoutParams, appsWnd);
    }

    @Override
    public View getView() {
        return this.rootLayout;
    }

    @Override
    public void initViews() {
        // Horizontal layout: fixed-width group list, a divider as wide as Setting.smallMargin,
        // then the app grid taking the remaining width.
        this.rootLayout = new LinearLayout(this.context);
        this.rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        this.dividerView = new View(this.context);
        // When the ROM flag in Setting is set, the divider uses a translucent white colour instead
        // of the line drawable.
        if (!Setting.isOppoRom)
            this.dividerView.setBackgroundResource(R.drawable.bg_line_big);
        else
            this.dividerView.setBackgroundColor(0x20FFFFFF);

        this.appListView = new ListView(this.context);
        this.groupListView = new ListView(this.context);

        this.appAdapter = new AppGridAdapter(this.context);
        this.groupAdapter = new com.velraNia.mobilecircle.adapter.AppMenuAdapter(this.context, this);

        this.appListView.setAdapter(this.appAdapter);
        this.groupListView.setAdapter(this.groupAdapter);
        this.groupListView.setSelector(R.color.transparent);

        this.rootLayout.addView(this.groupListView, new LinearLayout.LayoutParams(Setting.groupListWidth, this.layoutParams.height));
        this.rootLayout.addView(this.dividerView, new LinearLayout.LayoutParams(Setting.smallMargin, this.layoutParams.height));
        // The app list width is the panel width minus the group list and the divider, the same
        // amount addGroup and layout divide by the cell width to get columnCount.
        this.rootLayout.addView(this.appListView, new LinearLayout.LayoutParams(this.layoutParams.width - Setting.groupListWidth - Setting.smallMargin, this.layoutParams.height));

        // Tapping a group and long-pressing a group are handled by separate listener classes that
        // hold this panel.
        this.groupListView.setOnItemClickListener(new SortItemClickListener(this));
        this.groupListView.setOnItemLongClickListener(new SortItemLongClickListener(this));

        this.groupListView.setFocusable(false);
        this.appListView.setPadding(0, 0, 0, 0);
        this.appListView.setDivider(null);
        this.appListView.setDividerHeight(0);
        this.appListView.setSelector(R.color.transparent);
        this.groupListView.setDivider(null);
        this.groupListView.setDividerHeight(0);
        // The scroll listener on the app list receives this panel.
        this.appListView.setOnScrollListener(new SortScrollListener(this));
    }

    /**
     * Builds a pop-up menu for a group from "label:Action" strings. For "OftenUsedApp" the rename
     * and add entries become empty strings, which leaves only delete.
     */
    void showGroupMenu(String groupName) {
        Object[] menuItems = {
                "OftenUsedApp".equals(groupName) ? "" : this.context.getString(R.string.MenuUpdateSort) + ":UpdateSort",
                this.context.getString(R.string.MenuDeleteSort) + ":DeleteSort",
                "OftenUsedApp".equals(groupName) ? "" : this.context.getString(R.string.MenuAddApp) + ":MenuAddApp"
        };
        com.velraNia.control.PopupMenuPanel menuPanel = new com.velraNia.control.PopupMenuPanel(this.context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        menuPanel.setListener(createGroupMenuListener());
        // The panel is attached to the launcher's desktop layout only when a Launcher instance
        // exists; any exception while adding it is ignored, so the menu simply does not appear.
        try {
            if (com.velraNia.launcher.Launcher.getInstance(this.context) != null) {
                com.velraNia.launcher.Launcher.getInstance(this.context).desktopLayout.addView(menuPanel);
            }
        } catch (Exception e) {
        }
    }

    EventPool.EventListener createGroupMenuListener() {
        // Each menu gets its own EventPool along with a handler bound to this panel.
        return new SortEventHandler(this, new EventPool());
    }

    /**
     * Sends the whole saved "AppList" string to the save endpoint, together with the user name, so
     * the server copy matches the local grouping.
     */
    public void uploadSortedApps() {
        String appList = ConfigPrefs.getString(this.context, "AppList");
        String url = Setting.serverUrl + "tools/SaveUserSortedAppsList.aspx";
        Map<String, String> params = new HashMap<>();
        params.put("AppData", appList);

        // The Type parameter selects the English or the default configuration set.
        if (!Setting.isEnglish) {
            params.put("Type", "AppConfig");
        } else {
            params.put("Type", "AppConfig_english");
        }

        params.put("UserName", Setting.getUserInfo(this.context).UserName);
        NetworkUtils.request(this.context, url, params, String.class, false, new EmptySortCallback(this));
    }

    @Override
    public void initListeners() {
        // Runs only once per panel; later searches and changes go through refreshTitle or
        // reloadAppsAsync instead.
        if (this.sortLoaded) {
            return;
        }
        this.sortLoaded = true;

        // The local grouping is loaded directly when the config value "AppsFirstSmartSortAlert"
        // reads "true" or the network is down; otherwise autoSort asks the server for a sorted
        // grouping first.
        if (Setting.getConfigValue(this.context, "AppsFirstSmartSortAlert", false).equals("true")
                || !NetworkUtils.networkAvailable) {
            reloadAppsAsync(this.searchKeyword, false);
            return;
        }
        autoSort();
    }

    /**
     * Queues SortLoadRunnable on the shared background executor, so buildGroups runs off the UI
     * thread. The runnable receives the keyword and the onlyUpdateAdapter flag, which layout sets
     * to true after a resize.
     */
    public void reloadAppsAsync(final String searchKeyword, final boolean onlyUpdateAdapter) {
        BackgroundExecutor.getInstance().execute(new SortLoadRunnable(this, searchKeyword, onlyUpdateAdapter));
    }

    /**
     * Synchronized so that two overlapping loads cannot clear and refill displayItems and
     * sortHeaders at the same time. The keyword argument is the one this load started with, while
     * this.searchKeyword is the newest one.
     */
    final synchronized void buildGroups(NoSortHashtable installedApps, int groupCount, boolean hasOftenUsedApp, String searchKeyword) {
        if (this.displayItems != null) {
            this.displayItems.clear();
        } else {
            this.displayItems = new ArrayList<>();
        }

        if (this.sortHeaders != null) {
            this.sortHeaders.clear();
        } else {
            this.sortHeaders = new ArrayList<>();
        }

        // Index 0 is the often-used group, the last index is the group of all remaining apps.
        for (int index = 0; index < Setting.appListMap.size() + groupCount; index++) {
            // A non-empty keyword that differs from the current one means a newer search has
            // started, so this load stops and leaves the lists partly filled for the newer load to
            // rebuild.
            if (!TextUtils.isEmpty(searchKeyword) && !searchKeyword.equals(this.searchKeyword)) {
                return;
            }

            String groupName;
            if (index == 0) {
                // The often-used group is left out entirely when the caller reports that no
                // often-used apps exist.
                if (!hasOftenUsedApp) continue;
                groupName = "OftenUsedApp";
            } else if (index == Setting.appListMap.size() + groupCount - 1) {
                groupName = "OtherApp";
            } else {
                groupName = ((String) Setting.appListMap.getKeyAt(index - 1)).trim();
            }

            NoSortHashtable filteredApps = filterAppsForGroup(groupName, installedApps);

            // While any search is active, only groups with at least one match are shown; with no
            // search, every group is added, including empty ones with a count of 0.
            if (!(TextUtils.isEmpty(searchKeyword)) || !(TextUtils.isEmpty(this.searchKeyword))) {
                if (filteredApps != null && filteredApps.size() > 0) {
                    addGroup(groupName, filteredApps);
                }
            } else {
                addGroup(groupName, filteredApps);
            }
        }
    }

    private void addGroup(String groupName, NoSortHashtable appList) {
        // For example, a width of 1080 with a group list of 240, a margin of 10 and a cell width
        // of 200 gives 830 / 200 = 4 columns. The width must allow at least one cell, because the
        // modulo below divides by this value.
        this.columnCount = (this.layoutParams.width - Setting.groupListWidth - Setting.smallMargin) / Setting.appCellWidth;
        SortHeader sortHeader = new SortHeader();
        sortHeader.groupName = groupName;
        // A null app table is counted as zero apps; the header is still added.
        sortHeader.appCount = appList != null ? appList.size() : 0;
        this.sortHeaders.add(sortHeader);
        this.displayItems.add(groupName);

        if (appList != null && appList.size() > 0) {
            AppGroupPage appGroupPage = null;
            for (int columnIndex = 0; columnIndex < appList.size(); columnIndex++) {
                SystemInfo.PInfo app = (SystemInfo.PInfo) appList.getValueAt(columnIndex);
                // Every multiple of columnCount starts a new row. For 10 apps in 4 columns, rows
                // begin at apps 0, 4 and 8 and hold 4, 4 and 2 apps.
                if (columnIndex % this.columnCount == 0) {
                    appGroupPage = new AppGroupPage();
                    appGroupPage.groupName = groupName;
                    appGroupPage.apps = new ArrayList<>();
                    this.displayItems.add(appGroupPage);
                    appGroupPage.apps.add(app);
                } else if (columnIndex % this.columnCount <= this.columnCount - 1) {
                    appGroupPage.apps.add(app);
                }
            }
        }
    }

    /**
     * Pushes the built lists into both adapters, but only when the load had no keyword or its
     * keyword is still the current one; exceptions are swallowed.
     */
    final void refreshAdapters(String searchKeyword) {
        try {
            if (TextUtils.isEmpty(searchKeyword) || searchKeyword.equals(this.searchKeyword)) {
                this.appAdapter.setItems(this.displayItems);
                this.groupAdapter.setItems(this.sortHeaders);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same keyword check as refreshAdapters but installs a new grid adapter, so the
     * ListView drops its recycled rows, whose cell counts may no longer match columnCount.
     */
    final void recreateAdapter(String searchKeyword) {
        try {
            if (!TextUtils.isEmpty(searchKeyword) && !searchKeyword.equals(this.searchKeyword)) {
                return;
            }

            this.appAdapter = new AppGridAdapter(this.context);
            this.appListView.setAdapter(this.appAdapter);
            this.appAdapter.setItems(this.displayItems);
            this.groupAdapter.setItems(this.sortHeaders);
        } catch (Exception e) {
        }
    }

    /**
     * Grid adapter for displayItems. String items become group headers (view type 1) and
     * AppGroupPage items become rows of app cells (view type 2).
     */
    public class AppGridAdapter extends AppBaseAdapter {
        final AppSortView owner = AppSortView.this;
        private Context context;
        /**
         * The adapter keeps its own copy of the items, so buildGroups can clear and refill
         * displayItems on a background thread without changing what is currently shown.
         */
        private List<Object> items = new ArrayList();
        private int cellSize;
        Drawable arrowDrawable;
        Drawable lineDrawable;
        /**
         * The four drawables are given fixed bounds because setCompoundDrawables uses those bounds
         * rather than intrinsic sizes. Their widths come from the panel width at the time they are
         * loaded.
         */
        Drawable transparentDrawable;
        Drawable bottomLineDrawable;

        private AppGridAdapter(Context context) {
            this.context = context;
            this.cellSize = Setting.appIconSize;
            this.arrowDrawable = this.context.getResources().getDrawable(R.drawable.bg_down);
            this.arrowDrawable.setBounds(0, 0, Setting.arrowIconSize, Setting.arrowIconSize);
            this.lineDrawable = this.context.getResources().getDrawable(R.drawable.bg_line_big);
            this.lineDrawable.setBounds(0, 0, AppSortView.this.layoutParams.width, Setting.smallMargin);
            this.transparentDrawable = this.context.getResources().getDrawable(R.drawable.transparent);
            this.transparentDrawable.setBounds(0, 0, AppSortView.this.layoutParams.width, Setting.smallMargin);
            this.bottomLineDrawable = this.context.getResources().getDrawable(R.drawable.bg_line_normal);
            this.bottomLineDrawable.setBounds(0, 0, AppSortView.this.layoutParams.width, Setting.thinLineHeight);

            // When the ROM flag in Setting is set, both line drawables are drawn at alpha 50 out
            // of 255.
            if (Setting.isOppoRom) {
                this.lineDrawable.setAlpha(50);
                this.bottomLineDrawable.setAlpha(50);
            }
        }

        /**
         * Replaces the items with a copy of newItems and reloads the drawables so that their
         * bounds follow the current layoutParams width after a resize, then notifies the list.
         */
        public void setItems(List<Object> newItems) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(newItems);
            }

            this.arrowDrawable = this.context.getResources().getDrawable(R.drawable.bg_down);
            this.arrowDrawable.setBounds(0, 0, Setting.arrowIconSize, Setting.arrowIconSize);
            this.lineDrawable = this.context.getResources().getDrawable(R.drawable.bg_line_big);
            this.lineDrawable.setBounds(0, 0, AppSortView.this.layoutParams.width, Setting.smallMargin);
            this.transparentDrawable = this.context.getResources().getDrawable(R.drawable.transparent);
            this.transparentDrawable.setBounds(0, 0, AppSortView.this.layoutParams.width, Setting.smallMargin);
            this.bottomLineDrawable = this.context.getResources().getDrawable(R.drawable.bg_line_normal);
            this.bottomLineDrawable.setBounds(0, 0, AppSortView.this.layoutParams.width, Setting.thinLineHeight);

            if (Setting.isOppoRom) {
                this.lineDrawable.setAlpha(50);
                this.bottomLineDrawable.setAlpha(50);
            }

            notifyDataSetChanged();
        }

        public void clearItems() {
            if (this.items != null) {
                this.items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public int getViewTypeCount() {
            // Three types are reported because the type values used are 1 and 2, and ListView
            // needs every type to be below this count.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return this.items.get(position) instanceof String ? 1 : 2;
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only types 1 and 2 exist, so every position is built by one of the two branches.
            if (getItemViewType(position) == 1) {
                convertView = buildGroupHeader(position, convertView);
            } else if (getItemViewType(position) == 2) {
                convertView = buildAppRow(position, convertView);
            }
            return convertView;
        }

        /**
         * Builds one cell, an icon of cellSize square above a single-line, ellipsized title, and
         * records its views in the row holder so buildAppRow can fill them by index.
         */
        private View createCell(AppRowHolder appRowHolder) {
            LinearLayout cellContainer = new LinearLayout(this.context);
            cellContainer.setOrientation(LinearLayout.VERTICAL);

            ImageView iconView = new ImageView(this.context);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);

            TextView titleView = new FontedTextView(this.context);
            titleView.setLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(Color.DKGRAY);
            titleView.setTextSize(Setting.getFontSize(12));

            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(this.cellSize, this.cellSize);
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            cellContainer.addView(iconView, iconParams);

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleParams.topMargin = Setting.smallMargin;
            cellContainer.addView(titleView, titleParams);

            AppCell appCell = new AppCell();
            appCell.icon = iconView;
            appCell.label = titleView;
            appCell.container = cellContainer;
            cellContainer.setGravity(Gravity.CENTER);
            appRowHolder.cells.add(appCell);
            cellContainer.setBackgroundResource(R.drawable.touch_bg);
            return cellContainer;
        }

        /**
         * Returns a row with exactly columnCount cells, reusing convertView when its cell count
         * still matches.
         */
        private View buildAppRow(int position, View convertView) {
            AppGroupPage appGroupPage = (AppGroupPage) this.items.get(position);

            if (convertView == null) {
                AppRowHolder newHolder = new AppRowHolder();
                newHolder.cells = new ArrayList<>();
                LinearLayout rowLayout = new LinearLayout(this.context);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (int index = 0; index < AppSortView.this.columnCount; index++) {
                    View cellView = createCell(newHolder);
                    // Every cell has width 0 and weight 1, so the cells share the row equally
                    // whatever columnCount is.
                    rowLayout.addView(cellView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                }

                rowLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                rowLayout.setPadding(0, Setting.mediumMargin, 0, Setting.mediumMargin);
                rowLayout.setTag(newHolder);
                convertView = rowLayout;
            } else {
                AppRowHolder existingHolder = (AppRowHolder) convertView.getTag();
                // A recycled row built for a different column count, for example after a resize,
                // is thrown away and rebuilt. The holder object is reused and given a new cell
                // list.
                if (existingHolder.cells.size() != AppSortView.this.columnCount) {
                    existingHolder.cells = new ArrayList<>();
                    convertView = new LinearLayout(this.context);
                    ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);

                    for (int index = 0; index < AppSortView.this.columnCount; index++) {
                        View cellView = createCell(existingHolder);
                        ((LinearLayout) convertView).addView(cellView, new LinearLayout.LayoutParams(0, Setting.appRowHeight, 1.0f));
                    }

                    ((LinearLayout) convertView).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    ((LinearLayout) convertView).setGravity(Gravity.CENTER_HORIZONTAL);
                    convertView.setTag(existingHolder);
                }
            }

            AppRowHolder rowHolder = (AppRowHolder) convertView.getTag();
            if (appGroupPage != null && appGroupPage.apps != null) {
                // Cells past the end of a short last row are made INVISIBLE rather than GONE, so
                // they keep their share of the width. With 2 apps in 4 columns, cells 2 and 3 stay
                // blank but keep the first two aligned with the rows above.
                for (int index = 0; index < AppSortView.this.columnCount; index++) {
                    if (appGroupPage.apps.size() > index) {
                        SystemInfo.PInfo appInfo = appGroupPage.apps.get(index);
                        AppCell appCell = rowHolder.cells.get(index);
                        appCell.icon.setImageBitmap(BitmapCache.getInstance(this.context).loadBitmap(appInfo.pname, appInfo.cname));
                        appCell.label.setText(appInfo.appname);
                        appCell.container.setVisibility(View.VISIBLE);
                        // New click and long-click listeners are set on each bind because a
                        // recycled cell may have shown a different app before.
                        appCell.container.setOnClickListener(new AppItemClickListener(this, appInfo, appGroupPage));
                        appCell.container.setOnLongClickListener(new AppItemLongClickListener(this, appInfo, appGroupPage));
                    } else {
                        AppCell appCell = rowHolder.cells.get(index);
                        appCell.container.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertView;
        }

        /**
         * A package name of "a" records the group and opens the app picker instead of launching
         * anything; any other entry releases the title bar and launches the app. Any exception,
         * including a null appInfo, ends in an error toast.
         */
        public void openApp(SystemInfo.PInfo appInfo, String groupName) {
            try {
                if (appInfo != null && appInfo.pname != null && appInfo.pname.equals("a")) {
                    AppSortView.this.selectedGroup = groupName;
                    AppSortView.this.showShortcut();
                } else {
                    AppSortView.this.getAppsWnd().releaseTitleBar();
                    JsonParser.launchApp(this.context, appInfo.pname, appInfo.cname);
                }
            } catch (Exception e) {
                Setting.showToast(this.context, this.context.getString(R.string.OpenAppError));
            }
        }

        /**
         * Reuses convertView as the header text view when it is given; the header shows the
         * group's display name plus drawables that depend on the group key.
         */
        private View buildGroupHeader(int position, View convertView) {
            String groupName = (String) this.items.get(position);

            FontedTextView headerView;
            if (convertView == null) {
                headerView = new FontedTextView(this.context);
                headerView.setCompoundDrawablePadding(Setting.drawablePadding);
                headerView.setGravity(Gravity.LEFT);
                headerView.setPadding(Setting.mediumMargin, 0, Setting.mediumMargin, 0);
                headerView.setTextSize(Setting.getFontSize(14));
                headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                headerView.setBackgroundResource(R.drawable.touch_bg);
                convertView = headerView;
            } else {
                headerView = (FontedTextView) convertView;
            }

            // The often-used group gets a transparent top drawable of the same height as the line,
            // so its text sits level with the other headers but has no separator above it.
            // "OtherApp" gets no arrow on the right.
            Drawable topDrawable = groupName.equals("OftenUsedApp") ? this.transparentDrawable : this.lineDrawable;
            Drawable rightDrawable = groupName.equals("OtherApp") ? null : this.arrowDrawable;

            headerView.setCompoundDrawables(null, topDrawable, rightDrawable, this.bottomLineDrawable);

            String displayText;
            // The two built-in keys are shown with localized names; other groups show their stored
            // name as is.
            if (!TextUtils.isEmpty(groupName) && groupName.equals("OftenUsedApp")) {
                displayText = this.context.getString(R.string.OftenUsedApp);
            } else if (!TextUtils.isEmpty(groupName) && groupName.equals("OtherApp")) {
                displayText = this.context.getString(R.string.MenuOtherApp);
            } else {
                displayText = groupName;
            }

            // The leading spaces indent the text away from the left edge.
            headerView.setText("    " + displayText);
            headerView.setOnClickListener(new SortTabClickListener(this, groupName));

            return convertView;
        }
    }

    /**
     * Holds a row's cells in column order; its size is compared with columnCount to decide whether
     * a row can be reused.
     */
    private class AppRowHolder {
        List<AppCell> cells;
    }

    private class AppCell {
        LinearLayout container;
        ImageView icon;
        TextView label;
    }

    public void showShortcut() {
        // Opens the app picker for selectedGroup, with an edit handler that gets its own
        // EventPool.
        showAppPicker(this.selectedGroup, new SortEditEventHandler(this, new EventPool()));
    }

    // Opens the app picker on a group's stored app string; the listener gets the edited list.
    final void showAppPicker(String group, EventPool.EventListener listener) {
        // Groups without an entry in appListMap, such as the built-in keys unless they are stored
        // there, get no picker.
        if (Setting.appListMap.get(group) == null) {
            return;
        }
        String appString = Setting.appListMap.get(group).toString();
        // When the window has a title bar, the picker is made taller by titleBarHeight so that it
        // also covers the title bar area.
        this.shortcutView = new com.velraNia.control.AppPickerView(this.context,
                new AbsoluteLayout.LayoutParams(this.layoutParams.width,
                        this.appsWnd.hasTitleBar ? this.layoutParams.height + Setting.titleBarHeight : this.layoutParams.height, 0, 0), appString);
        this.shortcutView.bringToFront();
        this.shortcutView.setTag("SettingShortCut");
        this.shortcutView.setListener(listener);
        getAppsWnd().addView(this.shortcutView);
        setInitialized(true);
    }

    /**
     * Text prompt pre-filled with the current group name. Confirm goes to UpdateSortListener
     * together with the old name, and the confirm button is set not to dismiss the dialog on its
     * own.
     */
    public void showRenameDialog(String groupName) {
        EditText editText = new EditText(this.context);
        editText.setBackgroundResource(R.drawable.bg_gray_edit);
        editText.setText(groupName);
        editText.setTextSize(14.0f);
        editText.setPadding(Setting.smallMargin, Setting.smallMargin, Setting.smallMargin, Setting.smallMargin);
        CustomAlertDialog customDialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_alert).setTitle(this.context.getString(R.string.InputTips)).setMessage(this.context.getString(R.string.UpdateSortTips)).setConfirm(this.context.getString(R.string.confirm), new UpdateSortListener(this, editText, groupName)).setCancel(this.context.getString(R.string.cancel), new SortMenuCancelListener(this));
        customDialog.setEditText(editText);
        customDialog.setDismissOnConfirm(false);
        customDialog.show();
    }

    /**
     * Yes/no confirmation; only the yes button passes the group name on, to DeleteSortListener.
     */
    public void showDeleteDialog(String groupName) {
        new CustomAlertDialog(this.context).setTitle(this.context.getString(R.string.Alarm)).setMessage(this.context.getString(R.string.ConfirmDeleteSort)).setIcon(R.drawable.icon_question).setConfirm(this.context.getString(R.string.yes), new DeleteSortListener(this, groupName)).setCancel(this.context.getString(R.string.no), new DialogCancelListener(this)).show();
    }

    /**
     * Same prompt as renaming but starting empty, with confirm going to CreateSortListener.
     */
    public void showCreateDialog() {
        EditText editText = new EditText(this.context);
        editText.setText("");
        editText.setBackgroundResource(R.drawable.bg_gray_edit);
        editText.setTextSize(14.0f);
        CustomAlertDialog customDialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_alert).setTitle(this.context.getString(R.string.InputTips)).setMessage(this.context.getString(R.string.CreateSortTips)).setConfirm(this.context.getString(R.string.confirm), new CreateSortListener(this, editText)).setCancel(this.context.getString(R.string.cancel), new SortDialogCancelListener(this));
        customDialog.setEditText(editText);
        customDialog.setDismissOnConfirm(false);
        customDialog.show();
    }

    /**
     * Moves one app from selectedGroup to another group by editing the stored comma-separated
     * records, where an app entry begins with ",package^". The "MoveTo_" prefix is removed from
     * the menu action to get the target key, and tempPattern is the same text with "^" escaped for
     * use as a regular expression.
     */
    public void moveAppToGroup(String groupName, String packageName) {
        String targetGroup = groupName.replace("MoveTo_", "");
        String appString = "," + packageName + "^";
        String tempPattern = "," + packageName + "\\^";
        String updatedAppList = "";

        // Moving to "OtherApp" only deletes the app's segment from the source group; an app that
        // no group lists already falls into "OtherApp" in filterAppsForGroup.
        if (targetGroup.equals("OtherApp")) {
            if (Setting.appListMap != null && Setting.appListMap.get(this.selectedGroup) != null) {
                String existingApps = Setting.appListMap.get(this.selectedGroup).toString();
                Setting.extractSegment(existingApps, tempPattern, ",").replace(appString, "").replace(",", "");
                String remainingApps = Setting.replaceSegment(existingApps, ",", tempPattern, ",");
                Setting.appListMap.put(this.selectedGroup, remainingApps);
            }
        } else {
            String maintainedApps;
            // When the source is "OtherApp", the new record is built from the app's segment in the
            // "CustomeAppTitle" config, or from just ",package^" if that config does not contain
            // the app.
            if (this.selectedGroup.equals("OtherApp")) {
                maintainedApps = Setting.getConfigString(this.context, "CustomeAppTitle", "");
                groupName = "," + packageName + "^" + (maintainedApps.contains(appString) ? Setting.extractSegment(maintainedApps, tempPattern, ",").replace(appString, "").replace(",", "") : "") + ",";
            } else {
                // For a named source group, the app's segment is cut out of the group and the
                // group is stored again before the segment is appended to the target.
                maintainedApps = Setting.appListMap.get(this.selectedGroup).toString();
                groupName = Setting.extractSegment(maintainedApps, tempPattern, ",");
                maintainedApps = maintainedApps.replace(groupName, ",");
                Setting.appListMap.put(this.selectedGroup, maintainedApps);
                maintainedApps = Setting.extractSegment(maintainedApps, tempPattern, ",").replace(appString, "").replace(",", "");
                groupName = maintainedApps.equals("") ? groupName : Setting.replaceSegment(groupName, appString + maintainedApps + ",", appString, ",");
            }

            // The target must already exist in appListMap, because its value is read without a
            // null check.
            String updatedTargetApps = Setting.appListMap.get(targetGroup).toString();
            // Joining the two strings can produce ",,", which is collapsed to a single comma.
            updatedTargetApps = (updatedTargetApps + groupName).replace(",,", ",");
            Setting.appListMap.put(targetGroup, updatedTargetApps);
        }

        // Store the groups as "name^apps|" entries and upload them.
        for (int index = 0; index < Setting.appListMap.size(); index++) {
            // For example, groups A holding ",x^1," and B holding ",y^2," are saved as
            // "A^,x^1,|B^,y^2,|".
            updatedAppList = updatedAppList + ((String) Setting.appListMap.getKeyAt(index)).trim() + "^" + ((String) Setting.appListMap.getValueAt(index)).trim() + "|";
        }

        ConfigPrefs.saveString(this.context, "AppList", updatedAppList);
        uploadSortedApps();
        // The target becomes selectedGroup so that later picker or move actions start from where
        // the app now lives.
        this.selectedGroup = targetGroup;
        initListeners();

        // The apps window is paused only when this panel's window has a title bar and the
        // launcher's apps host and window both exist.
        if (com.velraNia.launcher.Launcher.getInstance(this.context).getAppsHost() != null
                && com.velraNia.launcher.Launcher.getInstance(this.context).getAppsHost().appsWnd != null
                && this.appsWnd.hasTitleBar) {
            com.velraNia.launcher.Launcher.getInstance(this.context).getAppsHost().appsWnd.pauseContent();
        }
    }

    /**
     * Returns the installed apps that belong to one group, in match order, narrowed by the current
     * searchKeyword field when it is not empty. Search compares StringUtils2.normalize of the app
     * name and of the keyword, using containment.
     */
    private NoSortHashtable filterAppsForGroup(String groupName, NoSortHashtable installedApps) {
        NoSortHashtable filteredApps = new NoSortHashtable();

        if (groupName.equals("OtherApp")) {
            // The joined text starts and ends with a comma, so the check for ",package^" also
            // matches an app listed first or last in a group. If memory runs out while joining,
            // the text stays partial and more apps than expected end up in "OtherApp".
            String groupList = ",";
            try {
                for (int index = 0; index < Setting.appListMap.size(); index++) {
                    groupList = groupList + ((String) Setting.appListMap.getValueAt(index)).trim() + ",";
                }
            } catch (OutOfMemoryError e) {
            }

            for (int index = 0; index < installedApps.size(); index++) {
                String pname = ((String) installedApps.getKeyAt(index)).trim();
                SystemInfo.PInfo appInfo = (SystemInfo.PInfo) installedApps.getValueAt(index);
                // Entries with an empty package name, and packages whose name contains this app's
                // own package name, are never listed in "OtherApp".
                if (!pname.equals("") && !pname.contains(this.context.getPackageName())
                        && !groupList.contains("," + pname + "^")) {

                    if (TextUtils.isEmpty(searchKeyword)) {
                        filteredApps.put(pname, appInfo);
                        continue;
                    }

                    if (StringUtils2.normalize(appInfo.appname).contains(StringUtils2.normalize(searchKeyword))) {
                        filteredApps.put(pname, appInfo);
                    }
                }
            }
        } else if (groupName.equals("OftenUsedApp")) {
            Map.Entry[] frequentApps = JsonParser.getFrequentApps(this.context);
            if (frequentApps != null) {
                int appCount = 0;
                // The frequent-app entries are taken in the order JsonParser returns them.
                // appCount counts installed matches even when the search filters them out, and the
                // loop stops once nine have been counted, because it runs while appCount is at
                // most 8.
                for (int index = 0; index < frequentApps.length && appCount <= 8; index++) {
                    String pname = frequentApps[index].getKey().toString();

                    for (int innerIndex = 0; innerIndex < installedApps.size(); innerIndex++) {
                        SystemInfo.PInfo appInfo = (SystemInfo.PInfo) installedApps.getValueAt(innerIndex);
                        if (pname.equals(appInfo.pname)) {
                            if (TextUtils.isEmpty(searchKeyword)) {
                                filteredApps.put(appInfo.pname, appInfo);
                            } else if (StringUtils2.normalize(appInfo.appname).contains(StringUtils2.normalize(searchKeyword))) {
                                filteredApps.put(appInfo.pname, appInfo);
                            }
                            appCount++;
                            break;
                        }
                    }
                }
            }
        } else {
            // An unknown group key, or a missing map, gives an empty table rather than null.
            if (Setting.appListMap == null || Setting.appListMap.get(groupName) == null) {
                return filteredApps;
            }

            String[] groupApps = ((String) Setting.appListMap.get(groupName)).trim().split(",");
            for (String appRecord : groupApps) {
                // Records without both ":" and "^" are skipped, which also skips the empty piece
                // produced by a leading comma.
                if (!appRecord.contains(":") || !appRecord.contains("^")) continue;

                for (int index = 0; index < installedApps.size(); index++) {
                    String pname = ((String) installedApps.getKeyAt(index)).trim();
                    SystemInfo.PInfo appInfo = (SystemInfo.PInfo) installedApps.getValueAt(index);
                    // A record is matched to the first installed package whose name followed by
                    // "^" it contains; the inner loop then stops, so each record adds at most one
                    // app.
                    if (pname.equals("") || !appRecord.contains(pname + "^")) continue;

                    if (TextUtils.isEmpty(searchKeyword)) {
                        filteredApps.put(pname, appInfo);
                        break;
                    }

                    if (StringUtils2.normalize(appInfo.appname).contains(StringUtils2.normalize(searchKeyword))) {
                        filteredApps.put(pname, appInfo);
                    }
                    break;
                }
            }
        }

        return filteredApps;
    }

    private void autoSort() {
        // First-time auto sort: showAutoSortDialog(true) goes straight to the server request
        // without asking.
        showAutoSortDialog(true);
    }

    private boolean firstSortPending = false;

    public void showAutoSortDialog(boolean isFirstTime) {
        // Only the false case shows the yes/no dialog, whose confirm listener receives the
        // original flag.
        this.firstSortPending = isFirstTime;
        if (this.firstSortPending) {
            fetchSortedList(new SortRefreshCallback(this), this.context, isFirstTime);
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(this.context)
                    .setTitle(this.context.getString(R.string.Tips));

            if (this.firstSortPending) {
                alertDialog.setMessage(this.context.getString(R.string.ex_auto_sort_first));
            } else {
                alertDialog.setMessage(this.context.getString(R.string.ex_auto_sort));
            }

            alertDialog.setIcon(R.drawable.icon_question)
                    .setConfirm(this.context.getString(R.string.yes), new ConfirmSortListener(this, isFirstTime))
                    .setCancel(this.context.getString(R.string.no), new PopupCancelListener(this))
                    .show();
        }
    }

    /**
     * Sends the installed apps as "package:name," entries, plus the language flag, to the sorting
     * endpoint. The user name is sent only when forceRefresh is true, and a loading dialog is
     * shown only when the window has a title bar.
     */
    public void fetchSortedList(com.velraNia.mobilecircle.tool.ResultCallback2 resultCallback, Context context, boolean forceRefresh) {
        String packageList = "";
        NoSortHashtable installedApps = com.velraNia.newmobiletool.AppIconInfo.getInstalledApps(context);
        if (installedApps != null) {
            for (int index = 0; index < installedApps.size(); index++) {
                SystemInfo.PInfo appInfo = (SystemInfo.PInfo) installedApps.getValueAt(index);
                if (appInfo != null) {
                    packageList = packageList + appInfo.pname + ":" + appInfo.appname + (index < installedApps.size() ? "," : "");
                }
            }
        }

        String url = Setting.apiUrl + "api/GetSortedAppsList.aspx";
        Map<String, Object> params = new HashMap<>();
        params.put("isenglish", Setting.isEnglish);
        params.put("package", packageList);

        if (forceRefresh) {
            params.put("username", Setting.getUserInfo(context).UserName);
        }

        if (this.appsWnd.hasTitleBar) {
            this.loadingDialog = new com.velraNia.mobilecircle.tool.LoadingDialog2();
            this.loadingDialog.showWithText(context, context.getString(R.string.tips_appsort), false);
        }

        requestSortedList(context, url, params, forceRefresh, resultCallback);
    }

    void requestSortedList(Context context, String url, Map<String, Object> params, boolean forceRefresh, com.velraNia.mobilecircle.tool.ResultCallback2 resultCallback) {
        // The response is handled by SmartSortCallback2, which receives the context, the refresh
        // flag and the caller's callback.
        NetworkUtils.request(context, url, params, String.class, false, new SmartSortCallback2(this, context, forceRefresh, resultCallback));
    }

    @Override
    public void layout(AbsoluteLayout.LayoutParams lp) {
        // columnCount is recomputed from the new width before any reload, so the rows that follow
        // use the new count.
        this.columnCount = (lp.width - Setting.groupListWidth - Setting.smallMargin) / Setting.appCellWidth;
        this.rootLayout.setLayoutParams(lp);
        this.groupListView.setLayoutParams(new LinearLayout.LayoutParams(Setting.groupListWidth, lp.height));
        this.dividerView.setLayoutParams(new LinearLayout.LayoutParams(Setting.smallMargin, lp.height));
        this.appListView.setLayoutParams(new LinearLayout.LayoutParams(lp.width - Setting.groupListWidth - Setting.smallMargin, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A reload runs only when the size really changes; it stores the new params first because
        // addGroup and the adapter's drawable bounds read this.layoutParams.width.
        if (lp.width != this.layoutParams.width || lp.height != this.layoutParams.height) {
            this.layoutParams = lp;
            reloadAppsAsync(this.searchKeyword, true);
        }
        // An open picker is resized together with the panel.
        if (this.shortcutView != null) {
            this.shortcutView.updateLayout(lp);
        }
    }

    @Override
    public void release() {
        // Clears the lists and drops every view and adapter reference; nothing here rebuilds them,
        // so the panel must not be shown or loaded again afterwards.
        if (this.displayItems != null) {
            this.displayItems.clear();
            this.displayItems = null;
        }
        if (this.sortHeaders != null) {
            this.sortHeaders.clear();
            this.sortHeaders = null;
        }
        if (this.appAdapter != null) {
            this.appAdapter.clearItems();
            this.appAdapter = null;
        }
        if (this.groupAdapter != null) {
            this.groupAdapter.release();
            this.groupAdapter = null;
        }
        this.appListView = null;
        this.appAdapter = null;
        this.groupListView = null;
        this.groupAdapter = null;
        this.rootLayout = null;
        this.dividerView = null;
        this.shortcutView = null;
    }

    @Override
    public boolean isInitialized() {
        // The panel counts as initialized exactly while the app picker overlay exists.
        return this.shortcutView != null;
    }

    @Override
    public void setInitialized(boolean isInitialized) {
        // Passing false removes and disposes the picker if one is open; passing true changes
        // nothing in this method.
        if (!isInitialized && this.shortcutView != null) {
            getAppsWnd().removeView(this.shortcutView);
            this.shortcutView.dispose();
            this.shortcutView = null;
        }
    }

    @Override
    public void refreshTitle(String searchKeyword) {
        // The keyword is stored before the reload starts, so any load still running with an older
        // keyword sees the mismatch and stops.
        this.searchKeyword = searchKeyword;
        // If a load has already run, this reloads with the new keyword; otherwise initListeners
        // performs the first load, which may include the server sort.
        if (this.sortLoaded || this.displayItems != null) {
            reloadAppsAsync(searchKeyword, false);
            return;
        }
        initListeners();
    }
}
