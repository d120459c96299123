/*
 * Builds a bar laid out with absolute pixel positions. It holds a start button at the left edge,
 * an apps button at the right edge, a row of indicator views packed leftwards from the right, and
 * an AppBarView filling the gap between the two panels. initViews creates and adds every child
 * once, and layoutChildren later moves them using sizes that readSizes reads from Setting. refresh
 * and refreshColors restyle the backgrounds and panels from Setting globals. Each indicator's x
 * comes from the bounds of the view placed just before it, so the placement order matters.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;

public class StartBar extends AbsoluteLayout {

    public AppBarView startMenu;
    public MenuController sideBar;
    public VolumeView2 volumeView;
    public WifiSignalView wifiView;
    public SignalView clockView;

    private ImageLabelView startBtn;
    private MyImageView leftPanel;
    private MyImageView rightPanel;
    MyImageView rightBar;

    private MyImageView leftBg;
    private MyImageView centerBg;

    private MyImageView rightBg;
    private BatteryView musicView;
    private ClockWidget appsButton;
    private ImageView warningIcon;

    private AbsoluteLayout.LayoutParams barParams;
    private int startWidth;
    private int splitBarWidth;
    private int appsWidth;
    private int rightWidth;
    private int warningWidth;
    private int musicWidth;
    private int wifiWidth;
    private int clockWidth;
    private int volumeWidth;
    private int sideBarWidth;

    boolean simpleMode = false;

    private Context context;
    private EventPool.EventListener eventListener;

    // Custom themes and the Windows 10 style draw the bar as one background strip
    static boolean useCompactBar;

    /**
     * Children are built only when a Launcher exists for the context, and its desktopGroup is
     * passed down. Without one, no child views exist, and the methods that touch them
     * (layoutChildren, refresh, refreshColors) must not be called.
     */
    public StartBar(Context context, LayoutParams baraParams) {
        super(context);
        this.context = context;

        if (Launcher.getLauncher(context) != null)
            initViews(context, baraParams, false, Launcher.getLauncher(context).desktopGroup);
    }

    /**
     * compactMode reaches only the start button's click listener through initViews. The simpleMode
     * field that readSizes checks is not set here.
     */
    StartBar(Context _context, LayoutParams baraParams, boolean compactMode, ViewGroup _desktopGroup) {
        super(_context);
        initViews(_context, baraParams, compactMode, _desktopGroup);
    }

    /**
     * barParams must be stored before layoutChildren, because every position there is computed
     * from its width and height.
     */
    public void applyLayout(LayoutParams baraParams) {
        barParams = baraParams;
        setLayoutParams(baraParams);
        layoutChildren();
    }

    public void updateLayout(LayoutParams params) {
        applyLayout(params);
    }

    public void updateLayoutParams(LayoutParams params) {
        applyLayout(params);
    }

    /**
     * Children are placed right to left. Assume 1000x48 px, dp(n)=n, a style that is neither XP
     * nor compact, a non-golden user and every show flag on. Then appsButton sits at x=898,
     * rightBar has width 0 at 898, warningIcon at 870, musicView at 832, wifiView at 794,
     * clockView at 756, volumeView at 728 and sideBar at 696.
     */
    final void layoutChildren() {
        readSizes();
        startBtn.setLayoutParams(new LayoutParams(startWidth, barParams.height, 0, 0));
        leftPanel.setLayoutParams(new LayoutParams(splitBarWidth, barParams.height, startWidth, 0));
        appsButton.setLayoutParams(new LayoutParams(appsWidth, barParams.height, barParams.width - appsWidth, 0));
        rightBar.setLayoutParams(new LayoutParams(rightWidth, barParams.height, barParams.width - appsWidth - rightWidth, 0));
        // Square icons are centred vertically with (height - size) / 2, for example (48 - 28) / 2
        // = 10.
        warningIcon.setLayoutParams(new LayoutParams(warningWidth, warningWidth, barParams.width - appsWidth - rightWidth - warningWidth, (barParams.height - warningWidth) / 2));
        musicView.resize(new LayoutParams(musicWidth, musicWidth, barParams.width - appsWidth - rightWidth - warningWidth - musicWidth, (barParams.height - musicWidth) / 2));
        // From here each x is read back from the bounds of the view positioned on the previous
        // line, so these calls cannot be reordered.
        wifiView.updateLayout(new LayoutParams(wifiWidth, wifiWidth, Setting.getViewBounds(musicView).left - wifiWidth, (barParams.height - wifiWidth) / 2));
        clockView.resize(new LayoutParams(clockWidth, clockWidth, Setting.getViewBounds(wifiView).left - clockWidth, (barParams.height - clockWidth) / 2));
        volumeView.updateLayout(new LayoutParams(volumeWidth, barParams.height, Setting.getViewBounds(clockView).left - volumeWidth, 0));
        sideBar.updateLayout(new LayoutParams(sideBarWidth, sideBarWidth, Setting.getViewBounds(volumeView).left - sideBarWidth, (barParams.height - sideBarWidth) / 2));
        // The right panel collapses to width 0 only when battery, signal, audio and QQ are all
        // hidden. showWifi is not part of this test.
        rightPanel.setLayoutParams(new LayoutParams(
                !Setting.showBattary && !Setting.showSignal && !Setting.showAudio && !Setting.showQQ ? 0 : splitBarWidth, barParams.height, Setting.getViewBounds(sideBar).left - splitBarWidth, 0));
        // The menu takes whatever width is left between the left panel's right edge and the right
        // panel's left edge.
        int menuWidth = Setting.getViewBounds(rightPanel).left - Setting.getViewBounds(leftPanel).right;
        startMenu.updateLayout(new LayoutParams(menuWidth, barParams.height, startWidth + splitBarWidth, 0));
        // In compact mode one strip spans the whole bar. centerBg and rightBg are not resized here
        // and remain invisible from initViews.
        if (useCompactBar) {
            leftBg.setLayoutParams(new LayoutParams(barParams.width, barParams.height, 0, 0));
        } else {
            com.miraria.mobiletool.Setting.ViewBounds leftBounds = Setting.getViewBounds(leftPanel);
            com.miraria.mobiletool.Setting.ViewBounds rightPanelBounds = Setting.getViewBounds(rightPanel);
            com.miraria.mobiletool.Setting.ViewBounds rightBarBounds = Setting.getViewBounds(rightBar);
            // The three strips fill the gaps around the panels: from 0 to the left panel, from the
            // right panel to rightBar, and from rightBar to the bar's end.
            leftBg.setLayoutParams(new LayoutParams(leftBounds.left, barParams.height, 0, 0));
            centerBg.setLayoutParams(new LayoutParams(rightBarBounds.left - rightPanelBounds.right, barParams.height, rightPanelBounds.right, 0));
            rightBg.setLayoutParams(new LayoutParams(barParams.width - rightBarBounds.right, barParams.height, rightBarBounds.right, 0));
        }
    }

    /**
     * The checks run in order and later ones override earlier ones. XP style forces a start width
     * of 146dp and a split of 21dp, and Vista with split panels also sets 21dp.
     */
    private void readSizes() {
        startWidth = Setting.dp(66);
        splitBarWidth = 0;
        Context context1 = this.context;
        if (Setting.getBoolean(context1, "HasSplitBar", false)) {
            splitBarWidth = Setting.dp(23);
        }
        if (Setting.isXpStyle(context1)) {
            startWidth = Setting.dp(146);
            splitBarWidth = Setting.dp(21);
        }
        if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Vista
                && Setting.isSplitPanelStyle()) {
            splitBarWidth = Setting.dp(21);
        }
        // With a theme set, the split is 21dp only if the theme has a wndpanel resource and
        // HasSplitBar is true; otherwise it is 0.
        if (!Setting.themePath.equals("")) {
            splitBarWidth = 0;
            if (Setting.findThemeResource("wndpanel") > 0) {
                splitBarWidth = Setting.dp(21);
            }
            if (splitBarWidth > 0) {
                splitBarWidth = 0;
                if (Setting.getBoolean(context1, "HasSplitBar", false))
                    splitBarWidth = Setting.dp(21);
            }
        }
        appsWidth = Setting.dp(102);
        // In simple mode every indicator width is 0, so the indicators stack at the same x with no
        // size.
        if (simpleMode) {
            warningWidth = 0;
            musicWidth = 0;
            clockWidth = 0;
            volumeWidth = 0;
            sideBarWidth = 0;
            wifiWidth = 0;
            rightWidth = 0;
        } else {
            // The warning icon takes no space for golden members.
            warningWidth = Setting.getUser(context1).isGoldenMember() ? 0 : Setting.dp(28);
            musicWidth = Setting.showBattary ? Setting.dp(38) : 0;
            clockWidth = Setting.showSignal ? Setting.dp(38) : 0;
            volumeWidth = Setting.showAudio ? Setting.dp(28) : 0;
            sideBarWidth = Setting.showQQ ? Setting.dp(32) : 0;
            wifiWidth = Setting.showWifi ? Setting.dp(38) : 0;
            rightWidth = splitBarWidth;
        }
        // Whatever the branches above set, rightWidth ends as 23dp in XP style and 0 otherwise.
        rightWidth = 0;
        if (Setting.isXpStyle(context1))
            rightWidth = Setting.dp(23);
    }

    /**
     * Each call builds a fresh EventPool and dispatcher and hands the action to the listener set
     * by setEventListener.
     */
    void postOperate(String action) {
        EventPool eventPool = new EventPool();
        com.miraria.control.EventPool.EventDispatcher eventDispatcher = eventPool.new EventDispatcher();
        eventDispatcher.setListener(eventListener);
        eventDispatcher.dispatch(action);
    }

    /**
     * readSizes runs first because each child's initial size comes from the widths it fills. Views
     * are added in creation order, so the background strips created last start on top until the
     * bringToFront calls below reorder them.
     */
    private void initViews(Context context, LayoutParams barParams, boolean simpleMode, ViewGroup desktopGroup) {
        this.barParams = barParams;
        this.context = context;

        setLayoutParams(barParams);
        readSizes();
        int startNormal = Setting.resolveDrawable(context, R.drawable.startmenu);
        int startPressed = Setting.resolveDrawable(context, R.drawable.startmenu_over);
        // English XP artwork takes precedence over the Windows 10 start images. Otherwise, the
        // resolved startmenu drawables are used.
        if (Setting.isEnglish && Setting.isXpStyle(context)) {
            startNormal = R.drawable.xp_startmenu_eng;
            startPressed = R.drawable.xp_startmenu_eng_over;
        } else if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
            startNormal = R.drawable.win10_startmenu;
            startPressed = R.drawable.win10_startmenu_over;
        }
        startBtn = new ImageLabelView(context, startNormal, startPressed, new AbsoluteLayout.LayoutParams(startWidth, barParams.height, 0, 0));
        startBtn.setTag("StartBtn");
        if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
            startBtn.setBackgroundResource(R.drawable.startmenu_listview_item_click_selector);
            startBtn.setImagePadding(Setting.startButtonPadding, Setting.startButtonPadding, Setting.startButtonPadding, Setting.startButtonPadding);
        }
        startBtn.setOnClickListener(new StartButtonClickListener(this, simpleMode, context));
        addView(startBtn);

        leftPanel = createImageView(Setting.resolveDrawable(context, R.drawable.wndpanel), startWidth, splitBarWidth);

        appsButton = new ClockWidget(context, new LayoutParams(appsWidth, barParams.height, barParams.width - appsWidth, 0), desktopGroup);
        appsButton.setOnClickListener(new AppsButtonClickListener(this, context));
        appsButton.setOnLongClickListener(new ToggleLongClickListener(this, context));
        addView(appsButton);

        int rightBarDrawable = Setting.isXpStyle(context) ?
                Setting.resolveDrawable(context, R.drawable.appbutton_moreapp2) :
                Setting.resolveDrawable(context, R.drawable.wndpanel);
        // The initial placement uses splitBarWidth. layoutChildren later places and sizes rightBar
        // by rightWidth instead.
        rightBar = createImageView(rightBarDrawable, barParams.width - appsWidth - splitBarWidth, splitBarWidth);

        warningIcon = new ImageView(context);
        warningIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // If setting the background throws, the exception is ignored and the icon is left without
        // a background.
        try {
            warningIcon.setBackgroundResource(R.drawable.warning);
        } catch (Exception e1) {
        }
        // These initial x values subtract splitBarWidth, while layoutChildren subtracts
        // rightWidth, so positions can shift on the first relayout.
        addView(warningIcon, new LayoutParams(warningWidth, warningWidth, barParams.width - appsWidth - splitBarWidth - warningWidth, (barParams.height - warningWidth) / 2));
        warningIcon.setOnClickListener(new GoldenClickListener(this, context));

        musicView = new BatteryView(context, new LayoutParams(musicWidth, musicWidth, barParams.width - appsWidth - splitBarWidth - warningWidth - musicWidth, (barParams.height - musicWidth) / 2), desktopGroup);
        addView(musicView);

        wifiView = new WifiSignalView(context, new LayoutParams(wifiWidth, wifiWidth, Setting.getViewBounds(musicView).left - wifiWidth, (barParams.height - wifiWidth) / 2), desktopGroup);
        addView(wifiView);

        clockView = new SignalView(context, new LayoutParams(clockWidth, clockWidth, Setting.getViewBounds(wifiView).left - clockWidth, (barParams.height - clockWidth) / 2), desktopGroup);
        addView(clockView);

        volumeView = new VolumeView2(context, new LayoutParams(volumeWidth, barParams.height, Setting.getViewBounds(clockView).left - volumeWidth, 0), desktopGroup);
        addView(volumeView);

        sideBar = new MenuController(context, new LayoutParams(sideBarWidth, sideBarWidth, Setting.getViewBounds(volumeView).left - sideBarWidth, (barParams.height - sideBarWidth) / 2), desktopGroup);
        addView(sideBar);

        rightPanel = createImageView(Setting.resolveDrawable(context, R.drawable.wndpanel), Setting.getViewBounds(sideBar).left - splitBarWidth,
                !Setting.showBattary && !Setting.showSignal && !Setting.showAudio && !Setting.showQQ ? 0 : splitBarWidth);

        int startMenuWidth = Setting.getViewBounds(rightPanel).left - Setting.getViewBounds(leftPanel).right;
        startMenu = new AppBarView(context, startMenuWidth, desktopGroup);
        startMenu.setLayoutParams(new LayoutParams(startMenuWidth, barParams.height, startWidth + splitBarWidth, 0));
        startMenu.setEventListener(new AppBarColorListener(this, new EventPool(), context));
        addView(startMenu);

        // The field is static, so the StartBar built most recently decides how every instance's
        // layoutChildren lays out its backgrounds.
        useCompactBar = !Setting.themePath.equals("") || com.miraria.mobiletool.Setting.SystemStyle.Windows10 == Setting.systemStyle;
        if (useCompactBar) {
            leftBg = createBackground(0, barParams.width);
            centerBg = createBackground(0, 0);
            rightBg = createBackground(0, 0);
            // Only leftBg shows in compact mode, stretched across the full bar width.
            centerBg.setVisibility(View.INVISIBLE);
            rightBg.setVisibility(View.INVISIBLE);
        } else {
            com.miraria.mobiletool.Setting.ViewBounds leftBounds = Setting.getViewBounds(leftPanel);
            com.miraria.mobiletool.Setting.ViewBounds rightPanelBounds = Setting.getViewBounds(rightPanel);
            com.miraria.mobiletool.Setting.ViewBounds rightBarBounds = Setting.getViewBounds(rightBar);
            leftBg = createBackground(0, leftBounds.left);
            centerBg = createBackground(rightPanelBounds.right, rightBarBounds.left - rightPanelBounds.right);
            // In the non-compact layout, only the rightmost strip passes the XP flag, which
            // selects the appmenubar1 artwork.
            rightBg = createBarImage(rightBarBounds.right, barParams.width - rightBarBounds.right, Setting.isXpStyle(context));
        }

        // A win10BarColor of 0 falls back to the win10_bar_color resource. Any other value is
        // drawn as a solid ColorDrawable.
        if (com.miraria.mobiletool.Setting.SystemStyle.Windows10 == Setting.systemStyle) {
            int darkModeColor = Setting.win10BarColor;
            if (darkModeColor != 0) {
                leftBg.setImageDrawable(new ColorDrawable(darkModeColor));
                rightBg.setImageDrawable(new ColorDrawable(darkModeColor));
                centerBg.setImageDrawable(new ColorDrawable(darkModeColor));
            } else {
                rightBg.setImageResource(R.color.win10_bar_color);
                centerBg.setImageResource(R.color.win10_bar_color);
                leftBg.setImageResource(R.color.win10_bar_color);
            }
        }

        // These calls set the final stacking order. The later the call, the higher the view, so
        // startMenu ends above everything and the background strips stay beneath.
        leftPanel.bringToFront();
        rightPanel.bringToFront();
        rightBar.bringToFront();
        startBtn.bringToFront();
        warningIcon.bringToFront();
        musicView.bringToFront();
        clockView.bringToFront();
        volumeView.bringToFront();
        sideBar.bringToFront();
        wifiView.bringToFront();
        appsButton.bringToFront();
        startMenu.bringToFront();
        // Runs once every child exists, because alpha and colour filters are applied to those
        // views.
        refresh();
    }

    /**
     * Repeats the Windows 10 colour choice made in initViews, then rebuilds the menu items.
     */
    public void refreshColors() {
        if (com.miraria.mobiletool.Setting.SystemStyle.Windows10 == Setting.systemStyle) {
            int darkModeColor = Setting.win10BarColor;
            if (darkModeColor != 0) {
                leftBg.setImageDrawable(new ColorDrawable(darkModeColor));
                rightBg.setImageDrawable(new ColorDrawable(darkModeColor));
                centerBg.setImageDrawable(new ColorDrawable(darkModeColor));
            } else {
                rightBg.setImageResource(R.color.win10_bar_color);
                centerBg.setImageResource(R.color.win10_bar_color);
                leftBg.setImageResource(R.color.win10_bar_color);
            }
        }

        startMenu.rebuildItems(true);
    }

    /**
     * Calls the unregister methods of the battery, wifi and volume views. The null checks cover a
     * StartBar whose children were never built.
     */
    public void refreshBars() {
        if (musicView != null) {
            musicView.unregister();
        }
        if (wifiView != null) {
            wifiView.unregisterReceivers();
        }
        if (volumeView != null) {
            volumeView.unregisterReceiver();
        }
    }

    /**
     * When adjustStatusBar is on, barAlpha is applied to every strip, panel, the apps background
     * and the menu items. Otherwise they are drawn fully opaque with 255.
     */
    private void applyAlpha() {
        int barAlpha = Setting.barAlpha;
        leftBg.setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        centerBg.setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        rightBg.setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        leftPanel.setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        rightPanel.setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        rightBar.setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        appsButton.getBackgroundView().setAlpha(Setting.adjustStatusBar ? barAlpha : 255);
        startMenu.setItemAlpha(Setting.adjustStatusBar ? barAlpha : 255);
    }

    /**
     * Alpha is applied before the colour filter. Any exception thrown by the launcher's callback
     * is swallowed, so a refresh never fails because of it.
     */
    public void refresh() {
        applyAlpha();
        applyColorFilter();
        try {
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).onStartBarRefreshed();
        } catch (Exception e) {
        }
    }

    /** Applies the changed adjust flags (bar alpha, colour filters). */
    public void refreshAdjust() {
        refresh();
    }

    /**
     * A barColor of -1 clears every filter, including the start button's. Any other colour is
     * multiplied into the bar parts when adjustStatusBar is on. The start button is tinted
     * separately, following adjustStartButton.
     */
    private void applyColorFilter() {
        int appbarColor = Setting.barColor;
        if (appbarColor == -1) {
            leftBg.setColorFilter(null);
            centerBg.setColorFilter(null);
            rightBg.setColorFilter(null);
            leftPanel.setColorFilter(null);
            rightPanel.setColorFilter(null);
            rightBar.setColorFilter(null);
            appsButton.getBackgroundView().setColorFilter(null);
            startBtn.setImageColorFilter((PorterDuffColorFilter) null);
            startMenu.setItemColorFilter((PorterDuffColorFilter) null);
            return;
        }

        // MULTIPLY darkens each pixel by the colour, so white (0xFFFFFFFF, the same bits as -1)
        // would leave the image unchanged.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(appbarColor, PorterDuff.Mode.MULTIPLY);
        leftBg.setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        centerBg.setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        rightBg.setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        leftPanel.setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        rightPanel.setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        rightBar.setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        startMenu.setItemColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        appsButton.getBackgroundView().setColorFilter(Setting.adjustStatusBar ? colorFilter : null);
        startBtn.setImageColorFilter(Setting.adjustStartButton ? colorFilter : null);
    }

    public void resumeBar() {
        if (startMenu != null)
            startMenu.refresh();
    }

    public AppBarView getStartMenu() {
        return startMenu;
    }

    /**
     * Argument order is image, left, then width. The height always follows barParams, and the view
     * is added to this layout immediately.
     */
    private MyImageView createImageView(int imgId, int left, int width) {
        MyImageView imgView = new MyImageView(context);
        imgView.setLayoutParams(new AbsoluteLayout.LayoutParams(width, barParams.height, left, 0));
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setImageBitmap(Setting.loadBitmap(context, imgId));
        addView(imgView);
        return imgView;
    }

    public void setEventListener(EventPool.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private MyImageView createBackground(int left, int width) {
        return createBarImage(left, width, false);
    }

    /**
     * useAlt chooses appmenubar1 over appmenubar. The strip spans the full bar height at the given
     * left and width.
     */
    private MyImageView createBarImage(int left, int width, boolean useAlt) {
        MyImageView barView = new MyImageView(context);
        barView.setLayoutParams(new LayoutParams(width, barParams.height, left, 0));
        barView.setScaleType(ImageView.ScaleType.FIT_XY);
        barView.setImageBitmap(Setting.loadBitmap(context, Setting.resolveDrawable(context, useAlt ? R.drawable.appmenubar1 : R.drawable.appmenubar)));
        addView(barView);
        return barView;
    }

    /**
     * The launcher is asked to show its warning panel at the icon's left x. This happens only for
     * non-golden users, and only when the icon exists with a non-zero width.
     */
    public void updateWarning() {
        if (!Setting.getUser(context).isGoldenMember() && warningIcon != null && warningWidth > 0) {
            com.miraria.mobiletool.Setting.ViewBounds b = Setting.getViewBounds(warningIcon);
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).showWarningPanel(b.left);
            }
        }
    }
}
