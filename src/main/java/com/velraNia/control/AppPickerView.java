/*
 * Tile view for picking shortcut apps. The top grid lists every installed app with a checkbox, the
 * bottom grid shows the chosen apps in order, and a button bar confirms, reorders, deletes or
 * cancels. All selection state lives in selectedKeys, a comma-separated list of
 * "package:class^label" entries. Every edit (setSelected, deleteSelected, moveLeft, moveRight)
 * rewrites that string and then calls refreshSelection, which re-parses it against the installed
 * apps and rebuilds selectedIndexes and selectedIndexText for the two adapters. confirm sends the
 * keys to the listener and then calls destroy, which nulls the fields, so the view must not be
 * used afterwards.
 */
package com.velraNia.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;
import com.miraria.control.StyledCheckBox;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class AppPickerView extends BaseTileView {
    Context context;
    NoSortHashtable appTable;
    /**
     * Installed-app table read once at construction. SelectedAppAdapter looks rows up here using
     * positions that refreshSelection computed against a freshly fetched table, so both tables
     * must list the apps in the same order for icons and names to match.
     */
    private NoSortHashtable apps;
    /**
     * After refreshSelection each entry ends with a comma, e.g. "a:A^Mail,b:B^Web,"; split(",")
     * drops the trailing empty piece, so split positions line up with rows of the selected grid.
     */
    String selectedKeys = "";
    /**
     * Receives the selected keys from confirm, or "CloseEvent" from CancelClick.
     */
    EventPool.EventListener listener;
    private Bitmap background;
    private AbsoluteLayout.LayoutParams layoutParams;
    private Setting.ViewBounds sizes;
    GridView appGrid;
    private GridView selectedGrid;
    private TextView addTitle;
    private TextView selectedTitle;
    private TextView sureButton;
    private TextView preButton;
    private TextView backButton;
    private TextView deleteButton;
    private TextView cancelButton;
    private View buttonBar;
    private int scale;
    /**
     * Positions in the installed-app table, stored as strings, in selectedKeys order and without
     * duplicates; it is also the backing list of the selected grid's adapter.
     */
    private List<String> selectedIndexes = new ArrayList<>();
    /**
     * Index into selectedKeys.split(",") that deleteSelected and the move methods act on; add and
     * remove reset it to 0.
     */
    int selectedPos = -1;
    /**
     * Positions wrapped in commas, e.g. ",3,7,", so that AllAppAdapter's contains(",3,") matches 3
     * but never 13.
     */
    String selectedIndexText = ",";
    /**
     * Row whose checkbox is ticked in the selected grid; -1 means none, and delete and move refuse
     * with a tip in that case.
     */
    int checkedPos = -1;

    /**
     * sizes must be set before initViews, because every child is sized from it. The background
     * load starts only after the child views exist.
     */
    public AppPickerView(Context context, AbsoluteLayout.LayoutParams params, String keys) {
        super(context);
        this.context = context;
        this.apps = SystemInfo.getInstalledApps(context);
        this.setLayoutParams(params);
        this.layoutParams = params;
        this.sizes = com.velraNia.Setting.boundsOfParams(params);
        this.scale = com.velraNia.Setting.scale;
        this.initViews();
        this.setClickable(true);
        this.selectedKeys = keys;
        this.loadInstalledApps();
        this.updateBackground();
    }

    /**
     * Repeats initViews' stacking for new params. With height 800, rowHeight 60 and bottomGap 10,
     * the app grid is 400 tall, the selected grid is 800-60-400-10 = 330 tall, and the button bar
     * sits at y 740.
     */
    @Override
    public void applyLayout(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);
        this.sizes = com.velraNia.Setting.boundsOfParams(params);
        this.addTitle.setLayoutParams(new AbsoluteLayout.LayoutParams(this.sizes.width, com.velraNia.Setting.titleHeight, 0, com.velraNia.Setting.smallGap));
        // Each child's y comes from the bounds of the view placed just above it, so these steps
        // must run top to bottom.
        Setting.ViewBounds titleBounds = com.velraNia.Setting.boundsOfView(this.addTitle);
        this.appGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(this.sizes.width, this.sizes.height / 2, 0, titleBounds.bottom));
        Setting.ViewBounds gridBounds = com.velraNia.Setting.boundsOfView(this.appGrid);
        this.selectedTitle.setLayoutParams(new AbsoluteLayout.LayoutParams(titleBounds.width, com.velraNia.Setting.rowHeight, 0, gridBounds.bottom));
        Setting.ViewBounds selectedTitleBounds = com.velraNia.Setting.boundsOfView(this.selectedTitle);
        this.selectedGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(this.sizes.width, this.sizes.height - com.velraNia.Setting.rowHeight - gridBounds.height - com.velraNia.Setting.bottomGap, 0, selectedTitleBounds.bottom));
        this.buttonBar.setLayoutParams(new AbsoluteLayout.LayoutParams(this.sizes.width, com.velraNia.Setting.rowHeight, 0, this.sizes.height - com.velraNia.Setting.rowHeight));
    }

    /**
     * Loads the skin bitmap at the current bounds and installs it as the background; destroy
     * checks the stored bitmap to decide whether to clear the drawable.
     */
    private void updateBackground() {
        Bitmap oldBackground = this.background;
        this.background = com.velraNia.Setting.loadSkinBitmap(this.context, "AppListBg", "wndbg", this.sizes.width, this.sizes.height);
        this.setBackgroundDrawable(new BitmapDrawable(this.background));
    }

    /**
     * Builds the children top to bottom with the same geometry as applyLayout: title, app grid at
     * half the height, selected title, selected grid filling most of the rest, and the button bar
     * pinned to the bottom.
     */
    private void initViews() {
        this.addTitle = com.velraNia.Setting.addLabel(this.context, this, this.context.getString(R.string.AddShortcutApps), 0, com.velraNia.Setting.smallGap, this.sizes.width, com.velraNia.Setting.titleHeight);
        this.addTitle.setTextColor(-10066330);
        this.addTitle.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.addTitle.setPadding(com.velraNia.Setting.padding, 0, 0, 0);
        this.addTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        Drawable line = this.context.getResources().getDrawable(R.drawable.bg_line_normal);
        this.addTitle.setCompoundDrawablePadding(com.velraNia.Setting.smallGap);
        // The divider drawn under the title spans the width of the constructor's params, not the
        // current bounds.
        line.setBounds(0, 0, this.layoutParams.width, com.velraNia.Setting.lineHeight);
        this.addTitle.setCompoundDrawables(null, null, null, line);
        Setting.ViewBounds titleBounds = com.velraNia.Setting.boundsOfView(this.addTitle);
        this.appGrid = new GridView(this.context);
        this.appGrid.setBackgroundColor(-723466);
        this.appGrid.setNumColumns(2);
        this.appGrid.setSelector(R.color.translucent);
        this.appGrid.setTag("lvApp");
        // Both grids get touch listeners that only record the press position and then let the grid
        // handle the event.
        this.appGrid.setOnTouchListener(new ShortcutTouchListener(this));
        this.addView(this.appGrid, new AbsoluteLayout.LayoutParams(this.sizes.width, this.sizes.height / 2, 0, titleBounds.bottom));
        Setting.ViewBounds gridBounds = com.velraNia.Setting.boundsOfView(this.appGrid);
        this.selectedTitle = com.velraNia.Setting.addLabel(this.context, this, this.context.getString(R.string.SelectedShortcuts), 0, gridBounds.bottom, titleBounds.width, com.velraNia.Setting.rowHeight);
        this.selectedTitle.setTextColor(-10066330);
        this.selectedTitle.setPadding(com.velraNia.Setting.padding, 0, 0, 0);
        this.selectedTitle.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.selectedTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        Setting.ViewBounds selectedTitleBounds = com.velraNia.Setting.boundsOfView(this.selectedTitle);
        this.selectedTitle.setBackgroundColor(Color.WHITE);
        this.selectedGrid = new GridView(this.context);
        this.selectedGrid.setNumColumns(2);
        this.selectedGrid.setBackgroundColor(-723466);
        this.selectedGrid.setSelector(R.color.translucent);
        this.selectedGrid.setTag("lvSelected");
        this.selectedGrid.setOnTouchListener(new SelectedTouchListener(this));
        this.addView(this.selectedGrid, new AbsoluteLayout.LayoutParams(this.sizes.width, this.sizes.height - com.velraNia.Setting.rowHeight - gridBounds.height - com.velraNia.Setting.bottomGap, 0, selectedTitleBounds.bottom));
        // Each of the five inflated buttons is wired to a small click class that calls back into
        // this view.
        this.buttonBar = View.inflate(this.context, R.layout.layout_addapp_btns, null);
        this.addView(this.buttonBar, new AbsoluteLayout.LayoutParams(this.sizes.width, com.velraNia.Setting.rowHeight, 0, this.sizes.height - com.velraNia.Setting.rowHeight));
        this.sureButton = (TextView)this.buttonBar.findViewById(R.id.button_sure);
        this.sureButton.setOnClickListener(new SureClick(this));
        this.preButton = (TextView)this.buttonBar.findViewById(R.id.button_pre);
        this.preButton.setOnClickListener(new MoveLeftClick(this));
        this.backButton = (TextView)this.buttonBar.findViewById(R.id.button_back);
        this.backButton.setOnClickListener(new MoveRightClick(this));
        this.deleteButton = (TextView)this.buttonBar.findViewById(R.id.button_delete);
        this.deleteButton.setOnClickListener(new DeleteClick(this));
        this.cancelButton = (TextView)this.buttonBar.findViewById(R.id.button_cancel);
        this.cancelButton.setOnClickListener(new CancelClick(this));
        this.sureButton.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.preButton.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.backButton.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.deleteButton.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.cancelButton.setTextSize(com.velraNia.Setting.scaledTextSize(12));
        this.buttonBar.setPadding(0, com.velraNia.Setting.padding, 0, com.velraNia.Setting.padding);
        this.sureButton.setPadding(0, com.velraNia.Setting.padding, 0, com.velraNia.Setting.padding);
        this.preButton.setPadding(0, com.velraNia.Setting.padding, 0, com.velraNia.Setting.padding);
        this.backButton.setPadding(0, com.velraNia.Setting.padding, 0, com.velraNia.Setting.padding);
        this.deleteButton.setPadding(0, com.velraNia.Setting.padding, 0, com.velraNia.Setting.padding);
        this.cancelButton.setPadding(0, com.velraNia.Setting.padding, 0, com.velraNia.Setting.padding);
    }

    // Keeps only the entries whose app is installed and rebuilds the selected grid.
    void refreshSelection(String keys) {
        // Wrapping in commas and collapsing doubled commas normalises joins left by edits:
        // "a^A,,b^B" becomes ",a^A,b^B,", and the empty pieces at the ends are skipped below.
        keys = ("," + keys + ",").replace(",,", ",");
        NoSortHashtable installed = SystemInfo.getInstalledApps(this.context);
        String[] entries = keys.split(",");
        this.selectedIndexes.clear();
        this.selectedIndexText = ",";
        String validKeys = "";

        for(int entryIndex = 0; entryIndex < entries.length; ++entryIndex) {
            String entry = entries[entryIndex];
            if(!entry.equals("")) {
                String[] parts = com.velraNia.Setting.splitEntry(entry);
                // Entries that do not split into exactly two parts are dropped, so they vanish
                // from selectedKeys below.
                if(parts != null && parts.length == 2) {
                    String appKey = parts[0];
                    // Underscores are stripped from the label before it is written back.
                    String label = parts[1].replace("_", "");
                    // Linear search of the installed table, matching the stored key against
                    // "package:class".
                    for(int appIndex = 0; appIndex < installed.size(); ++appIndex) {
                        SystemInfo.PInfo info = (SystemInfo.PInfo) installed.valueAt(appIndex);
                        if(appKey.equals(info.pname + ":" + info.cname)) {
                            // A repeated app is kept once in validKeys and selectedIndexes, but
                            // its position is still appended to selectedIndexText, which only
                            // feeds the checkbox test.
                            if(!this.selectedIndexes.contains("" + appIndex)) {
                                validKeys = validKeys + appKey + "^" + label + ",";
                                this.selectedIndexes.add("" + appIndex);
                            }

                            this.selectedIndexText = this.selectedIndexText + appIndex + ",";
                            break;
                        }
                    }
                }
            }
        }

        // The rebuilt string replaces the old one, so any entry whose app is no longer installed
        // is removed here.
        this.selectedKeys = validKeys;
        // A new adapter over the live selectedIndexes list is set on every refresh instead of
        // notifying the old one.
        this.selectedGrid.setAdapter(new SelectedAppAdapter(this.context, this.selectedIndexes));
    }

    public void setListener(EventPool.EventListener listener) {
        this.listener = listener;
    }

    /**
     * The keys must be sent before destroy, because destroy nulls the listener.
     */
    final void confirm() {
        EventPool.EventDispatcher dispatcher = (new EventPool()).new EventDispatcher();
        dispatcher.setListener(this.listener);
        dispatcher.send(this.selectedKeys);
        this.destroy();
    }

    /**
     * Every call that dereferences these fields after this point throws a NullPointerException,
     * including clicks that arrive late.
     */
    @Override
    public void destroy() {
        if(this.background != null) {
            setBackgroundDrawable(null);
        }

        this.context = null;
        this.selectedGrid = null;
        this.sizes = null;
        this.appGrid = null;
        this.appTable = null;
        this.selectedIndexes = null;
        this.addTitle = null;
        this.selectedTitle = null;
        this.sureButton = null;
        this.preButton = null;
        this.backButton = null;
        this.cancelButton = null;
        this.listener = null;
        this.deleteButton = null;
        this.buttonBar = null;
    }

    /**
     * Shows an indeterminate progress dialog and hands it to AppsLoadedCallback, which runs on the
     * shared BackgroundExecutor.
     */
    private void loadInstalledApps() {
        ProgressDialog dialog = ProgressDialog.show(this.context, context.getString(R.string.Tips), this.context.getString(R.string.CollectInstallApps), true);
        BackgroundExecutor.getInstance().execute(new AppsLoadedCallback(this, dialog));
    }

    /**
     * Adding appends ",key", which refreshSelection later normalises: "A^a," becomes "A^a,,B^b"
     * and then "A^a,B^b,". Removing deletes every occurrence of key as a substring.
     */
    final void setSelected(String key, boolean selected) {
        if(selected) {
            this.selectedKeys = this.selectedKeys + "," + key;
        } else {
            this.selectedKeys = this.selectedKeys.replace(key, "");
        }

        this.selectedPos = 0;
        this.refreshSelection(this.selectedKeys);
    }

    /**
     * The entry is chosen by selectedPos, but the guard checks checkedPos. Every occurrence of
     * that entry's text is removed, and both positions reset before the refresh.
     */
    final void deleteSelected() {
        if(this.checkedPos == -1) {
            com.velraNia.Setting.showTip(this.context, this.context.getString(R.string.ex_settingshortcut_select));
        } else {
            String gap = this.selectedKeys.split(",")[this.selectedPos];
            this.selectedKeys = this.selectedKeys.replace(gap, "");
            this.selectedPos = 0;
            this.checkedPos = -1;
            this.refreshSelection(this.selectedKeys);
        }
    }

    /**
     * Swaps the entry at selectedPos with the one before it. With "A,B,C" and selectedPos 2, the
     * loop builds "A,C,B,", trimEnd drops the last comma, selectedPos becomes 1, and
     * refreshSelection restores the trailing comma.
     */
    final void moveLeft() {
        if(this.checkedPos == -1) {
            com.velraNia.Setting.showTip(this.context, this.context.getString(R.string.ex_settingshortcut_select));
        } else if(this.selectedPos == 0) {
            com.velraNia.Setting.showTip(this.context, this.context.getString(R.string.CannotMoveLeft));
        } else {
            String[] keys = this.selectedKeys.split(",");
            String value = "";

            for(int k = 0; k < keys.length; ++k) {
                if(k == this.selectedPos) {
                    value = value + keys[k - 1] + ",";
                } else if(k == this.selectedPos - 1) {
                    value = value + keys[k + 1] + ",";
                } else {
                    value = value + keys[k] + ",";
                }
            }

            String trimmed = com.velraNia.Setting.trimEnd(value, ",");
            --this.selectedPos;
            --this.checkedPos;
            // checkedPos is floored at 0 so that it never falls back to the "none" value -1.
            if(this.checkedPos < 0) {
                this.checkedPos = 0;
            }

            this.selectedKeys = trimmed;
            this.refreshSelection(this.selectedKeys);
        }
    }

    /**
     * Mirror of moveLeft that swaps with the next entry. With "A,B,C" and selectedPos 0, the
     * result is "B,A,C" and selectedPos becomes 1. It refuses when selectedPos is already the last
     * split index.
     */
    final void moveRight() {
        if(this.checkedPos == -1) {
            com.velraNia.Setting.showTip(this.context, this.context.getString(R.string.ex_settingshortcut_select));
        } else {
            String[] keys = this.selectedKeys.split(",");
            if(this.selectedPos == keys.length - 1) {
                com.velraNia.Setting.showTip(this.context, this.context.getString(R.string.CannotMoveRight));
            } else {
                String value = "";

                for(int k = 0; k < keys.length; ++k) {
                    if(k == this.selectedPos) {
                        value = value + keys[k + 1] + ",";
                    } else if(k == this.selectedPos + 1) {
                        value = value + keys[k - 1] + ",";
                    } else {
                        value = value + keys[k] + ",";
                    }
                }

                String trimmed = com.velraNia.Setting.trimEnd(value, ",");
                ++this.selectedPos;
                ++this.checkedPos;
                // If the incremented checked row passes the list size, it is set to the last row.
                if(this.checkedPos > this.selectedIndexes.size()) {
                    this.checkedPos = this.selectedIndexes.size() - 1;
                }

                this.selectedKeys = trimmed;
                this.refreshSelection(this.selectedKeys);
            }
        }
    }

    /**
     * Adapter for the bottom grid. Its items list is the same object as selectedIndexes, and
     * getItem turns each stored string back into an installed-table position.
     */
    class SelectedAppAdapter extends SafeUnregisterAdapter {
        final AppPickerView picker = AppPickerView.this;
        private List<String> items;

        private SelectedAppAdapter(Context context, List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return com.velraNia.Setting.toInt(AppPickerView.this.selectedIndexes.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are built once and reused through the holder in the tag. Listeners and the checkbox
         * state are rebound on every call because a recycled row may now show a different
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppPickerView.SelectedAppAdapter.SelectedItemHolder tag;
            int rowIndex = position;
            final Object holder;
            if(convertView == null) {
                LinearLayout info = new LinearLayout(AppPickerView.this.context);
                info.setOrientation(LinearLayout.HORIZONTAL);
                info.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                info.setPadding(com.velraNia.Setting.listPadding, 0, 0, 0);
                tag = new AppPickerView.SelectedAppAdapter.SelectedItemHolder();
                tag.checkBox = new StyledCheckBox(AppPickerView.this.context);
                tag.checkBox.setFocusable(false);
                tag.checkBox.setFocusableInTouchMode(false);
                tag.checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tag.icon = new ImageView(AppPickerView.this.context);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(com.velraNia.Setting.iconSize, com.velraNia.Setting.iconSize);
                iconParams.leftMargin = com.velraNia.Setting.itemMargin;
                tag.icon.setLayoutParams(iconParams);
                tag.label = new StyledTextView(AppPickerView.this.context);
                tag.label.setTextColor(Color.BLACK);
                tag.label.setGravity(Gravity.CENTER_VERTICAL);
                tag.label.setSingleLine();
                tag.label.setEllipsize(TextUtils.TruncateAt.END);
                tag.label.setTextSize(com.velraNia.Setting.scaledTextSize(12));
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, com.velraNia.Setting.rowHeight);
                labelParams.leftMargin = com.velraNia.Setting.itemMargin;
                tag.label.setLayoutParams(labelParams);
                info.addView(tag.checkBox);
                info.addView(tag.icon);
                info.addView(tag.label);
                convertView = info;
                convertView.setBackgroundResource(R.drawable.touch_bg);
                convertView.setTag(tag);
            } else {
                tag = (AppPickerView.SelectedAppAdapter.SelectedItemHolder)convertView.getTag();
            }

            tag.checkBox.setTag("" + rowIndex);
            tag.checkBox.setOnClickListener(new SelectedCheckClick(this,tag, rowIndex));
            tag.label.setOnClickListener(new SelectedLabelClick(this,tag, rowIndex));
            convertView.setVisibility(View.VISIBLE);
            // Only the row equal to checkedPos shows a ticked box, so at most one row is ticked.
            tag.checkBox.setChecked(AppPickerView.this.checkedPos == rowIndex);
            // The row maps to an installed-table position through selectedIndexes, and that
            // position picks the app out of apps.
            holder = AppPickerView.this.apps.valueAt(com.velraNia.Setting.toInt(AppPickerView.this.selectedIndexes.get(rowIndex)));
            tag.icon.setImageBitmap(BitmapCache.getInstance(AppPickerView.this.context).loadBitmap(((SystemInfo.PInfo)holder).pname, ((SystemInfo.PInfo)holder).cname));
            tag.label.setText(((SystemInfo.PInfo)holder).appname);
            return convertView;
        }

        class SelectedItemHolder {
            CheckBox checkBox;
            TextView label;
            ImageView icon;

            private SelectedItemHolder() {
            }
        }
    }

    /**
     * Adapter for the top grid, with one row per installed app in table order.
     */
    class AllAppAdapter extends SafeUnregisterAdapter {
        final AppPickerView picker = AppPickerView.this;
        private NoSortHashtable apps;

        AllAppAdapter(Context context, NoSortHashtable apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return this.apps.size();
        }

        @Override
        public Object getItem(int position) {
            return this.apps.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int rowIndex = position;
            AppPickerView.AllAppAdapter.ItemHolder holder;
            if(convertView == null) {
                LinearLayout info = new LinearLayout(AppPickerView.this.context);
                convertView = info;
                info.setOrientation(LinearLayout.HORIZONTAL);
                info.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                info.setPadding(com.velraNia.Setting.listPadding, 0, 0, 0);
                holder = new AppPickerView.AllAppAdapter.ItemHolder();
                holder.checkBox = new StyledCheckBox(AppPickerView.this.context);
                holder.checkBox.setFocusable(false);
                holder.checkBox.setFocusableInTouchMode(false);
                holder.checkBox.setTextColor(Color.BLACK);
                holder.checkBox.setSingleLine();
                holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.icon = new ImageView(AppPickerView.this.context);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(com.velraNia.Setting.iconSize, com.velraNia.Setting.iconSize);
                iconParams.leftMargin = com.velraNia.Setting.itemMargin;
                holder.icon.setLayoutParams(iconParams);
                holder.label = new StyledTextView(AppPickerView.this.context);
                holder.label.setTextColor(Color.BLACK);
                holder.label.setGravity(Gravity.CENTER_VERTICAL);
                holder.label.setSingleLine();
                holder.label.setEllipsize(TextUtils.TruncateAt.END);
                holder.label.setTextSize(com.velraNia.Setting.scaledTextSize(13));
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, com.velraNia.Setting.rowHeight);
                labelParams.leftMargin = com.velraNia.Setting.itemMargin;
                holder.label.setLayoutParams(labelParams);
                info.addView(holder.checkBox);
                info.addView(holder.icon);
                info.addView(holder.label);
                convertView.setBackgroundResource(R.drawable.touch_bg);
                convertView.setTag(holder);
            } else {
                holder = (AppPickerView.AllAppAdapter.ItemHolder)convertView.getTag();
            }

            SystemInfo.PInfo appInfo = (SystemInfo.PInfo)this.apps.valueAt(rowIndex);
            // Built as "package:class", the same form refreshSelection matches stored keys
            // against.
            final String pkgName = appInfo.pname + ":" + appInfo.cname;
            final String label = appInfo.appname;
            holder.checkBox.setTag("" + position);
            holder.checkBox.setOnClickListener(new AppCheckClick(this,holder, rowIndex, pkgName, label));
            holder.label.setOnClickListener(new AppLabelClick(this,holder, rowIndex, pkgName, label));
            // The box is ticked when the comma-wrapped position appears in selectedIndexText, so
            // its state follows the last refreshSelection.
            holder.checkBox.setChecked(AppPickerView.this.selectedIndexText.contains("," + position + ","));
            holder.label.setText(label);
            holder.icon.setImageBitmap(BitmapCache.getInstance(AppPickerView.this.context).loadBitmap(appInfo.pname, appInfo.cname));
            return convertView;
        }

        class ItemHolder {
            CheckBox checkBox;
            TextView label;
            ImageView icon;

            private ItemHolder() {
            }
        }
    }
}
