package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.TextView;
import com.velraNia.BaseActivity;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.QqMainPanel;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.NewsPopup;
import com.velraNia.control.NotifyBubbleView;
import com.velraNia.control.SidePanel;
import com.velraNia.control.WarningPanel;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.launcher.callback.ThemeItem;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.MyImageView;
import java.util.List;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    // 为true时clearDrawingCache()需要恢复屏幕状态
    private boolean flagN = false;
    // 获得焦点时需要重新进入全屏
    private boolean dirty = false;
    // clearDrawingCache()中是否恢复屏幕状态（否则只关闭绘制缓存）
    private boolean flagS = true;
    // 当前是否为全屏
    public boolean isBootComplete = false;
    // 是否启用可滚动小部件
    private boolean flagX = false;
    // scrollLeft()执行的动作编号
    public int rowCount = 6;
    // scrollRight()执行的动作编号
    public int cellCountY2 = 6;
    // systemPersistent设置值
    private boolean flagBb = false;
    // 桌面字体
    private Typeface typeface = null;
    // 屏幕编辑器是否显示
    private boolean flagBd = false;
    // 屏幕编辑器或尺寸调整视图
    View emptyView = null;
    // 是否正在调整小部件尺寸
    private boolean editMode = false;
    // 当前调整尺寸的Widget信息
    LauncherAppWidgetInfo dialogHolder = null;
    public QqMainPanel menuPanel = null;
    int defaultScreen = 0;

    int currentState;
    TextView titleView;
    CellLayout.CellTarget pendingCell;
    private boolean changing;
    private LayoutInflater inflater;
    private DragLayer dragLayer;
    private AppWidgetManager appWidgetManager;
    private LauncherAppWidgetHost appWidgetHost;
    public Workspace workspace;
    public LauncherAbsoluteLayout desktopLayout;
    private NewsPopup newsPopup;
    private WarningPanel warningPanel;
    private SidePanel sidePanel;

    /**
     * 进度回调接口
     */
    public static interface ProgressListener {
        public void onStart();
        public void onProgress(float progress);
        public void onFinish();
    }
    /**
     * This holder is static, so every Launcher instance shares it.
     */
    private static final DesktopIconUtil cacheHolder = new DesktopIconUtil();
    protected boolean isPaused;
    public static boolean isRunning;
    private NotifyBubbleView notifyBubble;
    // 通知接收器
    private NotifReceiver notifReceiver;

    /**
     * 内容变化时刷新主题图标
     */
    private class SettingsObserver extends ContentObserver {

        /**
         * A Handler created here uses the current thread's looper, so onChange runs on that
         * thread.
         */
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshThemeIcons();
        }
    }

    /**
     * 创建带计数器的视图，用于显示带数字徽章的应用图标
     *
     * @param layoutId 布局资源ID
     * @param ctx 父容器
     * @param info 快捷方式信息
     * @return 带计数器的图标视图
     */
    View inflateCounterView(int layoutId, ViewGroup ctx, ShortcutInfo info) {
        CounterImageView view = (CounterImageView) inflater.inflate(layoutId, ctx, false);

        // Showing the view marks the shortcut as installed.
        if (!info.isInstalled) {
            info.isInstalled = true;
        }

        view.setImageDrawable(IconUtils.createReflectedIcon(info.iconBitmap, this));
        view.setTag(info);
        view.setOnClickListener(this);
        view.setCount(info.itemType);

        return view;
    }

    /**
     * 创建文件夹图标视图
     *
     * @param layoutId 布局资源ID
     * @param ctx 父容器
     * @param folderInfo 文件夹信息
     * @return 文件夹图标视图
     */
    View inflateFolderView(int layoutId, ViewGroup ctx, FolderInfo folderInfo) {
        MyImageView view = (MyImageView) inflater.inflate(layoutId, ctx, false);

        Resources r = getResources();
        Drawable iconDrawable = null;

        // With themes on, the default theme name uses the bundled folder icon. Any other theme is
        // looked up by name, and a failed lookup falls back to the bundled icon.
        if (GestureSettings.isThemeEnabled(this)) {
            String icoTheme = GestureSettings.getThemeName(this, "Windows.Default theme");

            if (icoTheme.equals("Windows.Default theme")) {
                // 加载默认文件夹图标
                iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
            } else {
                // 加载主题文件夹图标
                iconDrawable = FolderIcon.loadThemeIcon(this, getPackageManager(), icoTheme, "ic_launcher_folder");
            }

            if (iconDrawable == null)
                // 主题图标加载失败,显示默认图标
                iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
        } else {
            iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
        }

        view.setImageDrawable(IconUtils.createReflectedIcon(iconDrawable, this));
        view.setTag(folderInfo);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * 创建应用图标视图，没有图标时使用文件夹图标
     *
     * @param layoutId 布局资源ID
     * @param ctx 父容器
     * @param info 应用信息
     * @return 应用图标视图
     */
    View inflateAppView(int layoutId, ViewGroup ctx, ShortcutItemInfo info) {
        MyImageView view = (MyImageView) inflater.inflate(layoutId, ctx, false);

        Resources r = getResources();
        Drawable iconDrawable = info.icon;

        if (iconDrawable == null) {

            if (GestureSettings.isThemeEnabled(this)) {
                String icoTheme = GestureSettings.getThemeName(this, "Windows.Default theme");

                if (icoTheme.equals("Windows.Default theme")) {
                    iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
                } else {
                    iconDrawable = FolderIcon.loadThemeIcon(this, getPackageManager(), icoTheme, "ic_launcher_folder");
                }

                if (iconDrawable == null) {
                    iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
                }
            } else {
                iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
            }

            // customIcon is set only when the substitute folder icon is used.
            info.customIcon = true;
        }

        view.setImageDrawable(IconUtils.createReflectedIcon(iconDrawable, this));
        view.setTag(info);
        view.setOnClickListener(this);
        return view;
    }

    private boolean isCacheEnabled() {
        return flagN;
    }

    /**
     * 设置全屏模式
     *
     * @param enable true启用全屏，false退出全屏
     */
    public void setFullscreen(boolean enable) {
        // Both the fullscreen attribute and LAYOUT_NO_LIMITS are set or cleared together.
        // isBootComplete mirrors the result.
        if (enable) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isBootComplete = true;
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isBootComplete = false;
        }
    }

    /**
     * 为false时恢复屏幕状态
     */
    private void handleScreenState(boolean unlocked) {
        if (!unlocked) {
            restoreScreenState();
        }
    }

    /**
     * 清除绘制缓存
     */
    void clearDrawingCache() {
        // Does nothing unless flagN is set. flagS chooses between a full screen-state restore and
        // only turning off each screen's drawing cache.
        if (flagN) {
            if (flagS) {
                handleScreenState(false);
                flagN = false;

                // 关闭过渡效果
                workspace.prepareScreenTransition(false);
            } else if (workspace != null) {
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    workspace.getChildAt(i).setDrawingCacheEnabled(false);
                }
            }
        }
    }

    /**
     * 窗口焦点变化回调
     *
     * @param hasFocus true获得焦点，false失去焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Fullscreen is re-entered once, on the first focus gain after dirty is set.
        if (dirty && hasFocus) {
            setFullscreen(true);
            dirty = false;
        }
    }

    /**
     * 通知桌面上所有窗口的内容被隐藏或显示
     *
     * @param locked true隐藏，false显示
     */
    public void setScreenLocked(boolean locked) {
        for (int count = 0; count < desktopLayout.getChildCount(); count++) {
            View view = desktopLayout.getChildAt(count);

            // Only tagged BaseWindow children are notified, and windows without content are
            // skipped.
            if (view.getTag() != null && view instanceof BaseWindow) {
                BaseTileView content = ((BaseWindow) view).getContent();

                if (content != null) {
                    if (locked) {
                        content.onHidden();
                    } else {
                        content.onShown();
                    }
                }
            }
        }
    }

    /**
     * 设置变化回调
     *
     * @param prefs 偏好设置
     * @param k 键名
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String k) {
        // Ignored keys return before any preferences are reapplied.
        if (GestureSettings.isIgnoredKey(k)) return;

        reapplyPreferences();

        if (k.equals("homeOrientation")) {
            if (!flagBb) {
                applyOrientation();
            } else {
                applyOrientation();
            }
        } else if (k.equals("systemPersistent")) {
            flagBb = GestureSettings.isSystemPersistent(this);

            if (flagBb) {
                applyOrientation();
            } else {
                applyOrientation();
            }
        } else if (k.equals("uiScrollableWidgets")) {
            flagX = GestureSettings.isScrollableWidgets(this);

            if (flagX) {
                workspace.enableUiScroll();
            } else {
                workspace.disableUiScroll();
            }

            // The desktop is reloaded so widgets pick up the new scroll mode.
            cacheHolder.loadDesktop(false, this, false, false);
        } else if (k.equals("notif_receiver")) {
            // The receiver is unregistered only if it exists. The field is then cleared so a later
            // enable creates a new one.
            if (!GestureSettings.isNotifReceiverEnabled(this)) {
                if (notifReceiver != null) {
                    unregisterReceiver(notifReceiver);
                }
                notifReceiver = null;
            } else {
                if (notifReceiver == null) {
                    notifReceiver = new NotifReceiver(this);
                    notifReceiver.setCallback(new LauncherCallbackBridge(this));
                }
                registerReceiver(notifReceiver, notifReceiver.createFilter());
            }
        }
    }

    /**
     * 发送widget尺寸变化广播（用于跨平台兼容性）
     *
     * @param appWidgetId widget ID
     * @param componentName widget组件名
     * @param spans 横向跨度和纵向跨度
     */
    private void sendWidgetSizeBroadcast(int appWidgetId, ComponentName componentName, int[] spans) {
        // The broadcast is addressed to the provider component, carrying the id and the new
        // spanX/spanY.
        Intent widgetSizeIntent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
        widgetSizeIntent.setComponent(componentName);
        widgetSizeIntent.putExtra("appWidgetId", appWidgetId);
        widgetSizeIntent.putExtra("spanX", spans[0]);
        widgetSizeIntent.putExtra("spanY", spans[1]);
        widgetSizeIntent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
        sendBroadcast(widgetSizeIntent);

        // The second ready broadcast, with API version 2, goes out only while scrollable widgets
        // are enabled.
        if (isUiScrollable()) {
            sendBroadcast(new Intent("mobi.intuitit.android.hpp.ACTION_READY")
                    .putExtra("mobi.intuitit.android.hpp.EXTRA_APPWIDGET_ID", appWidgetId)
                    .putExtra("appWidgetId", appWidgetId)
                    .putExtra("mobi.intuitit.android.hpp.EXTRA_API_VERSION", 2)
                    .setComponent(componentName));
        }
    }

    /**
     * 处理各种动作（回到默认屏、打开应用列表、切换全屏等）
     * 根据动作编号执行相应操作
     *
     * @param action 动作类型
     * @param extra 额外参数
     */
    void handleAction(int action, int extra) {
        // Every action is ignored while the screen editor is shown, while a widget is being
        // resized, or before the workspace exists.
        if (flagBd || editMode || workspace == null) {
            return;
        }

        switch (action) {
            case 1:
                clearDrawingCache();

                if (!workspace.isOnHomeScreen()) {
                    workspace.goToDefaultScreen();
                }
                break;
            case 2:
                if (!workspace.isOnHomeScreen()) {
                    clearDrawingCache();
                    workspace.goToDefaultScreen();
                } else if (flagN) {
                    clearDrawingCache();
                }
                break;
            case 3:
                // Action 3 does nothing unless the drawing cache flag is set.
                if (!flagN) {
                    return;
                }

                clearDrawingCache();
                break;
            case 4:
                clearDrawingCache();
                openAppWindow(
                        new InstalledAppsWnd(this, createWorkspaceParams()),
                        "InstalledAppsWnd",
                        getString(com.velraNia.R.string.WndInstalledApps),
                        "");
                break;
            case 5:
                // The fullscreen toggle is refused while Setting.isLocked is set. It reads the
                // window's real flag rather than isBootComplete.
                if (com.velraNia.Setting.isLocked) {
                    return;
                }
                if ((getWindow().getAttributes().flags &
                        WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                        WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    setFullscreen(false);
                } else {
                    setFullscreen(true);
                }
                break;
            case 6:
                if (com.velraNia.Setting.isLocked) {
                    return;
                }
                clearDrawingCache();
                expandStatusBar();
                break;
            case 7:
                if (!workspace.isOnHomeScreen()) {
                    clearDrawingCache();
                    workspace.goToDefaultScreen();
                } else {
                    clearDrawingCache();
                    expandStatusBar();
                }
                break;
            case 9:
                String packName = "";
                String className = "";

                // Only extra values 1 to 3 pick a gesture slot. Any other value leaves both names
                // at their initial values, so nothing is launched.
                switch (extra) {
                    case 1:
                        packName = GestureSettings.getGesture1Package(this);
                        className = GestureSettings.getGesture1Class(this);
                        break;
                    case 2:
                        packName = GestureSettings.getGesture2Package(this);
                        className = GestureSettings.getGesture2Class(this);
                        break;
                    case 3:
                        packName = GestureSettings.getGesture3Package(this);
                        className = GestureSettings.getGesture3Class(this);
                        break;
                }

                if (packName != "" && className != "") {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.setComponent(new ComponentName(packName, className));

                    // A launch failure, such as an uninstalled target, is swallowed.
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
                break;
            case 10:
                com.velraNia.mobilecircle.tool.ToolHelper.showSearchCenter(this);
                break;
        }
    }

    /**
     * 执行rowCount对应的动作
     */
    void scrollLeft() {
        // Only action 9 reads extra, so for that action scrollLeft uses gesture slot 3 and
        // scrollRight uses slot 2.
        handleAction(rowCount, 3);
    }

    /**
     * 执行cellCountY2对应的动作
     */
    void scrollRight() {
        handleAction(cellCountY2, 2);
    }

    /**
     * 检查是否启用可滚动小部件
     *
     * @return true如果启用，false否则
     */
    public boolean isUiScrollable() {
        return flagX;
    }

    /**
     * 添加App Widget到桌面，包括尺寸校验
     *
     * @param info Widget提供者信息
     * @param target 目标单元格
     * @param dropSpan 跨度
     * @param widgetId Widget ID
     * @param insert 传给workspace.addToScreenAt的最后一个参数
     */
    private void addAppWidget(AppWidgetProviderInfo info, CellLayout.CellTarget target, int[] dropSpan, int widgetId, boolean insert) {
        initDefaultCell();

        int screenNum = com.velraNia.Setting.getDesktopMode();
        if (screenNum == 1) {
            pendingCell = findCellForScreen(1);
            // Desktop modes 1 and 2 search their own screen and tag pendingCell with it. Any other
            // mode keeps the cell set by initDefaultCell().
            pendingCell.screen = 1;
        } else if (screenNum == 2) {
            pendingCell = findCellForScreen(2);
            pendingCell.screen = 2;
        }

        // A cellX of -1 means no free cell was found, so nothing is stored or added.
        if (pendingCell.cellX == -1) {
            return;
        }

        int[] cellXY = new int[]{pendingCell.cellX, pendingCell.cellY};
        int[] spanXY = dropSpan;

        if (findCellIn(target, cellXY, spanXY[0], spanXY[1])) {
            // The database screen index drops by one when a custom content screen exists, matching
            // getScreenCount(). Screen 3 with custom content is stored as 2.
            LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(widgetId);
            item.spanX = spanXY[0];
            item.spanY = spanXY[1];

            // 保存到数据库
            DesktopIconUtil.insertItemToDb(this, item,
                    -100L,
                    (workspace.hasCustomContent()) ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen(),
                    com.velraNia.Setting.getDesktopMode(), pendingCell.cellX, pendingCell.cellY, false);

            // 添加到屏幕
            if (!changing) {
                // A host view is created and placed only when not changing. While changing, the
                // item is only cached, and only once apps have loaded.
                cacheHolder.addWidget(item);
                item.hostView = appWidgetHost.createView(this, widgetId, info);
                item.hostView.setAppWidget(widgetId, info);
                item.hostView.setTag(item);
                workspace.addToScreenAt(item.hostView,
                        com.velraNia.Setting.getDesktopMode(), pendingCell.cellX, pendingCell.cellY,
                        item.spanX, item.spanY, insert);
            } else if (cacheHolder.hasLoadedApps()) {
                cacheHolder.addWidget(item);
            }

            // The size broadcast needs the provider component, so it is skipped when the provider
            // info is null.
            if (info != null) {
                sendWidgetSizeBroadcast(widgetId, info.provider, dropSpan);
            }
        } else {
            com.miraria.mobiletool.ToastUtil.show(
                    getString(com.velraNia.R.string.wrong_widget_size));

            // When the widget does not fit, its allocated id is released, unless it is -1.
            if (widgetId != -1) {
                appWidgetHost.deleteAppWidgetId(widgetId);
            }
        }
    }

    /**
     * 添加搜索Widget到桌面
     *
     * @param info Widget信息
     * @param row 横向跨度
     * @param col 纵向跨度
     */
    private void addWidgetView(SearchWidgetInfo info, int row, int col) {
        initDefaultCell();

        int screenNum = com.velraNia.Setting.getDesktopMode();
        if (screenNum == 1) {
            pendingCell = findCellForScreen(1);
            pendingCell.screen = 1;
        } else if (screenNum == 2) {
            pendingCell = findCellForScreen(2);
            pendingCell.screen = 2;
        }

        if (pendingCell.cellX == -1) {
            return;
        }

        int[] cellXY = new int[]{pendingCell.cellX, pendingCell.cellY};

        // The target here is pendingCell itself. row becomes spanX and col becomes spanY.
        if (findCellIn(pendingCell, cellXY, row, col)) {
            info.spanX = row;
            info.spanY = col;
            cacheHolder.addWidget(info);

            DesktopIconUtil.insertItemToDb(this, info,
                    -100L, workspace.getCurrentScreen(),
                    com.velraNia.Setting.getDesktopMode(), pendingCell.cellX, pendingCell.cellY, false);

            View view = inflater.inflate(info.layoutId, null);
            view.setTag(info);

            // The inflated layout must contain a Search view with this id. The launcher reference
            // is handed to it before the view is added.
            Search s = (Search) view.findViewById(com.velraNia.R.id.widget_search);
            s.setLauncher(this);

            workspace.addInCurrentScreen(view, pendingCell.cellX, pendingCell.cellY, row, col);
        } else {
            com.miraria.mobiletool.ToastUtil.show(
                    getString(com.velraNia.R.string.wrong_widget_size));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseBackground();
    }

    /**
     * 应用drawable资源
     *
     * @param pm 资源对象
     * @param pkg 包名
     * @param res 资源名
     * @param root 根视图
     * @param modifyImageview 为1时修改ImageView的图片
     */
    static void applyDrawableResource(Resources pm, String pkg, String res, View root, int modifyImageview) {
        if (!com.velraNia.Setting.themePackage.equals("")) {
            loadDrawableResource(pm, pkg, res, root, modifyImageview);
        } else {
            loadDrawableResource(pm, pkg, res, root, modifyImageview);
        }
    }

    /**
     * 加载drawable资源
     *
     * @param pm 资源对象
     * @param pkg 包名
     * @param res 资源名
     * @param root 根视图
     * @param modifyImageview 为1时修改ImageView的图片，否则修改背景
     * @return true成功，false失败
     */
    private static boolean loadDrawableResource(Resources pm, String pkg, String res, View root, int modifyImageview) {
        // Returns false for null resources, an unknown drawable name (id 0), or any exception
        // while loading.
        if (pm != null) {
            try {
                int i = pm.getIdentifier(res, "drawable", pkg);

                if (i != 0) {
                    Drawable opaque = pm.getDrawable(i);

                    // The image is replaced only when modifyImageview is 1 and the view is a
                    // MyImageView. Every other case replaces the background.
                    if (modifyImageview == 1 && root instanceof MyImageView) {
                        Drawable old = ((MyImageView) root).getDrawable();
                        if (old != null) {
                            // Clears the old drawable's callback so it no longer refers to this
                            // view after being replaced.
                            old.setCallback(null);
                        }
                        ((MyImageView) root).setImageDrawable(opaque);
                    } else {
                        Drawable old = root.getBackground();
                        if (old != null) {
                            old.setCallback(null);
                        }
                        root.setBackgroundDrawable(opaque);
                    }
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * 获取字体对象
     *
     * @return 字体对象
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 应用屏幕旋转方向设置
     */
    private void applyOrientation() {
        // Any value other than the two named ones falls back to the user's orientation setting.
        if (com.velraNia.Setting.screenOrientation.equals("ScreenLandscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (com.velraNia.Setting.screenOrientation.equals("ScreenPortrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    /**
     * 获取屏幕总数（不包括自定义内容屏）
     *
     * @return 屏幕总数
     */
    public int getScreenCount() {
        // Without a workspace the count is 1. A custom content screen is not counted.
        if (workspace != null) {
            return workspace.hasCustomContent() ? workspace.getChildCount() - 1 : workspace.getChildCount();
        } else {
            return 1;
        }
    }

    /**
     * 显示屏幕编辑器
     * 包括添加/删除、交换页面和设置默认页等功能
     */
    private void showScreenEditor() {
        // 关闭所有打开的面板
        dismissPanels();

        // Panels are dismissed and layouts reset even when the editor is already shown.
        resetCellLayouts();

        if (flagBd) {
            return;
        }

        flagBd = true;

        if (workspace == null) {
            return;
        }

        workspace.onPrepareDrag();
        // A final local is kept for the listeners built below.
        final Workspace workspace = this.workspace;

        handleScreenState(true);

        workspace.onDragEnded();

        // Preview size comes from the first screen, so at least one screen must exist.
        PreviewGalleryAdapter galleryAdapter = new PreviewGalleryAdapter(this, workspace.getChildAt(0).getWidth(),
                workspace.getChildAt(0).getHeight());

        for (int c = 0; c < workspace.getChildCount(); c++) {
            galleryAdapter.addPage((CellLayout) workspace.getChildAt(c));
        }

        emptyView = inflater.inflate(com.velraNia.R.layout.screens_editor, null);

        Gallery g = (Gallery) emptyView.findViewById(R.id.gallery_screens);
        // Item selection is reported only once a fling settles, not for each item passed.
        g.setCallbackDuringFling(false);

        g.setClickable(false);
        g.setAdapter(galleryAdapter);

        emptyView.findViewById(R.id.delete_screen).setOnClickListener(
                new DeleteScreenClickListener(this, g, workspace, galleryAdapter));

        emptyView.findViewById(R.id.add_left).setOnClickListener(
                new AddScreenAtSelectionListener(this, galleryAdapter, g, workspace));
        emptyView.findViewById(R.id.add_right).setOnClickListener(
                new AddScreenAfterSelectionListener(this, galleryAdapter, g, workspace));

        final View swapLeftView = emptyView.findViewById(R.id.swap_left);
        swapLeftView.setOnClickListener(new SwapScreenLeftListener(this, g, workspace, galleryAdapter));
        final View swapRightView = emptyView.findViewById(R.id.swap_right);
        swapRightView.setOnClickListener(new SwapScreenRightListener(this, g, workspace, galleryAdapter));

        emptyView.findViewById(R.id.set_default).setOnClickListener(new SetDefaultScreenListener(this, g));

        g.setOnItemSelectedListener(new ScreenSelectionArrowListener(this, swapLeftView, swapRightView));

        dragLayer.addView(emptyView);
    }

    /**
     * 重置所有单元格布局状态
     */
    private void resetCellLayouts() {
        if (workspace != null) {
            for (int screenId = 0; screenId < workspace.getChildCount(); screenId++) {
                View view = workspace.getScreenById(screenId);

                if (view != null) {
                    ((CellLayout) view).setLayoutState(0, 0.0F, -1);
                    view.invalidate();
                }
            }
        }
    }

    /**
     * 隐藏屏幕编辑器
     */
    private void hideScreenEditor() {
        flagBd = false;

        handleScreenState(false);

        if (workspace != null) {
            for (int i = 0; i < workspace.getChildCount(); i++) {
                workspace.getChildAt(i).setDrawingCacheEnabled(false);
            }
        }

        workspace.disableChildCache();
        workspace.onDragStarted();

        // emptyView holds either the screen editor or the resize view. Both remove it from the
        // drag layer and clear it.
        if (emptyView != null) {
            dragLayer.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * 开始调整widget尺寸
     * 在当前屏上显示尺寸调整视图
     *
     * @param view Widget视图
     */
    protected void startWidgetResize(View view) {
        if (workspace == null) {
            return;
        } else {
            Setting.showTip(this, getString(com.velraNia.R.string.ex_flauncher_uninstall1));
            // editMode blocks handleAction until endWidgetResize() clears it.
            editMode = true;

            View currentScreen = workspace.getChildAt(
                    workspace.getCurrentScreen());

            if (!(currentScreen instanceof CellLayout)) {
                return;
            }

            CellLayout dropLayout = (CellLayout) currentScreen;

            if (dropLayout != null) {
                // The view must be an AppWidgetHostView whose tag is a LauncherAppWidgetInfo.
                dialogHolder = (LauncherAppWidgetInfo) view.getTag();

                Intent intent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");

                int id = ((AppWidgetHostView) view).getAppWidgetId();
                AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(id);

                if (appWidgetInfo != null) {
                    intent.setComponent(appWidgetInfo.provider);
                }

                intent.putExtra("appWidgetId", id);
                intent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);

                // One cell's pixel size is the workspace size minus the layout padding, divided by
                // the cell count, using integer division. A 720px width with 20px on each side and
                // 4 columns gives (720-40)/4 = 170.
                final int screenWidth = (workspace.getWidth() - dropLayout.getLeftPadding() - dropLayout.getRightPadding())
                        / dropLayout.getCountX();
                final int screenHeight = (workspace.getHeight() - dropLayout.getBottomPadding() - dropLayout
                        .getTopPadding())
                        / dropLayout.getCountY();

                emptyView = new ResizeViewHandler(this);

                // Converts the widget span to pixels. A spanX of 2 with 170px cells gives 340.
                int cellWidth = dialogHolder.spanX
                        * screenWidth;
                int cellHeight = dialogHolder.spanY
                        * screenHeight;

                Rect rect = new Rect(dropLayout.getLeftPadding(),
                        dropLayout.getTopPadding(), dropLayout.getWidth() - dropLayout.getLeftPadding()
                        - dropLayout.getRightPadding(), dropLayout.getHeight() - dropLayout.getTopPadding()
                        - dropLayout.getBottomPadding());

                // Converts the cell position to pixels from the cell grid origin. A cellX of 1
                // gives left = 170.
                int left = dialogHolder.cellX
                        * screenWidth;
                int top = dialogHolder.cellY
                        * screenHeight;
                // A resized widget can shrink to 1x1 cells and no smaller.
                int minWidth = 1;
                int minHeight = 1;
                final int[] minRectSpan = {minWidth, minHeight};
                final int[] cellSpans = {1, 1};

                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

                RectF resizeRect = new RectF(left, top, cellWidth + left, cellHeight
                        + top);
                try {
                    ((ResizeViewHandler) emptyView).setup(null, rect, resizeRect, false,
                            false, screenWidth - 10, screenHeight - 10);
                    dragLayer.addView(emptyView);

                    ((ResizeViewHandler) emptyView).setSnapHandler(new RectSnapResizeHandler(Launcher.this,
                            screenWidth, screenHeight));
                } catch (Exception e) {
                }

                final Rect widgetTempRect = new Rect();
                final CellLayout cellLayout = dropLayout;
                final CellLayout.LayoutParams widgetLayoutParams = lp;
                final View widget = view;
                final int appWidgetId = id;
                final Intent widgetIntent = intent;

                ((ResizeViewHandler) emptyView).setResizeHandler(new WidgetResizeHandler(Launcher.this,
                        screenWidth, screenHeight, widgetTempRect, cellLayout,
                        appWidgetId, cellSpans, minRectSpan, widgetLayoutParams, widget,
                        widgetIntent));
            }
        }
    }

    /**
     * 结束widget尺寸调整
     */
    private void endWidgetResize() {
        editMode = false;

        if (dialogHolder != null) {
            // The final position and span are written to the database under container -100 before
            // the resize view is dropped.
            DesktopIconUtil.moveItemWithSpan(this, dialogHolder,
                    -100L, dialogHolder.screen,
                    dialogHolder.cellX, dialogHolder.cellY, dialogHolder.spanX, dialogHolder.spanY);
            dialogHolder = null;
        }

        if (emptyView != null) {
            dragLayer.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * 循环切换主题
     *
     * @param direction 方向（1向前，2向后）
     */
    private void cycleTheme(int direction) {
        ItemAdapter adapter = cacheHolder.getAdapter();

        if (adapter == null) {
            return;
        }

        List<Integer> ids = ImageCacheManager.getInstance().getThemeIds();
        ThemeItem current = adapter.getTheme();

        int value = current.getValue();
        int currentIndex;

        // A value that is not a known theme id is mapped to -1, so indexOf yields -1 (unless -1 is
        // itself an id) and the wrap below lands on an end of the list.
        if (!ids.contains(value)) {
            value = -1;
        }

        currentIndex = ids.indexOf(value);

        switch (direction) {
            case 1:
                currentIndex--;
                break;
            case 2:
                currentIndex++;
                break;
        }

        // Wraps the index in both directions. With 4 ids, a current value not in the list gives
        // index -1, so direction 1 gives -2 and wraps to 3 (the last id), and direction 2 gives 0
        // (the first id). Any other direction leaves -1, which also wraps to the last id. The id
        // list must not be empty, or ids.get(-1) throws.
        if (currentIndex < 0) {
            currentIndex = ids.size() - 1;
        } else if (currentIndex >= ids.size()) {
            currentIndex = 0;
        }

        value = ids.get(currentIndex);
        current.setValue(value);

        // The new id is persisted only when the adapter's theme is the same instance the cache
        // manager reports as current. Otherwise only the in-memory value changes.
        if (current == ImageCacheManager.getInstance().getCurrentTheme()) {
            GestureSettings.saveThemeId(this, value);
        }
    }

    private void recordLaunchedPackage(String pkg, int type) {
        // Null or empty package names are ignored.
        if (pkg != null && workspace != null && cacheHolder != null && pkg.length() > 0) {
            workspace.removePackageItems(pkg, type);
            cacheHolder.setPackageFlag(this, pkg, type);
        }
    }

    /**
     * 启动Activity，并记录被启动的包名
     *
     * @param intent Intent对象
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            ComponentName cn = intent.getComponent();

            if (cn != null) {
                // The launched package is recorded with type 0 before the activity starts. Any
                // exception from either step is swallowed.
                recordLaunchedPackage(cn.getPackageName(), 0);
            }

            super.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
