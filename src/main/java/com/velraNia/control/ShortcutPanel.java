/*
 * Builds the panel from an inflated layout, fills the shortcut strip from server XML and sizes the
 * app grid under it. attachAppsWnd creates the grid, then loadShortcuts either parses XML cached
 * under DesktopShortcutXml or starts FetchShortcutsRunnable, whose callback parses the reply and
 * posts updateLayout. The parse result decides hasExtraOffset, which updateLayout turns into
 * topHeight, wndHeight and bottomBound. Each shortcut icon is read from disk or fetched by a
 * FileDownloader first. onShow repeats the load until a reply with apps has been parsed.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.CustomToutiaoRelativeLayout;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;
import java.util.List;

// 桌面左屏面板：顶部搜索框、推荐应用快捷条（最多 5 个）和 InstalledAppsWnd 应用网格。
public class ShortcutPanel {

    // AppsFirstSmartSortAlert 配置；为 false 时 onShow 会调用网格的 pauseContent。
    public boolean smartSortAlert = false;
    // topHeight / bottomBound：ClassifyAndroid 模式下的命中区上下沿；wndHeight：应用网格高度。均由 updateLayout 重算。
    int topHeight;
    int wndHeight;
    Context context;
    public InstalledAppsWnd appsWnd;  // 应用网格
    // bottomBound：ClassifyAndroid 命中区下沿。
    int bottomBound;
    // hasExtraOffset：快捷条（5 个 shortcut label）是否占位；有则 topHeight 额外加上 scalePixels(100)。
    boolean hasExtraOffset = false;
    // loadingShortcuts：loadShortcuts 去重锁。
    boolean loadingShortcuts = false;
    /**
     * Set once parseShortcutXml finds at least one App tag, and never cleared here. While it is
     * false, onShow calls loadShortcuts again.
     */
    private boolean hasShortcutApps = false;
    // downloadedCount：已加载的快捷图标计数。
    int downloadedCount = 0;
    private final TextView appLabel1;
    private final TextView appLabel2;
    private final TextView appLabel3;
    private final TextView appLabel4;
    private final TextView appLabel5;
    private final LinearLayout appsContainer;
    private final View rootView;
    private CustomToutiaoRelativeLayout rootLayout;
    private final TextView searchInput;
    private final View backView;

    /**
     * Only binds views and listeners and leaves appsWnd null. Call attachAppsWnd before
     * isInClassifyAndroidRange or showMenu, which read appsWnd without a null check.
     */
    public ShortcutPanel(Context context) {
        this.context = context;

        rootView = View.inflate(context, R.layout.layout_toutiao_sdk, null);
        rootLayout = ((CustomToutiaoRelativeLayout) rootView);
        searchInput = rootView.findViewById(R.id.et_search_input);
        appsContainer = rootView.findViewById(R.id.ll_apps);
        backView = rootView.findViewById(R.id.tv_back);
        appLabel1 = rootView.findViewById(R.id.tv_1);
        appLabel2 = rootView.findViewById(R.id.tv_2);
        appLabel3 = rootView.findViewById(R.id.tv_3);
        appLabel4 = rootView.findViewById(R.id.tv_4);
        appLabel5 = rootView.findViewById(R.id.tv_5);
        appLabel1.setTextSize(Setting.scaleTextSize(14));
        appLabel2.setTextSize(Setting.scaleTextSize(14));
        appLabel3.setTextSize(Setting.scaleTextSize(14));
        appLabel4.setTextSize(Setting.scaleTextSize(14));
        appLabel5.setTextSize(Setting.scaleTextSize(14));
        backView.setOnClickListener(new ShowMenuClickListener(this));
        searchInput.setOnClickListener(new SearchBoxClickListener(this, context));
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setTouchListener(new PanelTouchListener(this, context));

        // getBooleanConfig yields a string that is compared with "true", so a missing key reads as
        // false.
        smartSortAlert = Setting.getBooleanConfig(this.context, "AppsFirstSmartSortAlert", false).equals("true");
    }

    /**
     * Inclusive at both ends: with topHeight 250 and bottomBound 310, y = 250 and y = 310 hit and
     * y = 311 does not. Outside ClassifyAndroid mode the result is always false.
     */
    public boolean isInClassifyAndroidRange(final float y) {
        return this.appsWnd.getMode() == InstalledAppsWnd.Mode.ClassifyAndroid
                && y >= this.topHeight && y <= this.bottomBound;
    }

    public boolean containsY(float y) {
        return isInClassifyAndroidRange(y);
    }

    public void attachAppsWnd() {
        if (this.appsWnd == null) {
            // Created only once. On a first call before any updateLayout, wndHeight is still 0,
            // and the updateLayout that follows resizes the window. The window is placed below the
            // view with id line.
            this.appsWnd = new InstalledAppsWnd(this.context, new AbsoluteLayout.LayoutParams(Setting.screenWidth, this.wndHeight, 0, 0), false);
            RelativeLayout.LayoutParams lpAllAppLetter = new RelativeLayout.LayoutParams(Setting.screenWidth, this.wndHeight);
            lpAllAppLetter.addRule(RelativeLayout.BELOW, R.id.line);
            rootLayout.addView(this.appsWnd, lpAllAppLetter);
        }

        // With network, loadShortcuts ends in updateLayout, either directly or through the fetch
        // callback, unless a load is already running. Offline, the strip is dropped and the layout
        // is updated at once.
        if (NetworkUtils.networkAvailable) {
            this.loadShortcuts();
        } else {
            this.hasExtraOffset = false;
            this.updateLayout();
        }
    }

    final void showMenu() {
        // Slot 0 of each array is kept for the often-used entry, slots 1..n hold the n categories
        // and the last slot stays null. Example: categories Games and Tools give arrays of length
        // 4, with "Games:Delete_Games" at 1 and "Tools:Delete_Tools" at 2. updateItems[0] is never
        // filled.
        final Object[] updateItems = new Object[Setting.appListMap.size() + 2];
        final Object[] deleteItems = new Object[Setting.appListMap.size() + 2];

        for (int i = 0; i < Setting.appListMap.size(); i++) {
            String appName = ((String) Setting.appListMap.getKey(i)).trim();
            deleteItems[(i + 1)] = (appName + ":Delete_" + appName);
            updateItems[(i + 1)] = (appName + ":Update_" + appName);
        }

        // The setting is a string tested by StringUtils2.isTrue. With no stored value, the default
        // true adds the often-used delete item.
        if (StringUtils2.isTrue(Setting.getBooleanConfig(this.context, "OftenUsedAppFlag",
                true))) {
            deleteItems[0] = (this.context.getString(R.string.OftenUsedApp) + ":Delete_OftenUsedApp");
        }

        // Each entry is "label:command", and the text after the colon is what MenuEventHandler
        // compares. The category subtree is built only in Classify and ClassifyAndroid modes;
        // otherwise an empty string takes its slot.
        final Object[] infotext = {this.context.getString(R.string.MenuClassify) + ":MenuClassify", this.context.getString(R.string.MenuClassifyAndroid) + ":MenuClassifyAndroid", this.context.getString(R.string.MenuLetter) + ":MenuLetter",
                this.context.getString(R.string.MenuInstallTimeFront) + ":MenuInstallTimeFront", this.context.getString(R.string.MenuInstallTimeLater) + "-:MenuInstallTimeLater", this.context.getString(R.string.MenuListHideApp) + "-:MenuHideApp",
                this.appsWnd.getMode() == InstalledAppsWnd.Mode.Classify || this.appsWnd.getMode() == InstalledAppsWnd.Mode.ClassifyAndroid ? new Object[]{this.context.getString(R.string.cate) + "-:MenuCate",
                        new Object[]{this.context.getString(R.string.MenuCreateSort) + ":CreateSort", new Object[]{this.context.getString(R.string.MenuUpdateSort) + ":UpdateSort", updateItems}, new Object[]{this.context
                                .getString(R.string.MenuDeleteSort) + "-:DeleteSort", deleteItems}, this.context.getString(R.string.MenuSmartSort) + ":SmartSort"}} : "", this.context
                        .getString(R.string.close_fu_screen) + ":MenuClose"};

        PopupMenuPanel panel = new PopupMenuPanel(this.context, infotext);
        panel.setTag("MenuPanel_1");
        // Every call builds a new menu, EventPool and MenuEventHandler, and the handler acts on
        // this panel.
        panel.setListener(new MenuEventHandler(this, new EventPool()));
        try {
            // The menu is added only when a launcher exists. Any exception while adding is
            // swallowed, so no menu appears.
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).mainLayout
                        .addView(panel);
            }
        } catch (Exception e) {
        }
    }

    public void loadShortcuts() {
        // Prevents overlapping loads; FetchShortcutsCallback.onFinish clears the flag.
        if (this.loadingShortcuts)
            return;
        this.loadingShortcuts = true;
        String xml = Setting.getConfig(this.context, "DesktopShortcutXml", "");
        // An empty config means nothing is cached, so the list is fetched in the background and
        // the callback updates the layout. Otherwise the cached XML is parsed on this thread, and
        // a parse failure just leaves the strip out.
        if (TextUtils.isEmpty(xml)) {
            BackgroundExecutor.getInstance().execute(new FetchShortcutsRunnable(this));
        } else {
            try {
                boolean noShortcuts = this.parseShortcutXml(new XmlDom(xml));
                if (noShortcuts) {
                    this.hasExtraOffset = false;
                } else {
                    this.hasExtraOffset = true;
                }
            } catch (Exception Ignored) {
                this.hasExtraOffset = false;
            }
            this.updateLayout();

        }
    }

    /**
     * Recomputes the geometry. Example: a search area of 150 plus a strip of 100 gives topHeight
     * 250; on a page of 1713 (the workspace height the launcher gives the panel), wndHeight is
     * 1463; with a bar of 60, bottomBound is 310.
     */
    public void updateLayout() {
        int s = this.hasExtraOffset ? Setting.scalePixels(100) : 0;
        this.topHeight = this.context.getResources().getDimensionPixelSize(R.dimen.rl_top_search_content_height) + s;
        this.wndHeight = Setting.workspaceHeight - this.topHeight;
        this.bottomBound = this.topHeight + Setting.categoryBarHeight;
        // s is passed as the strip container's height, so it is 0 when there are no shortcuts.
        JsonParser.setViewSize(this.appsContainer, -1, s);
        if (this.appsWnd != null) {
            JsonParser.setViewSize(this.appsWnd, Setting.screenWidth, this.wndHeight);
            this.appsWnd.applyLayoutParams(this.appsWnd.getLayoutParams());
        }
    }



    /**
     * Returns true when there is nothing to show (a null or empty App list) and false after
     * filling labels; callers set hasExtraOffset from this. It only makes labels visible and never
     * hides one.
     */
    boolean parseShortcutXml(XmlDom dom) {
        List<XmlDom> items = dom.tags("App");
        if (items == null || items.size() == 0) {
            return true;
        } else {
            this.hasShortcutApps = true;
            // At most five items are used: a reply with 7 App tags fills the five labels and
            // ignores the other two.
            int num = items.size() > 5 ? 5 : items.size();
            for (int i = 0; i < num; i++) {
                XmlDom rec = items.get(i);
                String pname = rec.text("packagename");
                String title = rec.text("title");
                String downurl = rec.text("downurl");
                String iconurl = rec.text("iconurl");
                String savePath = Setting.getIconPath(downurl);
                // An icon already saved at the path derived from downurl is shown at once.
                // Otherwise a FileDownloader fetches iconurl, and DownloadIconHandler copies and
                // shows it later at the same index i.
                if (!new File(savePath).exists()) {
                    new FileDownloader(this.context, iconurl, "").setListener(new DownloadIconHandler(this, new EventPool(), savePath, i, downurl));
                } else {
                    this.downloadedCount++;
                    loadIcon(i, downurl);
                }
                // i picks both the label and the ShortcutClickN listener with the same number, so
                // label and listener must stay paired.
                if (i == 0) {
                    appLabel1.setText(title);
                    appLabel1.setOnClickListener(
                            new ShortcutClick0Listener(this, pname, downurl, title)
                    );
                    appLabel1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    appLabel2.setText(title);
                    appLabel2.setOnClickListener(
                            new ShortcutClick1Listener(this, pname, downurl, title)
                    );
                    appLabel2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    appLabel3.setText(title);
                    appLabel3.setVisibility(View.VISIBLE);
                    appLabel3.setOnClickListener(
                            new ShortcutClick2Listener(this, pname, downurl, title)
                    );
                } else if (i == 3) {
                    appLabel4.setText(title);
                    appLabel4.setVisibility(View.VISIBLE);
                    appLabel4.setOnClickListener(
                            new ShortcutClick3Listener(this, pname, downurl, title)
                    );
                } else if (i == 4) {
                    appLabel5.setText(title);
                    appLabel5.setVisibility(View.VISIBLE);
                    appLabel5.setOnClickListener(
                            new ShortcutClick4Listener(this, pname, downurl, title)
                    );
                    break;
                }
            }
            return false;
        }
    }

    final void loadIcon(int index, String downurl) {
        // Decodes the file at the downurl's icon path with 256 by 256 arguments. setBounds is
        // required because setCompoundDrawables draws the drawable at the bounds it already has,
        // and the drawable goes in the top slot above the label text.
        Bitmap icon = com.miraria.mobiletool.Setting.decodeBitmap(Setting.getIconPath(downurl), 256, 256);
        Drawable drawable = new BitmapDrawable(icon);
        drawable.setBounds(0, 0, Setting.iconSize, Setting.iconSize);

        // An index outside 0..4 sets no label.
        if (index == 0) {
            appLabel1.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 1) {
            appLabel2.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 2) {
            appLabel3.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 3) {
            appLabel4.setCompoundDrawables(null, drawable, null, null);
        } else if (index == 4) {
            appLabel5.setCompoundDrawables(null, drawable, null, null);
        }

    }

    public View getView() {
        return rootView;
    }

    public void destroy() {
        // Releases the grid and nulls it, so a later attachAppsWnd builds a new one.
        if (null != this.appsWnd) {
            this.appsWnd.release();
            this.appsWnd = null;
        }
    }

    public void refresh() {
        if (this.appsWnd != null) {
            this.appsWnd.pauseContent();
        }
    }

    public void updateEffect() {
        onShow();
    }

    /** The all-apps view has slid away: the panel under it is shown again. */
    public void onAllAppsHidden() {
        onShow();
    }

    public void onShow() {
        // Retries the shortcut load on each show, but only with network, until a parsed reply has
        // contained apps.
        if (!this.hasShortcutApps && NetworkUtils.networkAvailable) {
            this.loadShortcuts();
        }
        // With AppsFirstSmartSortAlert off (read once in the constructor), showing the panel while
        // online pauses the grid content, the same call that refresh makes.
        if(!smartSortAlert && this.appsWnd != null && NetworkUtils.networkAvailable){
            this.appsWnd.pauseContent();
        }
    }
}
