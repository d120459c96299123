/*
 * Start menu drawn on an AbsoluteLayout: a full-size background picture, a title strip across the
 * top eighth, and below it two side-by-side lists, with apps in the left three fifths and four
 * fixed system entries in the right two fifths. The constructor builds every view, fills the app
 * list from the saved app list file and applies the transparency setting. Both lists report clicks
 * to this view, which tells them apart by the parent argument. Only the app list reports long
 * clicks. A style change reloads the apps, while refreshContent only updates the background alpha.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.PinyinComparator;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.StartMenuAllAppsAdapter;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Classic start menu: title bar (main menu), app list on the left, system entries on the right.
public class StartMenuView extends AppMenuView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private final MyImageView background;
    private final ListView appsList;
    private final ListView entryList;
    /**
     * Owns the app rows. loadApps replaces its items instead of creating a new adapter.
     */
    private final StartMenuAllAppsAdapter appAdapter;

    public StartMenuView(Context context, AbsoluteLayout.LayoutParams params, ViewGroup parentView) {
        this(context, params);
        // parentView is set only after the main constructor has built and loaded everything, so
        // nothing that runs during construction sees it.
        this.parentView = parentView;
    }

    public StartMenuView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context, params);
        background = new MyImageView(context);
        background.setImageResource(R.drawable.bg_startmenu);
        background.setScaleType(ImageView.ScaleType.FIT_XY); // the picture fills the menu under its title, whatever its own shape
        addView(background, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));

        // Example: a 400x640 menu gets an 80-pixel title strip, a 240-pixel app list and a
        // 160-pixel entry list, both lists 560 pixels tall.
        int titleHeight = params.height / 8;
        TextView title = new TextView(context);
        // Set once here and not updated by refreshContent or onStylesChanged, so a later login
        // does not change the title of an existing menu.
        title.setText(Setting.isLoggedIn() ? Setting.getUserInfo(context).UserName : context.getString(R.string.MenuUserCenter));
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Left inset of a quarter of the strip height, which is 20 pixels for an 80-pixel strip.
        title.setPadding(titleHeight / 4, 0, 0, 0);
        title.setOnClickListener(this);
        addView(title, new AbsoluteLayout.LayoutParams(params.width, titleHeight, 0, 0));

        int listWidth = params.width * 3 / 5;
        // Created without items. loadApps at the end of the constructor fills it, and the small
        // icon size suits the narrow column.
        appAdapter = new AppAdapter(context, null, Setting.iconSizeSmall);
        appsList = new ListView(context);
        appsList.setAdapter(appAdapter);
        appsList.setOnItemClickListener(this);
        appsList.setOnItemLongClickListener(this);
        addView(appsList, new AbsoluteLayout.LayoutParams(listWidth, params.height - titleHeight, 0, titleHeight));

        // Order matters: onItemClick maps positions 0 to 3 onto these labels by index.
        String[] entries = {context.getString(R.string.MenuUserCenter), context.getString(R.string.DeskConfig),
                context.getString(R.string.menu_app_settings), context.getString(R.string.MenuReboot)};
        entryList = new ListView(context);
        entryList.setAdapter(new EntryAdapter(context, entries));
        entryList.setOnItemClickListener(this);
        addView(entryList, new AbsoluteLayout.LayoutParams(params.width - listWidth, params.height - titleHeight, listWidth, titleHeight));

        loadApps();
        refreshContent();
    }

    /** The app rows of both start menus: a tileSize tile, small for the narrow column, so the name wraps between its words as the entries do. */
    static class AppAdapter extends StartMenuAllAppsAdapter {
        private final int tileSize;

        AppAdapter(Context context, List<SystemInfo.PInfo> items, int tileSize) {
            super(context, items);
            this.tileSize = tileSize;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter builds the row. A row without an item_name view is returned exactly
            // as built.
            View row = super.getView(position, convertView, parent);
            TextView name = row.findViewById(R.id.item_name);
            if (name != null) {
                name.setSingleLine(false);
                View tile = row.findViewById(R.id.fl_icon_bg), icon = row.findViewById(R.id.iv_icon);
                // A row that has a name view must also have fl_icon_bg and iv_icon, because both
                // are resized with no null check. Tile and icon are both forced to a tileSize
                // square.
                tile.getLayoutParams().width = tile.getLayoutParams().height = tileSize;
                icon.getLayoutParams().width = icon.getLayoutParams().height = tileSize;
            }
            return row;
        }
    }

    /** The system entries, in the app list's text size and padding, so a label wraps between its words in the narrow column. */
    private static class EntryAdapter extends ArrayAdapter<String> {
        EntryAdapter(Context context, String[] entries) {
            super(context, android.R.layout.simple_list_item_1, entries);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            // Size and padding are applied on every call, because getView also handles rows passed
            // back in as convertView.
            row.setTextSize(Setting.scaleTextSize(12));
            row.setPadding(Setting.itemPadding, Setting.itemPaddingTop, Setting.itemPadding, Setting.itemPaddingBottom);
            return row;
        }
    }

    /** Reads the saved app list, sorted by pinyin. */
    final void loadApps() {
        // each app gets its sort letter, as in the Windows 10 menu
        List<SystemInfo.PInfo> apps = StartMenuView2.buildLetterIndex(
                (ArrayList<SystemInfo.PInfo>) StartMenuView2.loadMagnets(AppIconInfo.getAppListFile(context)));
        // A null index leaves the adapter's current items in place.
        if (apps == null) return;
        try {
            // If the comparator throws, the list keeps the order it had.
            Collections.sort(apps, new PinyinComparator());
        } catch (Exception e) {
        }
        appAdapter.updateItems(apps);
    }

    @Override
    public void refreshContent() {
        // 255 is fully opaque. Only the background picture fades, not the title or the lists.
        background.setAlpha(Setting.alphaEnabled ? Setting.alphaValue : 255);
    }

    @Override
    public void onStylesChanged() {
        loadApps();
    }

    @Override
    public void onClick(View v) {
        showMainMenu();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == appsList) {
            SystemInfo.PInfo info = (SystemInfo.PInfo) appAdapter.getItem(position);
            // Only rows of view type 1 launch an app. Rows of any other type ignore the click and
            // leave the menu open.
            if (info != null && appAdapter.getItemViewType(position) == 1) {
                closeMenu();
                JsonParser.launchComponent(context, info.pname, info.cname);
            }
            return;
        }
        // Fetched before closeMenu and may be null. In that case every entry except the logged-out
        // user center only closes the menu.
        Launcher launcher = Launcher.getLauncher(context);
        closeMenu();
        // While logged out, position 0 shows the login tips in place of the user center, and this
        // works with no launcher.
        if (position == 0 && !Setting.isLoggedIn()) {
            ToolHelper.showLoginTips(context);
        } else if (launcher != null) {
            // Position 2 shows the launcher's current panel again. Position 3, or any higher one,
            // opens the power menu.
            if (position == 0) launcher.showUserCenter();
            else if (position == 1) launcher.showSystemPanel();
            else if (position == 2) launcher.showPanel(launcher.getCurrentPanel());
            else launcher.showPowerMenu();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only appsList registers this listener, so position always indexes appAdapter.
        SystemInfo.PInfo info = (SystemInfo.PInfo) appAdapter.getItem(position);
        if (info != null && appAdapter.getItemViewType(position) == 1) {
            showAppMenu(info);
        }
        // Returning true consumes every long press, so no click follows, even on rows that open no
        // menu.
        return true;
    }
}
