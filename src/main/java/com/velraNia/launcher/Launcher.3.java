package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.velraNia.BaseActivity;
import com.velraNia.GestureManager;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.RecycleBinView;
import com.velraNia.control.StartBar;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.newmobiletool.NewsQueue;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.DisplayOptions;
import com.miraria.mobiletool.IconBitmapUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import java.util.Locale;

/**
 * Default launcher application.
 */
@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    public static boolean isRunning;
    static int defaultHeight = 1216;
    private static final DesktopIconUtil cacheHolder = new DesktopIconUtil();
    private static final Uri messageUri;
    public LauncherAbsoluteLayout desktopLayout;
    public Handler handler;

    GestureOverlayView gestureOverlay;
    GestureManager dyView;
    StartBar appBar;

    CellLayout.CellTarget pendingCell;
    Notification notification;
    View selectedView;
    public Workspace workspace;
    public boolean isDragging = false;
    boolean hasCheckedDefault = false;
    private BaseInfo dragState;
    private DragLayer dragLayer;
    private AppWidgetManager appWidgetManager;
    private LauncherAppWidgetHost appWidgetHost;
    private String cachedTag;
    private ProgressDialog progressDialog = null;
    private SpannableStringBuilder editableText = null;
    private boolean dirty = false;
    private boolean changing;
    private AppGetInfoListener accountListener = new PintuanInfoListener(this);

    static {
        messageUri = Uri.parse("com.velraNia.content://message_private_url");
    }

    public interface ProgressLisenter {
        public void onStart();

        public void onProgress(float progress);

        public void onFinish();
    }

    private class LayoutObserver extends ContentObserver {
        public LayoutObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshShortcuts();
        }
    }

    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshThemeIcons();
        }
    }

    private static class PendingItem {
        public String label;
        public int cellX = -1;
        public int cellY = -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);
        if (!result && isNotFullscreen() && keyCode != KeyEvent.KEYCODE_ENTER) {
            boolean uniMatch = TextKeyListener.getInstance().onKeyDown(workspace, editableText,
                    keyCode, event);
            if (uniMatch && editableText != null && editableText.length() > 0) {
                return onSearchRequested();
            }
        }

        if (Setting.showQQ && keyCode == KeyEvent.KEYCODE_SEARCH) {
            toggleKeyboard();
            return true;
        }
        return result;
    }

    private String getEditText() {
        return editableText.toString();
    }

    private void clearEditText() {
        editableText.clear();
        editableText.clearSpans();
        Selection.setSelection(editableText, 0);
    }

    private void restoreWorkspace(Bundle savedInstanceState) {
        if (savedInstanceState == null || workspace == null) {
            return;
        }

        final int currentScreen = savedInstanceState.getInt("launcher.current_screen", -1);
        if (currentScreen > -1) {
            workspace.setCurrentScreen(currentScreen);
        }

        final int addScreen = savedInstanceState.getInt("launcher.add_screen", -1);
        if (addScreen > -1) {
            pendingCell = new CellLayout.CellTarget();
            CellLayout.CellTarget item = pendingCell;

            item.isAdd = true;
            item.screen = addScreen;
            item.cellX = savedInstanceState.getInt("launcher.add_cellX");
            item.cellY = savedInstanceState.getInt("launcher.add_cellY");
            item.spanX = savedInstanceState.getInt("launcher.add_spanX");
            item.spanY = savedInstanceState.getInt("launcher.add_spanY");
            item.setOccupied(savedInstanceState
                            .getBooleanArray("launcher.add_occupied_cells"), savedInstanceState
                            .getInt("launcher.add_countX"),
                    savedInstanceState.getInt("launcher.add_countY"));

            changing = true;
        }

        final boolean renameFolder = savedInstanceState
                .getBoolean("launcher.rename_folder", false);
        if (renameFolder) {
            long id = savedInstanceState.getLong("launcher.rename_folder_id");
            dragState = cacheHolder.loadItemFromDb(this, id);
            changing = true;
        }
    }

    private void setupDragLayer() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);

        gestureOverlay = (DragLayer) dragLayer;
        dyView.setupOverlay(this, gestureOverlay);

        if (dragLayer == null) {
            finish();
            return;
        }

        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        workspace.setOnLongClickListener(this);
        workspace.setDragController((DragController) dragLayer);
        workspace.setLauncher(this);
        dragLayer.setWorkspace(workspace);
        reapplyPreferences();
    }

    private View createWidgetView(ShortcutInfo info) {
        if (workspace == null) {
            return null;
        }

        int l = workspace.hasCustomContent() ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen();
        View child = workspace.getChildAt(l);
        return buildShortcutView(R.layout.application, (ViewGroup) child, info);
    }

    View buildShortcutView(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        ImageLabelView labelView;
        DisplayOptions displayOptions = new DisplayOptions(Setting.desktopFontName,
                Setting.desktopFontColor, Setting.desktopFontSize, Setting.desktopFontBold,
                Setting.desktopFontItalic, Setting.desktopFontShadow, Setting.desktopFontUnderLine);

        String intent = info.intent.toString();
        if (intent.contains("android.wincustome.RecycleClear")) {
            labelView = new RecycleBinView(this, info.title.toString(), info.icon, true, displayOptions, true);

            dragLayer = (DragLayer) findViewById(R.id.drag_layer);
            DeleteZoneView deleteZoneView = (DeleteZoneView) labelView.getChildView();
            if (deleteZoneView != null) {
                deleteZoneView.setLauncher(this);
                deleteZoneView.setDragLayer(dragLayer);
            }
            if (dragLayer != null) {
                dragLayer.setDeleteZone(deleteZoneView);
            }

            if (Setting.currentOrientation.equals("ScreenAuto") == false) {
                if (info.orientation == (Setting.isLandscape() ? 0 : 1)) {
                    ((RecycleBinView) labelView).recycle();
                    labelView.removeAllViews();
                }
            }
        } else {
            labelView = new ImageLabelView(this, info.title.toString(), info.icon, true, displayOptions);
            if (intent.contains("android.wincustome.BaiduRecommend")) {
                labelView.setLauncher(this);
            }

            if (Setting.currentOrientation.equals("ScreenAuto") == false) {
                if (info.orientation == (Setting.isLandscape() ? 0 : 1)) {
                    labelView.recycle();
                    labelView.removeAllViews();
                }
            }
        }

        labelView.setTag(info);
        labelView.setOnClickListener(this);
        return labelView;
    }

    View createShortcutView(ShortcutInfo info) {
        if (workspace == null)
            return null;

        return createItemView(R.layout.application, (ViewGroup) workspace
                .getChildAt(workspace.getCurrentScreen()), info);
    }

    private View createItemView(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        String intentStr = info.intent.toUri(0);
        String allClsName = intentStr;
        String className = "";
        String caption = info.title.toString();

        // the class name is the text after the last dot, up to the following semicolon
        if (allClsName.indexOf(".") != -1 && allClsName.indexOf(";") != -1) {
            allClsName = allClsName.substring(allClsName.lastIndexOf(".") + 1);
            className = allClsName.substring(0, allClsName.indexOf(";"));
        }

        if (className.equals(""))
            return null;

        CellScreen ui = new CellScreen(this, className, caption, info.spanX, info.spanY);
        ui.setOnTouchListener(new TouchPositionListener(this));
        if (!info.customIcon) {
            info.customIcon = true;
        }
        ui.setTag(info);
        ui.setOnClickListener(this);
        return ui;
    }

    private void addAppToCell(Context context, Intent data, CellLayout.CellTarget cell, boolean insertAtFirst) {
        cell.screen = workspace.hasCustomContent() ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen();

        if (!findFreeCell(cell))
            return;

        ShortcutInfo info = createAppShortcutInfo(this, data);
        if (info != null) {
            workspace.placeItemInCell(info, cell, insertAtFirst);
        }
    }

    private static ShortcutInfo createAppShortcutInfo(Context context, Intent data) {
        Intent intent = data;
        ComponentName componentName = intent.getComponent();
        PackageManager packageManager = context.getPackageManager();
        ActivityInfo info = null;

        try {
            info = packageManager.getActivityInfo(componentName, 0);
        } catch (Exception e) {
            logException("Launcher", "Couldn't find ActivityInfo for selected application", e);
        }

        if (info != null) {
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = info.loadLabel(packageManager);
            if (shortcutInfo.title == null) {
                shortcutInfo.title = info.name;
            }

            shortcutInfo.setActivity(componentName,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcutInfo.id = -1;
            shortcutInfo.icon = DesktopIconUtil.loadActivityIcon(packageManager, context, info);
            return shortcutInfo;
        }
        return null;
    }

    private void addIntentToCell(Intent intent, CellLayout.CellTarget cell, boolean insertAtFirst) {
        cell.screen = workspace.hasCustomContent() && workspace.getCurrentScreen() >= 1 ? workspace
                .getCurrentScreen() - 1 : workspace.getCurrentScreen();

        if (!findFreeCell(cell))
            return;

        ShortcutInfo info = addShortcutFromIntent(this, intent, cell, false);
        if (info == null)
            return;
        if (info.icon != null) {
            info.icon = new BitmapDrawable(AppIconInfo.createIconBitmap(this, info.intentUri, info.icon));
        }

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createWidgetView(info);
            if (view != null) {
                workspace.addInScreen(view, cell.orientation, cell.cellX, cell.cellY, 1, 1,
                        insertAtFirst);
            }
        } else {
            if (cacheHolder.hasLoadedApps()) {
                cacheHolder.putShortcut(info);
            }
        }
    }

    private void addIconItemById(CellLayout.CellTarget cellTarget, boolean isLandscape,
                                 String value, String className, int resId) {
        addIconItemByName(cellTarget, isLandscape, value, className,
                Setting.getIconName(this, resId));
    }

    private void addIconItemByName(CellLayout.CellTarget cellTarget, boolean isLandscape,
                                   String value, String className, String path) {
        addBitmapItem(cellTarget, isLandscape, value, className,
                Setting.getIconBitmap(this, path));
    }

    private void addBitmapItem(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                               String className, Bitmap bitmap) {

        addDrawableItem(cellTarget, isLandscape, value, className, new BitmapDrawable(bitmap));
    }

    private void addDrawableItem(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                                 String className, Drawable drawable) {
        if (!findFreeCell(cellTarget))
            return;

        ShortcutInfo info = new ShortcutInfo();
        info.hasRotate = true;
        info.customIcon = true;
        info.title = value;
        info.orientation = cellTarget.orientation;
        info.synced = false;
        info.intent = new Intent("android.wincustome." + className + "##" + value.replace("##", ""));

        info.icon = drawable;
        info.index = cellTarget.index;
        info.itemType = 10001;

        if (className.equals("CustomeFileFolder")) {
            String title = value;
            if (value.toLowerCase(Locale.getDefault()).startsWith(
                    "http://") && value.contains("|")) {
                String[] values = value.split("\\|");
                title = values[1];
            }

            if (value.toLowerCase(Locale.getDefault()).startsWith(
                    "map://")) {
                if (value.contains("|")) {
                    String[] values = value.split("\\|");
                    title = values[1];
                }
            } else {
                if (value.endsWith("/")
                        && value.startsWith("/") && value.equals("/") == false) {
                    String trimmed = value.substring(0, value.length() - 1);
                    title = trimmed.substring(trimmed.lastIndexOf("/") + 1);
                }

                if (value.endsWith("/") == false
                        && value.startsWith("/") && value.equals("/") == false) {
                    title = title.substring(title.lastIndexOf("/") + 1);
                }
            }

            info.title = title;
        }

        DesktopIconUtil.insertItemToDb(this, info, -100L, cellTarget.screen,
                cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, false);
        info.icon = new BitmapDrawable(AppIconInfo.createIconBitmap(this, info.intent.toUri(0)
                .toString(), drawable));

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createWidgetView(info);
            if (view != null) {
                workspace
                        .addInScreenOriented(view, cellTarget.screen, cellTarget.cellX,
                                cellTarget.cellY, 1, 1, cellTarget.orientation,
                                isLandscape);
            }
        } else {
            if (cacheHolder.hasLoadedApps()) {
                cacheHolder.putShortcut(info);
            }
        }
    }

    private void addCustomWidget(CellLayout.CellTarget cellTarget, boolean isLandscape, String value, int spanX, int spanY) {
        cellTarget.screen = workspace.hasCustomContent() ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen();

        if (!findFreeCell(cellTarget))
            return;

        ShortcutInfo info = new ShortcutInfo();
        info.hasRotate = true;
        info.customIcon = true;
        info.title = "" + appWidgetHost.allocateAppWidgetId();
        info.synced = false;
        info.orientation = cellTarget.orientation;
        info.intent = new Intent("android.customwidget." + value);

        info.itemType = 10002;
        info.spanX = spanX;
        info.spanY = spanY;
        DesktopIconUtil.insertItemToDb(this, info, -100L, cellTarget.screen,
                cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, false);

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createShortcutView(info);
            if (view != null) {
                workspace.addInScreen(view, cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, spanX, spanY, isLandscape);
            }
        } else {
            if (cacheHolder.hasLoadedApps()) {
                cacheHolder.putShortcut(info);
            }
        }
    }

    private void addIntentItem(final Intent intent, final CellLayout.CellTarget cellTarget, final boolean insertAtFirst) {
        try {
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager
                    .getAppWidgetInfo(appWidgetId);

            CellLayout cellLayout = (CellLayout) workspace.getChildAt(cellTarget.screen);
            int[] curSpans = cellLayout.rectToCell(appWidgetInfo.minWidth, appWidgetInfo.minHeight);

            View configure = View.inflate(this, R.layout.widget_span_setup, null);

            NumberPicker xpicker = (NumberPicker) configure
                    .findViewById(R.id.widget_columns_span);
            xpicker.setRange(1, workspace.getCountX());
            xpicker.setCurrent(curSpans[0]);
            NumberPicker ypicker = (NumberPicker) configure
                    .findViewById(R.id.widget_rows_span);
            ypicker.setRange(1, workspace.getCountY());
            ypicker.setCurrent(curSpans[1]);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(configure);
            AlertDialog dialog = builder.create();
            dialog.setTitle(getResources().getString(
                    R.string.widget_config_dialog_title));
            dialog.setMessage(getResources().getString(
                    R.string.widget_config_dialog_summary));

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                            .getString(android.R.string.ok),
                    new WidgetSizeDialogListener(
                            this, curSpans, xpicker, ypicker, appWidgetInfo, cellTarget,
                            appWidgetId, insertAtFirst));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    static ShortcutInfo addShortcutFromIntent(Context context, Intent data,
                                              CellLayout.CellTarget cellTarget, boolean insertAtFirst) {
        try {
            Intent intent = data;
            ShortcutInfo info = createShortcutFromIntent(context, intent);
            info.index = cellTarget.index;
            DesktopIconUtil.insertItemToDb(context, info, -100L, cellTarget.screen,
                    cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, insertAtFirst);
            return info;
        } catch (Exception e) {
        }
        return null;
    }

    private static ShortcutInfo createShortcutFromIntent(Context context, Intent data) {
        try {
            boolean customIcon = false;
            Intent.ShortcutIconResource iconResource = null;
            boolean hasRotate = false;

            Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            Drawable icon = null;

            Bitmap bmp = null;
            try {
                bmp = (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            } catch (Exception e) {
            }
            if (bmp != null) {
                icon = new BitmapDrawable(bmp);
                customIcon = true;
                hasRotate = true;
            } else {
                Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                    try {
                        iconResource = (Intent.ShortcutIconResource) extra;
                        PackageManager packageManager = context.getPackageManager();
                        Resources resources = packageManager.getResourcesForApplication(
                                iconResource.packageName);

                        final int id = resources.getIdentifier(iconResource.resourceName,
                                null, null);
                        icon = resources.getDrawable(id);
                    } catch (OutOfMemoryError e) {
                        logError("Launcher", "Could not load shortcut icon: " + extra);
                    } catch (Exception e) {
                    }
                }
            }
            if (icon == null)
                icon = context.getPackageManager().getDefaultActivityIcon();
            ShortcutInfo info = new ShortcutInfo();

            info.icon = icon;
            info.customIcon = customIcon;
            info.title = name.replace("\"", "");
            info.intent = intent;
            info.intentUri = intent.toUri(0);
            info.orientation = Setting.getOrientation();
            info.hasRotate = hasRotate;
            info.iconResource = iconResource;
            return info;
        } catch (Exception e2) {
        }
        return null;
    }

    private void dismissPopups() {
        getWindow().closeAllPanels();
        try {
            dismissDialog(1);
            workspace.resetState();
        } catch (Exception e) {
        }

        try {
            dismissDialog(2);
            workspace.resetState();
        } catch (Exception e) {
        }

        try {
            dismissDialog(3);
        } catch (Exception e) {
        }

        try {
            dismissDialog(4);
        } catch (Exception e) {
        }

        try {
            dismissDialog(5);
        } catch (Exception e) {
        }
    }

    private void initializeApp() {
        Setting.load();

        IconBitmapUtils.init(this);

        showTrialTips();

        refreshHomeScreen();
        recreateAppBar();

        AppIconInfo.reset();

        AppIconInfo.prepare();
        AppIconInfo.load(this);

        refreshInstalledApps();

        createStartMenu();

        refreshAppsAsync(true);
    }

    final void updateAllBackgrounds() {
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View view = desktopLayout.getChildAt(i);

            if (view instanceof BaseWindow) {
                ((BaseWindow) view).updateBackground();
            }
        }
    }

    private void handleDeepLink() {
        if (getIntent() == null) {
            return;
        }
        Uri data = getIntent().getData();
        if (data != null) {
            String scheme = data.getScheme();
            if (scheme.equals("dcqp1883")) {
                ShareInstall.getInstance().getInfo(getIntent(), accountListener);
            }
        }
        if (data != null) {
            if (messageUri.getScheme().equals(data.getScheme())) {
                cachedTag = data.getQueryParameter("uid");
            }
        }
        if (cachedTag != null) {
            JsonParser.handleLink(this, cachedTag);
            cachedTag = null;
            getIntent().setData(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.e("pintuan", "newIntent");
        handleDeepLink();
        try {
            String para = intent.getStringExtra("para");
            if (para != null) {
                String command = para.toString();
                if (command.startsWith(getString(R.string.activity_schema))
                        && !command.contains(getString(R.string.activity_pay_schema))) {
                    String url = Setting.buildUrl(this, "http://tools.vendor.example/tools/getActivity.aspx")
                            + "&activity=" + Setting.encode(command);

                    JsonParser.openUrl(this, url, "nobar");
                }
            }
        } catch (Exception ex) {
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            dismissPopups();

            if (Launcher.isRunning) {
                return;
            }

            onDesktopTap();
            if (updateWndVisibility())
                return;
        }
        try {
            if (getIntent().getData() != null) {
                String data = getIntent().getData().toString();
                int flags = getIntent().getIntExtra("visit_url", 0);
                if (!TextUtils.isEmpty(data)
                        && flags == -1) {
                    JsonParser.handleLink(this, data);
                    notification = null;

                    if (NewsQueue.launcherItems != null
                            && NewsQueue.launcherItems.size() > 0) {
                        handler.postDelayed(new NotificationClickRunnable(this),
                                60000L);
                    }
                }
            }
        } catch (Exception e) {
        }

        if (intent != null
                && intent.getBooleanExtra("wifi_browser", false)) {
            isDragging = true;
            JsonParser.openWifiBrowser(this);
            intent.putExtra("wifi_browser", false);
        }

        if (intent != null
                && intent.getBooleanExtra("isQQMessage", false)) {
            intent.putExtra("isQQMessage", false);
            if (checkLoggedIn()) {
                if (appBar != null && appBar.sideBar != null) {
                    appBar.sideBar.show();
                }
            }
        }
    }
}
