/*
 * Opens or refocuses the launcher's windows by string id. Every opener first returns quietly when
 * no Launcher is found for the context. Single-instance windows use raise and create a view only
 * when none is open, so any arguments are ignored for an open window. Windows that take arguments
 * (a detail bean, a tab, a group id) are closed and added again, so the new arguments always
 * apply. The many one-line methods are alternative names that pass fixed defaults.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.MobileBindWeiChat;
import com.velraNia.MyCollageDetailWindow;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.AccountListView;
import com.velraNia.mobilecircle.AddressManagerWindow;
import com.velraNia.mobilecircle.CircleContainerView;
import com.velraNia.mobilecircle.CircleContentView;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.CollageResultWindow;
import com.velraNia.mobilecircle.CommitGroupMBWindow;
import com.velraNia.mobilecircle.DecorThemeList;
import com.velraNia.mobilecircle.NewGroupSaleWindow;
import com.velraNia.mobilecircle.NewMobileIncomeDetail;
import com.velraNia.mobilecircle.RechargeMBWindow;
import com.velraNia.mobilecircle.ThemeListView;
import com.velraNia.mobilecircle.ThemeListView2;
import com.velraNia.mobilecircle.UpgradeDLWindow;
import com.velraNia.mobilecircle.VideoDetailView;
import com.velraNia.mobilecircle.VideoWallpaperView;
import com.velraNia.mobilecircle.WallpaperDiyView;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.pet.PetListWindow;
import com.velraNia.pet.PetWindow;
import com.miraria.data.VideoInfo;

/** Static openers of the app's windows: an open window is brought to front, otherwise a new one is added. */
public class TopMenuActions {

    public static BaseWindow getWindow(Context context, String id) {
        return ToolHelper.findWindow(context, id);
    }

    /** Brings the window with this id to front and returns its content, or null when none is open. */
    private static BaseTileView raise(Context context, String id) {
        // Both a window and its content are required. A window without content counts as not open,
        // so a new one is added.
        BaseWindow window = getWindow(context, id);
        if (window == null || window.getContent() == null) {
            return null;
        }
        window.bringToFront();
        // Visibility is set as well, because a window found by id may be hidden and bringToFront
        // alone would not show it.
        window.setVisibility(View.VISIBLE);
        return window.getContent();
    }

    private static AbsoluteLayout.LayoutParams params(Context context) {
        // Every new window takes the launcher's shared window layout params.
        return Launcher.getLauncher(context).getWindowParams();
    }

    private static void add(Context context, BaseTileView view, String id, int title) {
        // The title is resolved from the string resource, and the last argument is always the
        // empty string.
        Launcher.getLauncher(context).openWindow(view, id, context.getString(title), "");
    }

    /** Closes the open window of this id (tagged "Wnd_" + id + "#..."), as Launcher.closeWindow matches it. */
    private static void close(Context context, String id) {
        if (getWindow(context, id) != null) Launcher.getLauncher(context).closeWindow(id);
    }

    private static boolean noLauncher(Context context) {
        // Every public opener checks this first, so a context without a Launcher does nothing
        // rather than failing.
        return Launcher.getLauncher(context) == null;
    }

    public static void saveMenuAnchor(View view) {
        int[] location = new int[2];
        // The anchor sits just below the view's bottom-left corner, moved right by anchorOffset. A
        // view at (100, 200) that is 48 px tall, with an offset of 10, gives (110, 248).
        view.getLocationOnScreen(location);
        Setting.menuAnchorX = location[0] + Setting.anchorOffset;
        Setting.menuAnchorY = location[1] + view.getHeight();
    }

    public static void openMobileCircle(Context context, int tab) {
        if (noLauncher(context)) return;
        // The cast assumes the "MobileCircle" window always holds a CircleMenuView.
        CircleMenuView view = (CircleMenuView) raise(context, "MobileCircle");
        if (view == null) {
            view = new CircleMenuView(context, params(context));
            add(context, view, "MobileCircle", R.string.ex_flauncher_menu_mobilecircle);
        }
        // The tab is applied both to a raised window and to a new one, so the same call also
        // switches tabs.
        view.getTabScrollView().getViewPager().setCurrentItem(tab);
    }

    public static void openMobileCircleDefault(Context context) {
        openMobileCircle(context, 0);
    }

