/*
 * Tile view that shows a configurable set of installed apps in a GridView, followed by one entry
 * that opens an app picker. The list key comes from the view tag, after "_Para_". refreshGrid uses
 * the list cached for that key in SystemInfo.appListCache; on a miss it parses the saved
 * comma-separated config into PInfo objects and caches them. The listener classes call back into
 * this view: clicks launch apps or open the picker, and long-press menus call the dialog methods
 * here. Picker or removal results rewrite the config, re-parse it and refresh the grid.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.control.AppPickerView;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.SystemInfo.PInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppGridView extends BaseTileView {

    /**
     * Bounds derived from the current layout params, used to size the grid and any open app
     * picker.
     */
    private com.miraria.mobiletool.Setting.ViewBounds layoutSetting;

    private AbsoluteLayout.LayoutParams layoutParams;

    private GridView gridView;

    /**
     * Number of grid columns, which is the layout width divided by cellSize (for example 480 / 120
     * = 4); it is recomputed on every layout change and refresh.
     */
    private int columnCount;

    private int cellSize;

    /**
     * Ensures the tag is parsed and the grid is filled only on the first attach, not on later
     * re-attaches.
     */
    private boolean firstAttach = true;

    /**
     * Config and cache key for this grid's app list; it stays null if the tag has no "_Para_"
     * marker.
     */
    String shortcutKey;

    Context context;

    /**
     * Backing list of the adapter. After a refresh it is the same list object stored in
     * appListCache under shortcutKey, so edits here also change the cached entry.
     */
    List<PInfo> apps = new ArrayList<>();

    public AppGridView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);

        this.context = context;

        setLayoutParams(layoutParams);

        this.layoutParams = layoutParams;

        layoutSetting = Setting.getViewBounds(layoutParams);

        this.cellSize = Setting.cellSize;

        this.columnCount = layoutParams.width / cellSize;

        gridView = new GridView(context);
        gridView.setNumColumns(columnCount);
        gridView.setHorizontalSpacing(0);
        // The translucent selector hides the default highlight; press feedback comes from each
        // cell's touch_bg background instead.
        gridView.setSelector(R.color.translucent);

        gridView.setOnItemClickListener(new AppItemClickListener2(this, context));
        gridView.setOnItemLongClickListener(new AppItemLongClickListener2(this, context));
        gridView.setOnTouchListener(new AppGridTouchListener(this, context));

        AbsoluteLayout.LayoutParams gridLayout = new AbsoluteLayout.LayoutParams(
                layoutSetting.width, layoutSetting.height, 0, 0);

        addView(gridView, gridLayout);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);

        this.layoutParams = layoutParams;

        layoutSetting = Setting.getViewBounds(layoutParams);

        this.columnCount = layoutParams.width / this.cellSize;

        // Posted rather than run directly, so the refresh happens on a later pass of the UI
        // message queue, after this method returns.
        post(new AppGridRefreshTask(this));

        gridView.setNumColumns(columnCount);
        gridView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                layoutSetting.width, layoutSetting.height, 0, 0));

        // Resizes an open app picker (its tag starts with "SettingShortCut", as set in
        // addShortcutView) to the new bounds so it keeps covering the grid.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i).getTag() != null) {
                if (this.getChildAt(i).getTag().toString().startsWith("SettingShortCut")) {
                    AppPickerView appPicker = (AppPickerView) this.getChildAt(i);
                    appPicker.updateLayout(new AbsoluteLayout.LayoutParams(layoutSetting.width, layoutSetting.height, 0, 0));
                }
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        if (firstAttach) {
            // The view tag must be set before attachment, because it is read here without a null
            // check. Example: the tag "tile_Para_work" gives shortcutKey "work".
            if (this.getTag().toString().indexOf("_Para_") != -1) {
                shortcutKey = this.getTag().toString().substring(this.getTag().toString().indexOf("_Para_") + "_Para_".length());
            }

            firstAttach = false;

            refreshGrid();
        }

        super.onAttachedToWindow();
    }

    /**
     * When this equals "MoreApps", layout-triggered refreshes are skipped and long presses get the
     * short menu, without the list-editing or icon actions.
     */
    String source = "";

    /**
     * On a cache hit it reuses the cached list and re-appends the picker entry. On a miss or a
     * null key it parses the saved config, which also fills the cache.
     */
    final void refreshGrid() {
        this.columnCount = layoutParams.width / this.cellSize;

        if (shortcutKey != null && SystemInfo.appListCache.containsKey(shortcutKey)) {
            apps = SystemInfo.appListCache.get(shortcutKey);

            addUninstalledEntry();

            gridView.setAdapter(new AppGridAdapter(context, apps));
        } else {
            loadFromSettings();
        }
    }

    /**
     * Appends the marker entry whose pname and cname are both "a"; AppItemClickListener2 opens the
     * app picker when this entry is tapped.
     */
    private void addUninstalledEntry() {
        // Earlier marker entries are removed first so exactly one stays at the end, even though
        // the list is shared with the cache and refreshed repeatedly.
        for (Iterator<PInfo> iterator = apps.iterator(); iterator.hasNext(); ) {
            if (iterator.next().pname.equals("a")) {
                iterator.remove();
            }
        }

        PInfo pInfo = new PInfo();
        pInfo.appname = context.getString(R.string.WndUnInstalledApps);
        pInfo.pname = "a";
        pInfo.cname = "a";
        apps.add(pInfo);
    }

    private void loadFromSettings() {
        // With no saved value, the empty default yields no apps, so the grid shows only the marker
        // entry.
        final String savedList = Setting.getConfig(context, shortcutKey, "");

        parseAppList(savedList);

        addUninstalledEntry();

        if (gridView != null) {
            gridView.setAdapter(new AppGridAdapter(context, apps));
        }
    }

    /**
     * Rebuilds apps from a comma-separated saved list and caches the result under shortcutKey.
     * Each entry is split with Setting.splitEntry, and only two-part results count. The first
     * part, "pname:cname", is matched against the installed apps; the second becomes the displayed
     * name. Entries that are empty, malformed or name an app that is not installed are dropped.
     */
    void parseAppList(String savedList) {
        final String[] appList = savedList.split(",");

        // Clears the list in place, so a list already cached under this key is emptied and
        // refilled as well.
        apps.clear();

        NoSortHashtable appInfos = AppIconInfo.getInstalledApps(context);

        for (int i = 0; i < appList.length; i++) {
            final String app = appList[i];

            // Skipping empty pieces makes doubled commas harmless; for example, "x,,y" left after
            // a removal splits into "x", "" and "y".
            if (app.equals("")) {
                continue;
            }

            final String[] kv = Setting.splitEntry(app);

            String key = null;

            if (kv != null && kv.length == 2) {
                key = kv[0];
            } else {
                continue;
            }

            // Linear scan of the installed-app table. The first PInfo whose pname:cname matches is
            // given the saved display name and added.
            for (int j = 0; j < appInfos.size(); j++) {
                final PInfo pInfo = (PInfo) appInfos.valueAt(j);

                final String appName = pInfo.pname + ":" + pInfo.cname;

                if (key.equals(appName)) {
                    pInfo.appname = kv[1];
                    apps.add(pInfo);

                    break;
                }
            }
        }

        //缓存列表
        SystemInfo.appListCache.put(shortcutKey, apps);
    }

    private class AppGridAdapter extends SafeUnregisterAdapter {

        private List<PInfo> apps;

        /**
         * Holds a cell's icon and label so a recycled cell can be rebound without rebuilding its
         * views.
         */
        private class ViewHolder {
            MyImageView icon;

            TextView label;
        }

        private AppGridAdapter(Context context, List<PInfo> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a vertical icon-over-label cell only when no recycled view is supplied. In both
         * cases the icon and name are then bound for the given position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LinearLayout layout = new LinearLayout(AppGridView.this.context);

                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);

                holder = new ViewHolder();

                holder.icon = new MyImageView(AppGridView.this.context);
                holder.icon.setLayoutParams(new LinearLayout.LayoutParams(Setting.iconSize,
                        Setting.iconSize));
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                holder.label = new StyledTextView(AppGridView.this.context);
                holder.label.setGravity(Gravity.CENTER);
                holder.label.setTextColor(Color.BLACK);
                holder.label.setSingleLine();
                holder.label.setEllipsize(TextUtils.TruncateAt.END);
                holder.label.setTextSize(Setting.scaleTextSize(13));

                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                holder.label.setLayoutParams(textLayoutParams);

                layout.addView(holder.icon);
                layout.addView(holder.label);
                layout.setPadding(0, Setting.itemPadding, 0, Setting.itemPadding);

                convertView = layout;

                convertView.setBackgroundResource(R.drawable.touch_bg);
                // The holder is stored as the tag so the else branch can fetch it back.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PInfo pInfo = apps.get(position);

            holder.icon.setImageBitmap(SystemInfo.getAppIcon(AppGridView.this.context, pInfo));
            holder.label.setText(pInfo.appname);

            return convertView;
        }

    }

    //自定义程序组图标

    final void showSetDirIconDialog(final View view,
                                    final Drawable iconDrawable) {
        // Asks whether to use the given drawable as the group's icon. The Yes listener applies it
        // to the icon held by the window two parents above view.
        new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Alarm))
                .setMessage(
                        context.getString(R.string.SetAsDefaultDirIcon))
                .setIcon(R.drawable.icon_question)
                .setConfirm(context.getString(R.string.yes),
                        new SetDirIconConfirmListener(this, view, iconDrawable))
                .setCancel(context.getString(R.string.no),
                        new SetDirIconCancelListener(this)).show();
    }

    void showRestoreDirIconDialog(View view) {
        // Same flow as the dialog above, but Yes restores the default desktop_mydocument bitmap.
        new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Alarm))
                .setMessage(
                        context.getString(R.string.RestoreDefaultDirIcon))
                .setIcon(R.drawable.icon_question)
                .setConfirm(context.getString(R.string.yes),
                        new RestoreDirIconConfirmListener(this, view))
                .setCancel(context.getString(R.string.no),
                        new RestoreDirIconCancelListener(this)).show();
    }

    final void showAddRemoveMenu() {
        // The part after the colon matches the "AddRemove" action that AddRemoveEventListener
        // checks for.
        Object[] item = {context.getString(R.string.MenuAddRemove) + ":AddRemove"};
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, item);
        menuPanel.setTag("MenuPanel_1");

        menuPanel.setListener(new AddRemoveEventListener(this, new EventPool()));

        // The menu is added only when a launcher is available, and any failure while adding it is
        // ignored.
        try {
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).menuLayer.addView(menuPanel);
            }
        } catch (Exception e) {
        }
    }

    void showRemoveAppDialog(final String removeKey) {

        // On Yes, removeKey is the exact text cut from the saved list; see
        // RemoveAppConfirmListener.
        new CustomAlertDialog(this.context)
                .setTitle(context.getString(R.string.Alarm))
                .setMessage(context.getString(R.string.RemoveDirAppTips))
                .setIcon(R.drawable.icon_question)
                .setConfirm(context.getString(R.string.yes), new RemoveAppConfirmListener(this, removeKey))
                .setCancel(context.getString(R.string.no), new RemoveAppCancelListener(this))
                .show();
    }

    //添加应用

    final void addShortcutView() {
        // Opens an AppPickerView that covers the grid and is seeded with the saved list for
        // shortcutKey; its result arrives through ShortcutEventListener.
        AbsoluteLayout.LayoutParams appPickerLayout = new AbsoluteLayout.LayoutParams(layoutSetting.width,
                layoutSetting.height, 0, 0);

        AppPickerView appPicker = new AppPickerView(context, appPickerLayout, Setting.getConfig(
                context, shortcutKey, ""));

        appPicker.bringToFront();
        // This tag lets ShortcutEventListener remove the picker and lets updateLayout resize it.
        appPicker.setTag("SettingShortCut");
        appPicker.setListener(new ShortcutEventListener(this, new EventPool()));
        this.addView(appPicker);

    }

    /**
     * Creates a desktop shortcut through Setting and reports the outcome with a toast; the
     * launcher is notified only on success.
     */
    final void createShortcut(String pname, String cname, String appname) {
        boolean success = Setting.createDesktopShortcut(context, pname, cname,
                appname);

        if (success) {
            notifyLauncher();
            Setting.showToast(context, context.getString(R.string.CreateShutCutSuccess));
        } else {
            Setting.showToast(context, context.getString(R.string.MenuCreateShutCutFailure));
        }
    }
}
