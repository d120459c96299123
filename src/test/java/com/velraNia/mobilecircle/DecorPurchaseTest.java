/*
 * Drives getting themes and fonts through ToolHelper, ThemeDetailView and the font centre. The
 * user is logged out or logged in through CircleServer, and canned replies stand in for the
 * server. Dialogs are worked through CustomAlertDialog's private listener and view fields by
 * reflection. DownLoadService is created with Robolectric and bound by hand, so the download
 * intents the app starts can be handed to it. After each test the stored user and
 * PayDialog.payInfo are cleared, because both outlive a test. Font downloads pause the
 * Choreographer and step the clock, since the download floater's spinner keeps asking for frames.
 */
package com.velraNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadManageView;
import com.velraNia.download.StatusProgressView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.PayDialog;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.miraria.control.CustomAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Getting a theme or font: login first, a priced item goes through PayDialog and stays unpaid, a free one downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class DecorPurchaseTest {
    private Launcher launcher;

    /**
     * Builds the item with id 7, title Blue and package blue. Normal and favorable price and mobi
     * hold the same values, so no discount is involved.
     */
    static ThemeItem theme(String price, int mobi) {
        ThemeItem item = new ThemeItem();
        item.id = "7";
        item.title = "Blue";
        item.packageName = "blue";
        item.price = price;
        item.favorablePrice = price;
        item.mobi = mobi;
        item.favorableMobi = mobi;
        return item;
    }

    /**
     * Reads a private listener field of CustomAlertDialog by name. Field.get throws
     * IllegalArgumentException if the dialog is not a CustomAlertDialog, and the cast fails if the
     * field holds another type.
     */
    static DialogInterface.OnClickListener listener(Dialog dialog, String field) throws Exception {
        Field f = CustomAlertDialog.class.getDeclaredField(field);
        f.setAccessible(true);
        return (DialogInterface.OnClickListener) f.get(dialog);
    }

    /**
     * Calls the stored confirm listener directly with BUTTON_POSITIVE, as if the positive button
     * had been pressed.
     */
    static void confirm(Dialog dialog) throws Exception {
        listener(dialog, "confirmListener").onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Collects views in the dialog's custom view whose text matches the string resource and clicks
     * the first one. get(0) throws if none match.
     */
    static void tap(Dialog dialog, int text) throws Exception {
        Field f = CustomAlertDialog.class.getDeclaredField("customView");
        f.setAccessible(true);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        ((View) f.get(dialog)).findViewsWithText(found, dialog.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Before
    public void setUp() throws Exception {
        CircleServer.start();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @After
    public void logOut() {
        // Clears the stored user and the pending payment item, so the next test starts logged out
        // with nothing to pay.
        Setting.saveUserInfo(launcher, null);
        PayDialog.payInfo = null;
    }

    @Test
    public void loggedOutDownloadOnlyAsksForLogin() throws Exception {
        // With no user stored, a free theme's dialog confirms through the login listener.
        // Listeners are compared by class simple name.
        ToolHelper.downloadThemeItem(launcher, theme("0", 0));
        assertEquals("LoginClickListener", listener(ShadowDialog.getLatestDialog(), "confirmListener").getClass().getSimpleName());
        // Resets the dialog shadow, so getLatestDialog() returns the font dialog and not the theme
        // one.
        ShadowDialog.reset();
        ToolHelper.showFontDownload(launcher, theme("0", 0));
        assertEquals("LoginClickListener", listener(ShadowDialog.getLatestDialog(), "confirmListener").getClass().getSimpleName());
        assertNull(shadowOf(launcher.getApplication()).getNextStartedService());
    }

    @Test
    public void pricedThemeIsOfferedForPaymentAndStaysUnpaidWhenRefused() throws Exception {
        // Alice logs in with 100 MoBi, which is more than the 50 the theme costs.
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"MoBi\":100,\"MemberType\":0}");
        ThemeItem item = theme("5", 50);
        ToolHelper.downloadThemeItem(launcher, item);
        // A priced item opens the pay dialog and becomes PayDialog.payInfo.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals(item, PayDialog.payInfo);

        // magic beans: alice has enough, so the purchase is asked to confirm, then the server refuses it
        tap(pay, R.string.pay_modou);
        confirm(pay);
        Dialog beans = ShadowDialog.getLatestDialog();
        assertEquals("BuyResourceClickListener", listener(beans, "confirmListener").getClass().getSimpleName());
        // The refusal is queued before confirming, so the purchase request is answered with it.
        CircleServer.reply("BuyResource.aspx", "{\"success\":0,\"Message\":\"refused\"}");
        confirm(beans);
        CircleServer.await(() -> CircleServer.count("BuyResource.aspx") == 1);
        // The request names the user and the item id 7.
        assertTrue(CircleServer.last("BuyResource.aspx").contains("username=alice&id=7&Flag=1"));
        // Sleeping and idling let the refusal reach the main thread. Then nothing may have
        // changed: the price is still "5", payInfo is still the item, no service started and MoBi
        // is still 100.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("5", item.price);
        assertEquals(item, PayDialog.payInfo);
        assertNull(shadowOf(launcher.getApplication()).getNextStartedService());
        assertEquals(100, Setting.getUserInfo(launcher).MoBi);
    }

    /**
     * A logged-in user with 0 MoBi, enough only for free items.
     */
    private static final String ALICE = "{\"success\":1,\"UserName\":\"alice\",\"MoBi\":0,\"MemberType\":0}";

    @Test
    public void freeThemeIsDownloadedAndApplied() throws Exception {
        CircleServer.logIn(launcher, ALICE);
        // Builds a zip in memory with one theme.xml entry, served as blue.zip.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("theme.xml"));
            out.write("<theme/>".getBytes());
        }
        CircleServer.reply("blue.zip", bytes.toByteArray());
        // Robolectric neither binds nor starts a service by itself: both go to the real download service
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(launcher, DownLoadService.class), service.onBind(new Intent()));
        ToolHelper.downloadThemeItem(launcher, theme("0", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start;
        // Skips started services without a "url" extra and stops at the first one that has it, or
        // at null when none is left.
        while ((start = shadowOf(launcher.getApplication()).getNextStartedService()) != null && start.getStringExtra("url") == null) { }
        // The theme's URL is serverUrl + "themefile/" + package + "/" + package + ".zip".
        assertEquals(Setting.serverUrl + "themefile/blue/blue.zip", start.getStringExtra("url"));
        // Hands the intent to the real service and waits until the saved file has exactly the
        // zip's size.
        service.onStartCommand(start, 0, 1);
        File zip = new File(DownloadHelper.buildSavePath(launcher, Setting.serverUrl + "themefile/blue/blue.zip", "theme"));
        CircleServer.await(() -> zip.exists() && zip.length() == bytes.size());

        // A second request for the now downloaded theme fetches nothing more (blue.zip asked once)
        // and applies it. It stores the name Blue and a path ending in "blue/".
        ToolHelper.downloadThemeItem(launcher, theme("0", 0));
        assertEquals(1, CircleServer.count("blue.zip"));
        assertEquals("Blue", Setting.getString(launcher, "ThemeName", ""));
        assertTrue(Setting.getString(launcher, "ThemePath", "").endsWith("blue/"));
    }

    /**
     * Price and FavorablePrice are mobi / 10 by integer division: 50 gives 5 and 0 gives 0.
     */
    private static String detail(int mobi) {
        return "<root><id>7</id><title>Blue</title><package>blue</package><FileSize>3145728</FileSize><Price>" + mobi / 10
                + "</Price><FavorablePrice>" + mobi / 10 + "</FavorablePrice><mobi>" + mobi + "</mobi></root>";
    }

    private String shown(ThemeDetailView view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void themeDetailFromTheCentreShowsItsTermsBuysUnpaidAndAFreeOneDownloadsAndApplies() throws Exception {
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"MoBi\":100,\"MemberType\":0}");
        CircleServer.reply("GetThemeList.aspx", DecorCentersTest.items("theme", "title", 1));
        TopMenuActions.openThemeCenter(launcher);
        ThemeListView centre = (ThemeListView) TopMenuActions.getWindow(launcher, "MobileThemeCenter").getContent();
        CircleServer.await(() -> centre.loaded);
        CircleServer.reply("GetThemeDetail.aspx", detail(50));
        centre.adapter.getView(0, null, centre.gridView.getRefreshableView()).performClick();
        ThemeDetailView view = (ThemeDetailView) TopMenuActions.getWindow(launcher, "MobileDecorThemeDetail").getContent();
        CircleServer.await(() -> shown(view, R.id.detail_title).equals("Blue"));
        // The clicked cell is entry 0 of the served list, so the detail is requested with id=0
        // even though the reply names id 7.
        assertTrue(CircleServer.last("GetThemeDetail.aspx").contains("id=0"));
        assertEquals(launcher.getString(R.string.new_task_app_modou, 50), shown(view, R.id.detail_money));
        // 3145728 bytes is 3 × 1048576, shown as "3.00M".
        assertEquals("3.00M", shown(view, R.id.detail_size));

        view.findViewById(R.id.detail_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The download button of a priced theme offers payment for the detail's themeInfo and
        // starts nothing.
        assertEquals(ThemeDetailView.themeInfo, PayDialog.payInfo);
        assertNull("nothing is downloaded unpaid", shadowOf(launcher.getApplication()).getNextStartedService());
        assertEquals(100, Setting.getUserInfo(launcher).MoBi);

        // a free theme starts its download, and once it is there the same button applies it
        CircleServer.reply("GetThemeDetail.aspx", detail(0));
        // Refetches the detail, now free, and waits until themeInfo reports mobi 0.
        view.refresh(true);
        CircleServer.await(() -> ThemeDetailView.themeInfo.mobi == 0);
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(launcher, DownLoadService.class), Robolectric.setupService(DownLoadService.class).onBind(new Intent()));
        view.findViewById(R.id.detail_download).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start;
        while ((start = shadowOf(launcher.getApplication()).getNextStartedService()) != null && start.getStringExtra("url") == null) { }
        assertEquals(Setting.serverUrl + "themefile/blue/blue.zip", start.getStringExtra("url"));
        // Writes the zip at the save path itself instead of running the service; the second click
        // then finds it and applies the theme.
        File zip = new File(DownloadHelper.buildSavePath(launcher, Setting.serverUrl + "themefile/blue/blue.zip", "theme"));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("theme.xml"));
            out.write("<theme/>".getBytes());
        }
        view.findViewById(R.id.detail_download).performClick();
        assertEquals("Blue", Setting.getString(launcher, "ThemeName", ""));
    }

    @Test
    public void downloadedFontIsAppliedAndAFreeOneDownloadsReportingTheFontTask() throws Exception {
        CircleServer.logIn(launcher, ALICE);
        CircleServer.reply("addcoins.aspx", "<Root><success>1</success><Coins>0</Coins></Root>");
        ThemeItem font = theme("0", 0);
        // The font URL is serverUrl + "Resource/fonts/" + the encoded title. Its save path is
        // keyed by the type "font|Blue|blue", which joins the title and package.
        String fontUrl = Setting.serverUrl + "Resource/fonts/" + Setting.encodeName("Blue");
        File file = new File(DownloadHelper.buildSavePath(launcher, fontUrl, "font|Blue|blue"));
        file.getParentFile().mkdirs();
        // An empty file at the save path is enough for the font to count as downloaded. Confirming
        // then applies that path and reports no task.
        new FileOutputStream(file).close();
        ToolHelper.showFontDownload(launcher, font);
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(file.getPath(), Setting.getString(launcher, "DecorCurrentFont", ""));
        assertEquals(0, CircleServer.count("addcoins.aspx"));

        // not downloaded yet: confirming reports the font-centre task and starts the download
        // (its floater spins for ever, so the main looper is not idled after this)
        file.delete();
        ToolHelper.showFontDownload(launcher, font);
        confirm(ShadowDialog.getLatestDialog());
        // Polls for at most 100 × 20 ms = 2 s without idling the looper.
        for (int i = 0; i < 100 && CircleServer.count("addcoins.aspx") == 0; i++) Thread.sleep(20);
        assertTrue(CircleServer.last("addcoins.aspx").contains("TaskCode=MobileFontCenter"));
        // One bound service connection shows the download went through DownLoadService.
        assertEquals(1, shadowOf(launcher.getApplication()).getBoundServiceConnections().size());
    }

    /** Opens the font centre on the served list, taps its first font, says Yes and lets the download service fetch the served file. */
    private DecorThemeList downloadFirstFont() throws Exception {
        CircleServer.logIn(launcher, ALICE);
        // The font centre serves one font, whose name is N0, and the font file is served under
        // that name.
        CircleServer.reply("GetFontList.aspx", DecorCentersTest.items("font", "FontName", 1));
        byte[] ttf;
        try (java.io.InputStream in = getClass().getResourceAsStream("/fonts/CutiveMono.ttf")) {
            ttf = in.readAllBytes();
        }
        CircleServer.reply("N0", ttf);
        TopMenuActions.openFontCenter(launcher);
        DecorThemeList centre = (DecorThemeList) TopMenuActions.getWindow(launcher, "MobileFontCenter").getContent();
        CircleServer.await(() -> centre.items.size() == 1);
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(launcher, DownLoadService.class), service.onBind(new Intent()));
        centre.adapter.getView(0, null, centre.gridView.getRefreshableView()).performClick();
        // the download floater's spinner asks for a frame at every frame: frames are paused and
        // the clock is moved on until the user has tapped the floater away
        ShadowChoreographer.setPaused(true);
        confirm(ShadowDialog.getLatestDialog());
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] start = {null};
        // Searches every started service for the first intent with a "url" extra; other started
        // services carry none.
        frames(() -> (start[0] = shadowOf(launcher.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.hasExtra("url")).findFirst().orElse(null)) != null);
        service.onStartCommand(start[0], 0, 1);
        // The save path is rebuilt from the intent's own url and type extras.
        File file = new File(DownloadHelper.buildSavePath(launcher, start[0].getStringExtra("url"), start[0].getStringExtra("type")));
        frames(() -> file.length() == ttf.length);
        // Taps the download floater; then two seconds of main-looper time run before frames
        // resume.
        com.velraNia.Windows.find(launcher.getWindow().getDecorView(), StatusProgressView.class, null).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ShadowChoreographer.setPaused(false);
        return centre;
    }

    /**
     * Runs at most 200 rounds, each sleeping 20 ms and moving the main looper 100 ms. That is
     * about 4 s of real time and 20 s of looper time. The condition is asserted afterwards, so
     * running out fails the test.
     */
    private static void frames(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Finds the TextView showing the given string inside the window and returns its typeface.
     */
    private static android.graphics.Typeface tabFace(View window, int title) {
        return com.velraNia.Windows.find(window, android.widget.TextView.class, window.getContext().getString(title)).getTypeface();
    }

    @Test
    public void aFontSetInTheCentreIsTheLaunchersTypefaceAtOnceAndAfterARestart() throws Exception {
        DecorThemeList centre = downloadFirstFont();
        // Tapping the now downloaded font and confirming sets it as the launcher's font.
        centre.adapter.getView(0, null, centre.gridView.getRefreshableView()).performClick();
        confirm(ShadowDialog.getLatestDialog());
        assertNotNull(Setting.customTypeface);
        TopMenuActions.openThemeCenter(launcher);
        // The same Typeface instance must be on the theme centre's tab, not just an equal one.
        assertSame(Setting.customTypeface, tabFace(TopMenuActions.getWindow(launcher, "MobileThemeCenter"), R.string.mine_menu));

        // Clears both static typefaces, so the new launcher has to load the font from what was
        // saved.
        Setting.customTypeface = Setting.typeface = null;
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        com.velraNia.Windows.await(() -> Setting.customTypeface != null); // the start loads it on its own thread
        TopMenuActions.openFontCenter(again);
        assertSame(Setting.customTypeface, tabFace(TopMenuActions.getWindow(again, "MobileFontCenter"), R.string.mine_menu));
    }

    @Test
    public void aFontOpenedFromTheDownloadWindowIsListedUnderItsName() throws Exception {
        DecorThemeList centre = downloadFirstFont();
        DownloadManageView window = DownloadHelper.openDownloadWnd(launcher);
        android.widget.ListView list = com.velraNia.Windows.find(window, android.widget.ListView.class, null);
        // the loaded list can wait behind the window's first frame, so the clock is moved on, frame by frame
        ShadowChoreographer.setPaused(true);
        frames(() -> list.getAdapter().getCount() == 1);
        ShadowChoreographer.setPaused(false);
        // Opening the downloaded font from the download window sets it again.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        com.velraNia.Windows.await(() -> Setting.customTypeface != null); // the font broadcast's reload keeps the font

        // the centre's local fonts: the default, then the font under its name
        com.velraNia.Windows.press(centre, launcher.getString(R.string.local_menu));
        android.widget.GridView fonts = com.velraNia.Windows.find(centre, android.widget.GridView.class, null);
        // The local fonts are the default and the downloaded N0, in that order.
        assertEquals(2, fonts.getAdapter().getCount());
        assertNotNull(com.velraNia.Windows.find(fonts.getAdapter().getView(1, null, fonts), android.widget.TextView.class, "N0"));
    }
}