    public static void show(Context context, int tab) {
        openMobileCircle(context, tab);
    }

    public static void open(Context context, int tab) {
        openMobileCircle(context, tab);
    }

    public static void selectTab(Context context, int tab) {
        openMobileCircle(context, tab);
    }

    public static void openTaobao(Context context) {
        // This opens the circle on tab 2.
        openMobileCircle(context, 2);
    }

    /** The square's full article list, filtered by the SHOWTOP and gender settings. */
    public static void openMobileCircleControl(Context context) {
        // Because of short-circuit evaluation, raise runs only once a launcher exists, and a
        // window that is already open is only brought forward.
        if (noLauncher(context) || raise(context, "MobileCircleControlWnd") != null) return;
        add(context, new CircleContainerView(context, params(context)), "MobileCircleControlWnd",
                R.string.mobilecircle_square);
    }

    public static void openMenuPanel(Context context) {
        CircleMenuView.showMoreMenu(context);
    }

    public static void showMenu(Context context) {
        openMenuPanel(context);
    }

    public static void openThemeCenter(Context context) {
        if (noLauncher(context) || raise(context, "MobileThemeCenter") != null) return;
        add(context, new ThemeListView(context, params(context)), "MobileThemeCenter", R.string.theme_center);
    }

    public static void openThemeSearch(Context context) {
        ToolHelper.showSearchCenter(context);
    }

    public static void openRankWindow(Context context) {
        if (noLauncher(context) || raise(context, "MobileCircleRank") != null) return;
        // The CircleContentView gets the extra argument 1 for this window.
        add(context, new CircleContentView(context, params(context), 1), "MobileCircleRank",
                R.string.mobilecircle_rank);
    }

    public static void openMakeThemeWindow(Context context) {
        if (noLauncher(context) || raise(context, "MakeTheme") != null) return;
        add(context, new WallpaperDiyView(context, params(context)), "MakeTheme", R.string.theme_make);
    }

    public static void openFontCenter(Context context) {
        if (noLauncher(context) || raise(context, "MobileFontCenter") != null) return;
        add(context, new DecorThemeList(context, params(context)), "MobileFontCenter", R.string.font_library);
    }

    public static void openWallpaperCenter(Context context) {
        if (noLauncher(context) || raise(context, "MobileWallpaperCenter") != null) return;
        add(context, new ThemeListView2(context, params(context)), "MobileWallpaperCenter", R.string.wallpaper_center);
    }

    /** The wallpaper center opened from a desktop entry: a picked wallpaper is set as the desktop's. */
    public static void openWallpaperMenuPanel(Context context) {
        openWallpaperCenter(context);
    }

    public static void openVideoWallpaperCenter(Context context) {
        // The id is spelled "MobileVedioWallpaperCenter" and must match it exactly to find the
        // open window.
        if (noLauncher(context) || raise(context, "MobileVedioWallpaperCenter") != null) return;
        add(context, new VideoWallpaperView(context, params(context)), "MobileVedioWallpaperCenter",
                R.string.wallpaper_vedio);
    }

    public static void openVideoWallpaperDetail(Context context, VideoInfo.VideoBean bean) {
        if (noLauncher(context)) return;
        // Closing first means a second bean replaces the detail shown, instead of raising the old
        // one.
        close(context, "VideoWallpaperDetail");
        add(context, new VideoDetailView(context, params(context), bean), "VideoWallpaperDetail",
                R.string.wallpaper_detail);
    }

    public static void dismissVideoWallpaperDetail(Context context) {
        if (noLauncher(context)) return;
        close(context, "VideoWallpaperDetail");
    }

    public static void openRechargeWindow(Context context, boolean showTip) {
        // When the window is already open, showTip is ignored.
        if (noLauncher(context) || raise(context, "RechargeWindow") != null) return;
        add(context, new RechargeMBWindow(context, params(context), showTip), "RechargeWindow", R.string.RechargeCenter);
    }

    public static void openRechargeWindow(Context context) {
        openRechargeWindow(context, false);
    }

    public static void openRechargeDefault(Context context) {
        openRechargeWindow(context, false);
    }

    public static void openRecharge(Context context) {
        openRechargeWindow(context, false);
    }

