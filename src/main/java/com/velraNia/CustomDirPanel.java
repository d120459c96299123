/*
 * Builds the editing panel for a custom launcher directory: a grid of installed apps with
 * checkboxes, and a grid of chosen apps where one checkbox picks the icon app. It also holds a
 * name field and save, delete and cancel buttons. Chosen apps live in selectedPkgs as index
 * strings into appInfos, which the adapters and listeners read and change through the panel.
 * Saving and deleting rewrite the comma-separated Setting.customMenuList, persist it under
 * CustomMenuList and call notifyLauncher. When attached with a directory name in its tag, the
 * panel reloads apps in the background and restores the saved selection.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.LabeledEditField;
import com.miraria.control.ButtonView;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledCheckBox;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomDirPanel
        extends BaseTileView
{
    GridView appGrid;
    GridView selectedGrid;
    Context context;
    // the same context, under the name RemoveAppEventHandler reads
    Context context85;
    /**
     * Chosen apps, each the decimal string of its position in appInfos (for example "7"), not a
     * package name; AppCheckListener caps it at ten and saveDir writes them in this order.
     */
    List<String> selectedPkgs = new ArrayList();
    /**
     * Position within selectedPkgs of the app whose icon the directory uses; only that row's
     * checkbox is shown checked.
     */
    int selectedIndex = 0;
    /**
     * Every checkbox built for the selected grid, so SelectedCheckListener can uncheck them all
     * before re-checking the clicked one.
     */
    List<CheckBox> checkBoxes = new ArrayList();
    /**
     * Installed apps in table order, set by LoadHandler and again by LoadAppsTask2 on a worker
     * thread, and indexed by position everywhere else.
     */
    NoSortHashtable appInfos;
    private ButtonView saveButton;
    private ButtonView deleteButton;
    private ButtonView cancelButton;
    private LabeledEditField nameEdit;
    private TextView appTips;
    private TextView selectedTips;
    /**
     * Name of the directory being edited, taken from the view tag in onAttachedToWindow; empty
     * means a new directory.
     */
    String dirKey = "";
    /**
     * One third of the height left for the two grids; the app grid takes two units and the
     * selected grid one.
     */
    private int gridUnitHeight;
    private AbsoluteLayout.LayoutParams layoutParams;
    private ViewBounds layoutInfo;
    private Handler handler;

    /**
     * Places each child with absolute coordinates derived from the bounds of the one above it. It
     * then moves the three buttons to a centred row along the bottom edge and starts the deferred
     * app load.
     */
    public CustomDirPanel(Context context, AbsoluteLayout.LayoutParams lp)
    {
        super(context);

        this.context = context;
        this.context85 = context;
        setLayoutParams(lp);
        this.layoutParams = lp;
        this.layoutInfo = Setting.getBounds(lp);

        // Example: height 900, edgeSize 10, titleBarHeight 50, lineHeight 40, spacing 10 and
        // scaledSize(60) of 60 leave 900-10-50-80-10-60 = 690, so each unit is 230 and the app
        // grid gets 460.
        this.gridUnitHeight = ((lp.height - Setting.edgeSize - Setting.titleBarHeight - 2 * Setting.lineHeight - Setting.spacing - Setting.scaledSize(60)) / 3);
        this.appTips = Setting.addTextView(context, this, context.getString(R.string.CustomDirAppTips), 0, 0, lp.width, Setting.lineHeight);
        this.appTips.setTextColor(Color.BLACK);
        this.appTips.setTextSize(Setting.scaledTextSize(16));
        ViewBounds appTipsLayoutInfo = Setting.getBounds(this.appTips.getLayoutParams());
        this.appGrid = new GridView(context);
        this.appGrid.setBackgroundColor(-3355444);
        // Integer division, so a 1080-wide screen with 300-wide columns gets 3 columns.
        this.appGrid.setNumColumns(Setting.screenWidth / Setting.columnWidth);
        this.appGrid.setTag("lvApp");
        this.appGrid.setOnTouchListener(new AppGridTouchListener2(this, context));
        addView(this.appGrid, new AbsoluteLayout.LayoutParams(this.layoutInfo.width, this.gridUnitHeight * 2, 0, appTipsLayoutInfo.bottom));
        ViewBounds appGridLayoutInfo = Setting.getBounds(this.appGrid.getLayoutParams());
        this.selectedTips = Setting.addTextView(context, this, context.getString(R.string.CustomDirSelectedTips), 0, appGridLayoutInfo.bottom, appTipsLayoutInfo.width, appTipsLayoutInfo.height);
        this.selectedTips.setTextColor(Color.BLACK);
        this.selectedTips.setTextSize(Setting.scaledTextSize(16));
        ViewBounds selectedTipsLayoutInfo = Setting.getViewBounds(this.selectedTips);
        this.selectedGrid = new GridView(context);
        this.selectedGrid.setBackgroundColor(-3355444);
        this.selectedGrid.setNumColumns(Setting.screenWidth / Setting.columnWidth);
        this.selectedGrid.setTag("lvSelected");
        this.selectedGrid.setOnTouchListener(new SelectedGridTouchListener(this, context));
        addView(this.selectedGrid, new AbsoluteLayout.LayoutParams(this.layoutInfo.width, this.gridUnitHeight, 0, selectedTipsLayoutInfo.bottom + Setting.spacing));
        ViewBounds selectedGridLayoutInfo = Setting.getViewBounds(this.selectedGrid);
        this.nameEdit = Setting.addEditField(context, this, context.getString(R.string.CustomDirNameTips), "", context.getString(R.string.CustomDirNameHint), 0, selectedGridLayoutInfo.bottom, lp.width, Setting.scaledSize(60));
        // The buttons are first added at a provisional spot only so their sizes can be measured;
        // all three are moved to the bottom row below.
        this.saveButton = Setting.addButton(context, this, R.drawable.btn_save, context.getString(R.string.Confirm), Setting.spacing, appGridLayoutInfo.bottom);
        ViewBounds saveLayoutInfo = Setting.getViewBounds(this.saveButton);
        this.saveButton.setOnClickListener(new SaveClickListener3(this));
        this.deleteButton = Setting.addButton(context, this, R.drawable.btn_config, context.getString(R.string.MenuButtonDelete), Setting.spacing + saveLayoutInfo.width, appGridLayoutInfo.bottom);
        ViewBounds deleteLayoutInfo = Setting.getViewBounds(this.deleteButton);
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.cancelButton = Setting.addButton(context, this, R.drawable.btn_close, context.getString(R.string.Cancel), Setting.spacing + 3 * saveLayoutInfo.width, saveLayoutInfo.top);
        ViewBounds cancelLayoutInfo = Setting.getViewBounds(this.cancelButton);
        this.cancelButton.setOnClickListener(new CancelClickListener6(this, context));

        // Centres the row: with width 600, three 120-wide buttons and buttonGap 30, save starts at
        // (600-360-30)/2 = 105, and delete and cancel each follow one spacing after the right edge
        // of the button before them.
        this.saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(saveLayoutInfo.width, saveLayoutInfo.height, (lp.width - saveLayoutInfo.width - deleteLayoutInfo.width - cancelLayoutInfo.width - Setting.buttonGap) / 2, lp.height - saveLayoutInfo.height));
        saveLayoutInfo = Setting.getBounds(this.saveButton.getLayoutParams());
        this.deleteButton.setLayoutParams(new AbsoluteLayout.LayoutParams(deleteLayoutInfo.width, saveLayoutInfo.height, saveLayoutInfo.right + Setting.spacing, saveLayoutInfo.top));
        deleteLayoutInfo = Setting.getBounds(this.deleteButton.getLayoutParams());
        this.cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelLayoutInfo.width, deleteLayoutInfo.height, deleteLayoutInfo.right + Setting.spacing, deleteLayoutInfo.top));

        // Queued only after every child exists, because LoadHandler fills appGrid when the message
        // is handled.
        initHandler();

        // Being clickable makes the panel consume touches on its background rather than passing
        // them to views beneath, while RootTouchListener records where each press started.
        setClickable(true);
        setOnTouchListener(new RootTouchListener(this));
    }

    /**
     * Repeats the constructor's layout arithmetic for new params without recreating views; button
     * sizes are read back from their current bounds, so only their positions change.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams lp) {
        setLayoutParams(lp);
        this.layoutParams = lp;
        this.layoutInfo = Setting.getBounds(lp);

        this.gridUnitHeight = ((lp.height - Setting.edgeSize - Setting.titleBarHeight - 2 * Setting.lineHeight - Setting.spacing - Setting.scaledSize(60)) / 3);
        this.appTips.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width, Setting.lineHeight));
        ViewBounds appTipsLayoutInfo = Setting.getBounds(this.appTips.getLayoutParams());
        this.appGrid.setNumColumns(Setting.screenWidth / Setting.columnWidth);
        this.appGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(this.layoutInfo.width, this.gridUnitHeight * 2, 0, appTipsLayoutInfo.bottom));
        ViewBounds appGridLayoutInfo = Setting.getBounds(this.appGrid.getLayoutParams());
        this.selectedTips.setLayoutParams(Setting.createLayoutParams(0, appGridLayoutInfo.bottom, appTipsLayoutInfo.width, appTipsLayoutInfo.height));
        ViewBounds selectedTipsLayoutInfo = Setting.getViewBounds(this.selectedTips);
        this.selectedGrid.setNumColumns(Setting.screenWidth / Setting.columnWidth);
        this.selectedGrid.setLayoutParams(new AbsoluteLayout.LayoutParams(this.layoutInfo.width, this.gridUnitHeight, 0, selectedTipsLayoutInfo.bottom + Setting.spacing));
        ViewBounds selectedGridLayoutInfo = Setting.getViewBounds(this.selectedGrid);
        this.nameEdit.updateLayout(Setting.createLayoutParams(0, selectedGridLayoutInfo.bottom, lp.width, Setting.scaledSize(60)));

        ViewBounds saveLayoutInfo = Setting.getViewBounds(this.saveButton);
        ViewBounds deleteLayoutInfo = Setting.getViewBounds(this.deleteButton);
        ViewBounds cancelLayoutInfo = Setting.getViewBounds(this.cancelButton);

        this.saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(saveLayoutInfo.width, saveLayoutInfo.height, (lp.width - saveLayoutInfo.width - deleteLayoutInfo.width - cancelLayoutInfo.width - Setting.buttonGap) / 2, lp.height - saveLayoutInfo.height));
        saveLayoutInfo = Setting.getBounds(this.saveButton.getLayoutParams());
        this.deleteButton.setLayoutParams(new AbsoluteLayout.LayoutParams(deleteLayoutInfo.width, saveLayoutInfo.height, saveLayoutInfo.right + Setting.spacing, saveLayoutInfo.top));
        deleteLayoutInfo = Setting.getBounds(this.deleteButton.getLayoutParams());
       this.cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelLayoutInfo.width, deleteLayoutInfo.height, deleteLayoutInfo.right + Setting.spacing, deleteLayoutInfo.top));
    }

    /**
     * Creates LoadHandler on the calling thread's looper and posts one empty message, so the
     * installed-app list is loaded on a later pass of that looper rather than inside the
     * constructor.
     */
    private void initHandler() {
        Looper looper = Looper.myLooper();
        this.handler = new LoadHandler(looper);
        this.handler.sendMessage(Message.obtain());
    }

    /**
     * Validates the form, encodes the directory as one entry, and either appends it or replaces
     * the entry for dirKey. It then persists the list and calls notifyLauncher; each failed check
     * shows a toast and returns with nothing changed.
     */
    final void saveDir()
    {
        String dirName = this.nameEdit.getText().trim();

        if (dirName.equals("")) {
            Setting.showToast(this.context, this.context.getString(R.string.CustomDirNameHint));

            return;
        }

        // The clash check runs only when the name changed, so re-saving under the same name is not
        // reported as a duplicate; the leading comma and trailing tilde match a whole entry name.
        if (!dirName.equals(this.dirKey)) {
            int index = Setting.customMenuList.indexOf("," + dirName + "~");

            if (index != -1) {
                Setting.showToast(this.context, this.context.getString(R.string.DirNameExists));

                return;
            }
        }

        // At least two apps are required, which also guarantees the '|' separator that
        // loadSelectedApps looks for.
        if (this.selectedPkgs.size() <= 1) {
            Setting.showToast(this.context, this.context.getString(R.string.DirNameAddApps));

            return;
        }

        // Entry format: name~iconPackage:iconClass~package:class|package:class|...
        String dirItem = dirName + "~";

        // The icon app is the entry at selectedIndex, converted from its index string back to an
        // appInfos position.
        SystemInfo.PInfo dirPInfo = (SystemInfo.PInfo) appInfos.valueAt(Setting.toInt(this.selectedPkgs.get(this.selectedIndex)));

        dirItem = dirItem + dirPInfo.pname + ":" + dirPInfo.cname + "~";

        String dirPackages = "";

        for (int index = 0; index < this.selectedPkgs.size(); index++) {
            SystemInfo.PInfo appPInfo = (SystemInfo.PInfo) appInfos.valueAt(Setting.toInt(this.selectedPkgs.get(index)));

            // Joins apps with '|' and none after the last, giving e.g.
            // Games~a.pkg:a.Main~a.pkg:a.Main|b.pkg:b.Main for two apps.
            dirPackages = dirPackages + appPInfo.pname + ":" + appPInfo.cname + (index == this.selectedPkgs.size() - 1 ? "" : "|");
        }

        dirItem = dirItem + dirPackages;

        // Keeps the list as a leading comma followed by entries that each end in a comma, so every
        // entry can be found as ',name~'.
        if (Setting.customMenuList.equals("")) Setting.customMenuList = ",";

        // 添加模式
        if (Setting.customMenuList.indexOf("," + dirKey + "~") == -1) {
            // For a new directory dirKey is empty and ',~' is absent, so the entry is appended,
            // e.g. ',' becomes ',Games~...,'.
            Setting.customMenuList = Setting.customMenuList + dirItem + ",";
        } else {
            // 修改模式
            String[] sCustomMenu = Setting.customMenuList.split(",");

            String newMenuList = ",";

            for (String appsItem : sCustomMenu) {
                if (appsItem.trim().equals(""))
                    continue;
                // Rebuilds the list in its original order, replacing the old entry for dirKey in
                // place and dropping blank pieces from split; a renamed directory keeps its
                // position.
                newMenuList = newMenuList + (appsItem.startsWith(dirKey + "~") ? dirItem : appsItem) + ",";
            }

            Setting.customMenuList = newMenuList;
        }


        Setting.saveString(this.context, "CustomMenuList", Setting.customMenuList);
        notifyLauncher();
    }


    final void confirmDelete()
    {
        new CustomAlertDialog(this.context).setTitle(this.context.getString(R.string.Alarm)).setMessage(this.context.getString(R.string.ConfirmDeleteDir)).setIcon(R.drawable.icon_question).setConfirm(this.context.getString(R.string.yes), new ConfirmDeleteListener(this)).setCancel(this.context.getString(R.string.no), new CancelDialogListener10(this)).show();
    }

    /**
     * Derives dirKey from the tag text after '_Para_', so tag X_Para_Games gives Games. A new
     * directory gets an empty name and no delete button; an existing one gets its name and a
     * background reload.
     */
    @Override
    protected void onAttachedToWindow()
    {
        if (getTag().toString().indexOf("_Para_") != -1) {
            this.dirKey = getTag().toString().substring(getTag().toString().indexOf("_Para_") + "_Para_".length());
        }
        else {
            this.dirKey = "";
        }

        if (this.dirKey.equals("")) {
            this.nameEdit.setText("");

            ViewBounds saveLayoutInfo = Setting.getViewBounds(this.saveButton);
            ViewBounds deleteLayoutInfo = Setting.getViewBounds(this.deleteButton);
            ViewBounds cancelLayoutInfo = Setting.getViewBounds(this.cancelButton);

            // Centres only save and cancel: with width 600, two 120-wide buttons and the fixed 30,
            // save starts at (600-240-30)/2 = 165.
            this.saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(saveLayoutInfo.width, saveLayoutInfo.height, (this.layoutParams.width - saveLayoutInfo.width - cancelLayoutInfo.width - 30) / 2, this.layoutParams.height - saveLayoutInfo.height));
            saveLayoutInfo = Setting.getBounds(this.saveButton.getLayoutParams());
            // Zero width hides delete while keeping its slot, so cancel sits 10 pixels right of
            // save.
            this.deleteButton.setLayoutParams(new AbsoluteLayout.LayoutParams(0, deleteLayoutInfo.height, saveLayoutInfo.right, saveLayoutInfo.top));
            deleteLayoutInfo = Setting.getBounds(this.deleteButton.getLayoutParams());
            this.cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelLayoutInfo.width, deleteLayoutInfo.height, deleteLayoutInfo.right + 10, deleteLayoutInfo.top));
        }
        else {
            this.nameEdit.setText(this.dirKey);

            // Indeterminate progress dialog; LoadDoneRunnable dismisses it once the worker has
            // finished.
            final ProgressDialog progressDialog = ProgressDialog.show(this.context, this.context.getString(R.string.Tips), this.context.getString(R.string.GetAppListTips), true);

            // LoadAppsTask2 reloads appInfos off this thread, then posts LoadDoneRunnable to the
            // launcher's main handler to call loadSelectedApps.
            BackgroundExecutor.getInstance().execute(new LoadAppsTask2(this, progressDialog));
        }

        super.onAttachedToWindow();
    }

    /**
     * Rebuilds selectedPkgs and selectedIndex from the saved entry for dirKey by matching each
     * stored package:class pair against appInfos, then gives the selected grid a new adapter. For
     * a new directory it only clears the list and returns without a new adapter.
     */
    final void loadSelectedApps()
    {
        this.selectedPkgs.clear();

        if (this.dirKey.equals("")) {
            return;
        }

        for (String appsItem : Setting.customMenuList.split(","))
        {
            if (appsItem.trim().equals(""))
                continue;

            // The trailing '~' makes the name match exact, so dirKey Game does not pick up an
            // entry named Games.
            if (appsItem.startsWith(this.dirKey + "~")) {
                // Field 1 is the icon app and field 2 the '|'-separated app list, as saveDir
                // writes them.
                String appsData = appsItem.split("~")[2];

                String initApp = appsItem.split("~")[1];

                // Only lists holding a '|' separator, meaning two or more apps, are restored.
                if (appsData.indexOf("|") != -1) {
                    // c counts apps actually added, so it equals each new app's position in
                    // selectedPkgs even when stored apps are no longer installed and get skipped.
                    int c = -1;
                    this.selectedIndex = 0;


                    for (String app : appsData.split("\\|")) {
                        if (app.equals("")) continue;

                        for (int i = 0; i <this.appInfos.size(); i++) {
                            SystemInfo.PInfo appInfo = (SystemInfo.PInfo) this.appInfos.valueAt(i);

                            if ((app.equals(appInfo.pname + ":" + appInfo.cname)) && (!this.selectedPkgs.contains(i + ""))) {
                                c++;

                                // Example: list a|b|c with icon b, all installed, gives c = 1 when
                                // b is added, so selectedIndex is 1.
                                if (app.equals(initApp)) {
                                    this.selectedIndex = c;
                                }

                                this.selectedPkgs.add(i + "");
                            }
                        }
                    }
                }
            }
        }


        this.selectedGrid.setAdapter(new SelectedAppAdapter(this.context, this.selectedPkgs));
    }

    /**
     * Adapter for the selected grid: one row per entry of the wrapped list, with the app icon, a
     * checkbox marking the icon app and a numbered name.
     */
    class SelectedAppAdapter
            extends SafeUnregisterAdapter
    {
        final CustomDirPanel panel = CustomDirPanel.this;
        private List<String> items;

        SelectedAppAdapter(Context context, List<String> items) {
            // Keeps the given list itself; callers pass the panel's selectedPkgs, so the count
            // follows later changes to it.
            this.items = items;
        }

        CustomDirPanel getPanel() {
            return CustomDirPanel.this;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Builds a row of icon, checkbox and label on first use and reuses it through the holder
         * tag afterwards. Each call re-tags checkbox and label with the position and attaches
         * fresh listeners, since a reused row may show another entry.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            SelectedViewHolder appViewHolder;
            if (row == null) {
                LinearLayout v = new LinearLayout(CustomDirPanel.this.context);
                row = v;
                v.setOrientation(LinearLayout.HORIZONTAL);

                appViewHolder = new SelectedViewHolder();

                appViewHolder.checkBox = new StyledCheckBox(CustomDirPanel.this.context);
                appViewHolder.checkBox.setFocusable(false);
                appViewHolder.checkBox.setFocusableInTouchMode(false);
                appViewHolder.checkBox.setTextColor(Color.WHITE);
                appViewHolder.checkBox.setSingleLine();
                appViewHolder.checkBox.setLayoutParams(new AbsListView.LayoutParams(Setting.lineHeight, Setting.itemHeight));
                CustomDirPanel.this.checkBoxes.add(appViewHolder.checkBox);
                appViewHolder.label = new StyledTextView(CustomDirPanel.this.context);
                appViewHolder.label.setTextColor(Color.BLACK);
                appViewHolder.label.setTextSize(Setting.scaledTextSize(14));
                appViewHolder.label.setLayoutParams(new AbsListView.LayoutParams(CustomDirPanel.this.layoutInfo.width - Setting.edgeSize - Setting.iconSize, Setting.itemHeight));
                appViewHolder.icon = new MyImageView(CustomDirPanel.this.context);
                appViewHolder.icon.setLayoutParams(new AbsListView.LayoutParams(Setting.iconSize, Setting.iconSize));
                appViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                v.addView(appViewHolder.icon);
                v.addView(appViewHolder.checkBox);
                v.addView(appViewHolder.label);
                row.setTag(appViewHolder);
            } else {
                appViewHolder = (SelectedViewHolder)row.getTag();
            }
            appViewHolder.checkBox.setTag(position + "");
            appViewHolder.checkBox.setOnClickListener(new SelectedCheckListener(this));
            appViewHolder.label.setTag(position + "");
            appViewHolder.label.setOnClickListener(new RemoveClickListener(this));
            appViewHolder.label.setOnTouchListener(new LauncherTouchListener3(this));
            SystemInfo.PInfo appInfo = (SystemInfo.PInfo) CustomDirPanel.this.appInfos.valueAt(Setting.toInt(CustomDirPanel.this.selectedPkgs.get(position)));
            // Only the row at selectedIndex is shown checked, giving single-choice behaviour for
            // the icon app.
            appViewHolder.checkBox.setChecked(CustomDirPanel.this.selectedIndex == position);
            appViewHolder.icon.setImageBitmap(SystemInfo.getAppIcon(CustomDirPanel.this.context, appInfo));
            // Numbers rows from 1: position 0 with app name Camera shows as 1、Camera, longer names
            // shortened at 20.
            appViewHolder.label.setText(position + 1 + "、" + Setting.ellipsize(appInfo.appname, 20, ".."));

            return row;
        }

        private class SelectedViewHolder
        {
            StyledCheckBox checkBox;
            TextView label;
            MyImageView icon;

            private SelectedViewHolder() {}
        }
    }

    /**
     * Adapter for the full app grid; a row's position in the wrapped table is the identity that
     * selectedPkgs stores as a string.
     */
    class AppGridAdapter
            extends SafeUnregisterAdapter
    {
        private NoSortHashtable apps;

        AppGridAdapter(Context context, NoSortHashtable apps)
        {
            this.apps = apps;
        }

        CustomDirPanel getPanel() {
            return CustomDirPanel.this;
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
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;
            AppViewHolder appViewHolder;
            if (row == null) {
                LinearLayout v = new LinearLayout(CustomDirPanel.this.context);
                row = v;
                v.setOrientation(LinearLayout.HORIZONTAL);
                appViewHolder = new AppViewHolder();

                appViewHolder.checkBox = new StyledCheckBox(CustomDirPanel.this.context);
                appViewHolder.checkBox.setFocusable(false);
                appViewHolder.checkBox.setFocusableInTouchMode(false);
                appViewHolder.checkBox.setTextColor(Color.WHITE);
                appViewHolder.checkBox.setSingleLine();
                appViewHolder.checkBox.setLayoutParams(new AbsListView.LayoutParams(Setting.lineHeight, Setting.itemHeight));

                appViewHolder.label = new StyledTextView(CustomDirPanel.this.context);
                appViewHolder.label.setTextColor(Color.BLACK);
                appViewHolder.label.setTextSize(Setting.scaledTextSize(14));
                appViewHolder.label.setLayoutParams(new AbsListView.LayoutParams(CustomDirPanel.this.layoutInfo.width - Setting.edgeSize - Setting.iconSize, Setting.itemHeight));

                appViewHolder.icon = new MyImageView(CustomDirPanel.this.context);
                appViewHolder.icon.setLayoutParams(new AbsListView.LayoutParams(Setting.iconSize, Setting.iconSize));
                appViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                v.addView(appViewHolder.icon);
                v.addView(appViewHolder.checkBox);
                v.addView(appViewHolder.label);
                row.setTag(appViewHolder);
            } else {
                appViewHolder = (AppViewHolder)row.getTag();
            }

            // The tag carries the position string that AppCheckListener adds to or removes from
            // selectedPkgs.
            appViewHolder.checkBox.setTag(position + "");
            appViewHolder.checkBox.setOnClickListener(new AppCheckListener(this));

            SystemInfo.PInfo appInfo = (SystemInfo.PInfo)this.apps.valueAt(position);
            // Restores the checked state of reused rows from selectedPkgs rather than from the
            // recycled checkbox.
            appViewHolder.checkBox.setChecked(CustomDirPanel.this.selectedPkgs.contains(position + ""));

            appViewHolder.label.setText(Setting.ellipsize(appInfo.appname, 10, ".."));
            appViewHolder.icon.setImageBitmap(SystemInfo.getAppIcon(CustomDirPanel.this.context, appInfo));

            return row;
        }

        private class AppViewHolder
        {
            StyledCheckBox checkBox;
            TextView label;
            MyImageView icon;

            private AppViewHolder() {}
        }
    }

    private class LoadHandler extends Handler
    {
        private LoadHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Loads installed apps on the handler's looper thread and shows them in appGrid; the
            // message contents are ignored.
            CustomDirPanel.this.appInfos = SystemInfo.getInstalledApps(CustomDirPanel.this.context);
            CustomDirPanel.this.appGrid.setAdapter(new AppGridAdapter(CustomDirPanel.this.context, CustomDirPanel.this.appInfos));
        }
    }
}