    public static void openMembersWindow(Context context) {
        if (noLauncher(context) || raise(context, "UpgradeDLWindow") != null) return;
        add(context, new UpgradeDLWindow(context, params(context)), "UpgradeDLWindow", R.string.MemberUpgrade);
    }

    public static void openPage(Context context) {
        openMembersWindow(context);
    }

    public static void openIncomeDetail(Context context, int tab) {
        if (noLauncher(context)) return;
        // The window is rebuilt so that the requested tab is shown even if it was already open.
        close(context, "IncomeDetail");
        add(context, new NewMobileIncomeDetail(context, params(context), tab), "IncomeDetail", R.string.coin_income);
    }

    public static void openIncomeDetail(Context context) {
        openIncomeDetail(context, 0);
    }

    public static void openIncomeDetailDefault(Context context) {
        openIncomeDetail(context, 0);
    }

    public static void openGroupSaleWindow(Context context, int tab) {
        if (noLauncher(context)) return;
        // The window is rebuilt so that the requested tab applies.
        close(context, "GroupSaleWindow");
        add(context, new NewGroupSaleWindow(context, params(context), tab), "GroupSaleWindow", R.string.groupsale_on);
    }

    public static void openGroupSaleDefault(Context context) {
        openGroupSaleWindow(context, 0);
    }

    public static void openMyCollage(Context context, int tab) {
        openGroupSaleWindow(context, tab);
    }

    public static void openMyCollageDetail(Context context, String groupId) {
        if (noLauncher(context)) return;
        // The window is rebuilt so that it shows the given group.
        close(context, "MyCollageDetail");
        add(context, new MyCollageDetailWindow(context, params(context), groupId), "MyCollageDetail", R.string.my_collage);
    }

    public static void openGroupSaleDetail(Context context, String groupId) {
        openMyCollageDetail(context, groupId);
    }

    public static void openCollageResult(Context context, String groupId, boolean isOwner) {
        if (noLauncher(context)) return;
        // The window is rebuilt with the given group and owner flag.
        close(context, "CollageResult");
        add(context, new CollageResultWindow(context, params(context), groupId, isOwner), "CollageResult",
                R.string.join_collage);
    }

    public static void openCollageResultDefault(Context context, String groupId) {
        openCollageResult(context, groupId, false);
    }

    public static void openGroupSaleEntry(Context context, String groupId) {
        openCollageResultDefault(context, groupId);
    }

    /**
     * The amount comes before the context here, unlike the other openers.
     */
    public static void openCommitGroupWindow(double amount, Context context) {
        if (noLauncher(context)) return;
        close(context, "CommitGroup");
        add(context, new CommitGroupMBWindow(context, params(context), amount), "CommitGroup", R.string.collage_recharge);
    }

    public static void openCommitGroupDefault(Context context) {
        // The default amount is 0.
        openCommitGroupWindow(0, context);
    }

    public static void openStartCollage(Context context) {
        openCommitGroupDefault(context);
    }

    public static void openAddressManager(Context context, boolean failed) {
        if (noLauncher(context)) return;
        close(context, "AddressManager");
        // failed is passed through to the new window, which is always rebuilt.
        add(context, new AddressManagerWindow(context, params(context), failed), "AddressManager", R.string.InputAddress);
    }

    public static void openBindWeChat(Context context, String openId, String nickName, String headUrl, String unionId) {
        if (noLauncher(context)) return;
        // The account fields are passed to a fresh window each time.
        close(context, "MobileBindWeiChat");
        add(context, new MobileBindWeiChat(context, params(context), openId, nickName, headUrl, unionId),
                "MobileBindWeiChat", R.string.ssdk_wechat);
    }

    public static void openFindAccount(Context context) {
        if (noLauncher(context) || raise(context, "AccountList") != null) return;
        add(context, new AccountListView(context, params(context)), "AccountList", R.string.setting_account);
    }

    public static void openPetWindow(Context context) {
        if (noLauncher(context) || raise(context, "PetWindow") != null) return;
        add(context, new PetWindow(context, params(context)), "PetWindow", R.string.pet);
    }

    public static void openPetListWindow(Context context) {
        if (noLauncher(context) || raise(context, "PetListWindow") != null) return;
        // Both pet windows share one title resource, but their ids differ, so each can be open
        // once.
        add(context, new PetListWindow(context, params(context)), "PetListWindow", R.string.pet);
    }
}
