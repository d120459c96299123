package com.velraNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.MyCollageDetailWindow;
import com.velraNia.Windows;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.ChannelEditAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.topmenubar.MineMenuBar;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.topmenubar.VoiceTopMenuBar;
import com.velraNia.pet.PetListWindow;
import com.velraNia.pet.PetWindow;
import com.miraria.mobiletool.Base642;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The circle's window openers, its tasks and coins, and the floating note of circle news. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.api", qualifiers = "w360dp-h640dp-port-xxhdpi")
public class CircleWindowsTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        CircleServer.start();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @After
    public void logOut() {
        Setting.saveUserInfo(launcher, null);
    }

    private int windows(String id) {
        int n = 0;
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            Object tag = launcher.desktopLayout.getChildAt(i).getTag();
            if (tag != null && tag.toString().split("\\|")[0].split("#")[0].equals("Wnd_" + id)) n++;
        }
        return n;
    }

    private void opens(Consumer<Launcher> opener, String id, Class<? extends BaseTileView> type) {
        opener.accept(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        BaseWindow window = TopMenuActions.getWindow(launcher, id);
        assertNotNull(id, window);
        assertEquals(id, type, window.getContent().getClass());
        opener.accept(launcher);
        assertEquals(id + " is raised, not opened twice", 1, windows(id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openersOpenTheirWindowsOnce() throws Exception {
        opens(l -> TopMenuActions.openMobileCircle(l, 1), "MobileCircle", CircleMenuView.class);
        TopMenuActions.openTaobao(launcher);
        assertEquals("the tab asked for", 2, ((CircleMenuView) TopMenuActions.getWindow(launcher, "MobileCircle").getContent())
                .getTabScrollView().getViewPager().getCurrentItem());
        BaseWindow shop = TopMenuActions.getWindow(launcher, "MobileCircle");
        android.graphics.Bitmap shot = com.velraNia.Windows.draw(launcher, "shop");
        for (int id : new int[]{R.id.tv_mean1, R.id.tv_mean2, R.id.tv_mean3}) com.velraNia.Windows.assertReadable(shot, shop.findViewById(id), shop.getContent());
        assertInside("shop page", com.velraNia.Windows.find(shop, TaobaoTabView.class, null), shop.getContent());
        opens(TopMenuActions::openMobileCircleControl, "MobileCircleControlWnd", CircleContainerView.class);
        opens(TopMenuActions::openGroupSaleDefault, "GroupSaleWindow", NewGroupSaleWindow.class);
        opens(l -> TopMenuActions.openAddressManager(l, false), "AddressManager", AddressManagerWindow.class);
        opens(TopMenuActions::openPetWindow, "PetWindow", PetWindow.class);
        opens(TopMenuActions::openThemeCenter, "MobileThemeCenter", ThemeListView.class);
        opens(TopMenuActions::openFontCenter, "MobileFontCenter", DecorThemeList.class);
        opens(TopMenuActions::openWallpaperCenter, "MobileWallpaperCenter", ThemeListView2.class);
        opens(TopMenuActions::openVideoWallpaperCenter, "MobileVedioWallpaperCenter", VideoWallpaperView.class);
        BaseWindow video = TopMenuActions.getWindow(launcher, "MobileVedioWallpaperCenter");
        com.velraNia.Windows.shot(launcher, "video_wallpaper");
        for (View control : new View[]{video.findViewById(R.id.et_search), video.findViewById(R.id.iv_search), ((android.view.ViewGroup) video.getContent()).getChildAt(1)}) assertInside("video wallpaper control (search box, its button, upload)", control, video.getContent());
        opens(TopMenuActions::openMakeThemeWindow, "MakeTheme", WallpaperDiyView.class);
        opens(TopMenuActions::openRankWindow, "MobileCircleRank", CircleContentView.class);
        opens(TopMenuActions::openMembersWindow, "UpgradeDLWindow", UpgradeDLWindow.class);
        opens(TopMenuActions::openFindAccount, "AccountList", AccountListView.class);
        opens(TopMenuActions::openPetListWindow, "PetListWindow", PetListWindow.class);
        opens(TopMenuActions::openStartCollage, "CommitGroup", CommitGroupMBWindow.class);
        opens(l -> TopMenuActions.openGroupSaleDetail(l, "5"), "MyCollageDetail", MyCollageDetailWindow.class);
        opens(l -> TopMenuActions.openGroupSaleEntry(l, "5"), "CollageResult", CollageResultWindow.class);
        assertTrue(CircleServer.last("GetGroupAttendDetail.aspx").contains("Id=5"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theSquaresTopBarFiltersItsListAsStored() throws Exception {
        CircleServer.reply("getArticleList.aspx", "<Root><ArticleList>" + String.format(ARTICLE, "11", "first post") + "</ArticleList></Root>");
        TopMenuActions.openMobileCircleControl(launcher);
        int[] choices = {R.string.showtop, R.string.showgirl, R.string.showall, R.string.showboy};
        String[] sent = {"isTop=0&gender=", "isTop=0&gender=1", "isTop=&gender=", "isTop=&gender=2"};
        for (int i = 0; i < choices.length; i++) {
            BaseWindow square = TopMenuActions.getWindow(launcher, "MobileCircleControlWnd");
            CircleServer.await(() -> shows(square, "first post"));
            long asked = CircleServer.count("getArticleList.aspx");
            Windows.press(square, launcher.getString(R.string.more_menu));
            if (i == 0) {
                com.velraNia.Windows.draw(launcher, "circle_square_filter_menu");
                View more = com.velraNia.Windows.find(square, android.widget.TextView.class, launcher.getString(R.string.more_menu));
                assertTrue("the bar's More lies in its window", more.getWidth() > 0 && onScreen(square).contains(onScreen(more)));
            }
            Windows.press(launcher.desktopLayout.findViewWithTag("MenuPanel_1"), launcher.getString(choices[i]).replace("-", ""));
            String filter = sent[i];
            CircleServer.await(() -> CircleServer.count("getArticleList.aspx") > asked
                    && filter.equals(filterSent(CircleServer.last("getArticleList.aspx"))));
            assertEquals(1, windows("MobileCircleControlWnd"));
        }
        BaseWindow square = TopMenuActions.getWindow(launcher, "MobileCircleControlWnd");
        View bar = (View) com.velraNia.Windows.find(square, android.widget.TextView.class, launcher.getString(R.string.more_menu)).getParent();
        tap(((android.view.ViewGroup) bar).getChildAt(0));
        Windows.press(launcher.overlayLayout.findViewWithTag("MenuPanel_1"), launcher.getString(R.string.mobilecircle_media));
        CircleServer.await(() -> square.findViewById(R.id.tv_name) != null);
        android.graphics.Bitmap shot = com.velraNia.Windows.draw(launcher, "circle_media");
        android.widget.TextView name = (android.widget.TextView) square.findViewById(R.id.tv_name);
        View cell = (View) name.getParent().getParent();
        com.velraNia.Windows.assertReadable(shot, name, cell);
        assertEquals("the media item's cover spans its cell", onScreen(cell).width(), onScreen(square.findViewById(R.id.iv_pospic)).width());
    }

    @Test
    public void aGroupDetailThatDoesNotParseIsShownAsANetworkError() throws Exception {
        CircleServer.reply("GetGroupAttendDetail.aspx", "busy");
        TopMenuActions.openGroupSaleEntry(launcher, "5");
        CircleServer.await(() -> launcher.getString(R.string.net_error).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePetWindowsTabsStandInsideItBelowThePage() throws Exception {
        TopMenuActions.openPetWindow(launcher);
        BaseWindow pet = TopMenuActions.getWindow(launcher, "PetWindow");
        com.velraNia.Windows.draw(launcher, "pet_window");
        View tab = com.velraNia.Windows.find(pet, android.widget.TextView.class, launcher.getResources().getStringArray(R.array.pet_tabs)[0]);
        assertTrue("the tabs lie below the page's last row", com.velraNia.Windows.assertInside(pet, tab).top
                >= com.velraNia.Windows.onScreen(pet.findViewById(R.id.tv_ability)).bottom);
    }

    private static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The list request's isTop and gender, as "isTop=..&gender=..". */
    private static String filterSent(String request) {
        java.util.regex.Matcher top = java.util.regex.Pattern.compile("[?&|]isTop=([^&]*)").matcher(request);
        java.util.regex.Matcher gender = java.util.regex.Pattern.compile("[?&|]gender=([^&]*)").matcher(request);
        return (top.find() ? "isTop=" + top.group(1) : "") + (gender.find() ? "&gender=" + gender.group(1) : "");
    }

    @Test
    public void ranksOpenTheRankListWhileAnArticleIsOpen() throws Exception {
        launcher.showArticle(com.velraNia.mobilecircle.api.CircleXmlParser.parseArticleList(launcher, new com.androidquery.util.XmlDom(
                "<Root><ArticleList>" + String.format(ARTICLE, "11", "first post") + "</ArticleList></Root>")).get(0));
        TopMenuActions.openThemeCenter(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        Windows.press(TopMenuActions.getWindow(launcher, "MobileThemeCenter"), launcher.getString(R.string.theme_library));
        Windows.press(launcher.desktopLayout.findViewWithTag("MenuPanel_1"), launcher.getString(R.string.theme_person));
        BaseWindow ranks = TopMenuActions.getWindow(launcher, "MobileCircleRank");
        assertNotNull("the rank list opens", ranks);
        assertTrue(ranks.findViewById(R.id.tv_mobilecircle_rank) != null);
        assertEquals("the article stays open", 1, windows("MobilCircleReplyDetail"));
    }

    @Test
    public void completedTaskIsReportedOnlyWhenLoggedInAndMarkedDone() throws Exception {
        CircleServer.reply("addcoins.aspx", "<Root><success>1</success><Coins>0</Coins></Root>");
        MobileApi.completeTask(launcher, "alice", "ShareApp");
        Thread.sleep(100);
        assertEquals("logged out: nothing is reported", 0, CircleServer.count("addcoins.aspx"));

        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\"}");
        assertTrue(MobileApi.hasTask(launcher, "ShareApp"));
        MobileApi.completeTask(launcher, "alice", "ShareApp");
        CircleServer.await(() -> !MobileApi.hasTask(launcher, "ShareApp"));
        assertTrue(CircleServer.last("addcoins.aspx").contains("TaskCode=ShareApp"));
        assertTrue(CircleServer.last("addcoins.aspx").contains("UserName=alice"));

        // a refused report leaves the task to do
        CircleServer.reply("addcoins.aspx", "<Root><success>0</success></Root>");
        MobileApi.completeTask(launcher, "alice", "Invite");
        CircleServer.await(() -> CircleServer.count("addcoins.aspx") == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileApi.hasTask(launcher, "Invite"));
    }


    private static final String ARTICLE = "<Article><ID>%s</ID><InfoType>5</InfoType><UserName>bob</UserName>"
            + "<NickName>Bob</NickName><PublishTime>today</PublishTime><Content>%s</Content><VisitCount>3</VisitCount>"
            + "<IsPraised>0</IsPraised><PraisedList></PraisedList><ReplyList></ReplyList></Article>";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void taskCentreListsTheTasks() throws Exception {
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\"}");
        CircleServer.reply("taskCenter.aspx", "<Root><CurCoins>5</CurCoins><BeginnerTaskList>"
                + "<BeginnerTask><ID>1</ID><Name>Bind a phone</Name><Coins>20</Coins><Status>0</Status></BeginnerTask>"
                + "</BeginnerTaskList><TodayTaskList>"
                + "<TodayTask><ID>2</ID><Name>Share an app</Name><Coins>10</Coins><Status>0</Status></TodayTask>"
                + "</TodayTaskList></Root>");
        TopMenuActions.openMobileCircle(launcher, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TopMenuActions.getWindow(launcher, "MobileCircle").findViewById(R.id.ll_Task_Center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tasks = TopMenuActions.getWindow(launcher, "MobilCircleReplyDetail");
        CircleServer.await(() -> shows(tasks, "Bind a phone") && shows(tasks, "Share an app"));
        assertTrue(shows(tasks, launcher.getString(R.string.beginner_task)));
        assertTrue(shows(tasks, "20" + launcher.getString(R.string.gold_coin)));
        scrolledInto(withText(tasks, "Share an app"), TopMenuActions.getWindow(launcher, "MobilCircleReplyDetail"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rankBoardsScrollInsideTheirWindow() throws Exception {
        String user = "<UserInfo><UserName>u%1$d</UserName><NickName>User %1$d</NickName></UserInfo>";
        StringBuilder ranks = new StringBuilder("<Root>");
        for (String board : new String[]{"Start", "Circle", "Theme"}) {
            ranks.append("<").append(board).append("List>");
            for (int i = 0; i < 3; i++) ranks.append(String.format(user, i));
            ranks.append("</").append(board).append("List>");
        }
        CircleServer.reply("rank.aspx", ranks.append("</Root>").toString());
        TopMenuActions.openRankWindow(launcher);
        BaseWindow rank = TopMenuActions.getWindow(launcher, "MobileCircleRank");
        android.widget.ListView themes = rank.findViewById(R.id.lv_thememaster);
        CircleServer.await(() -> themes.getAdapter().getCount() == 3);
        com.velraNia.Windows.draw(launcher, "circle_rank");
        assertEquals("each theme master shows", 3, themes.getChildCount());
        scrolledInto(withText(themes, "User 2"), rank);
        com.velraNia.Windows.shot(launcher, "circle_rank");
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void coinIncomeOpensFromTheCircleWithItsMobiAndCoinPages() throws Exception {
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\"}");
        String record = "\"RecordsInfoList\":[{\"Title\":\"%s\",\"Amount\":\"%s\"}]}";
        CircleServer.reply("GetMobileCoinsList.aspx", "{\"CurrentCoins\":\"30\",\"ConsumeCoins\":\"5\"," + String.format(record, "Recharged", "+30"));
        CircleServer.reply("GetGoldenCoinsList.aspx", "{\"CurrentCoins\":\"12\",\"AllIncomeCoins\":\"40\"," + String.format(record, "Shared an app", "+10"));
        TopMenuActions.openMobileCircle(launcher, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Windows.press(TopMenuActions.getWindow(launcher, "MobileCircle"), launcher.getString(R.string.cost_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        BaseWindow income = TopMenuActions.getWindow(launcher, "IncomeDetail");
        CircleServer.await(() -> shows(income, "30"));
        com.velraNia.Windows.draw(launcher, "coin-income");
        assertTrue("the mobi page is on screen", drawn(withText(income, "Recharged")));

        Windows.press(income, launcher.getString(R.string.gold_coin));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its page after 400 ms
        CircleServer.await(() -> shows(income, "40"));
        assertTrue(shows(income, launcher.getString(R.string.Current_Coins)));
        com.velraNia.Windows.shot(launcher, "coin-income-coins");
        assertTrue("the coin page is on screen", drawn(withText(income, "Shared an app")));
        assertTrue(CircleServer.last("GetGoldenCoinsList.aspx").contains("UserName=alice"));
    }

    /** The server's answer to an article operation: it echoes the request's finger print. */
    private static String operated(String signed, String more) {
        return "<Root><FingerPrint>" + com.miraria.data.UserInfo.getFingerPrint(signed) + "</FingerPrint><success>1</success>"
                + more + "</Root>";
    }

    @Test
    public void feedShowsArticlesThatOpenAreLikedAndRepliedTo() throws Exception {
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"NickName\":\"Alice\"}");
        CircleServer.reply("getArticleList.aspx", "<Root><ArticleList>" + String.format(ARTICLE, "11", "first post")
                + String.format(ARTICLE, "12", "second post") + "</ArticleList></Root>");
        CircleServer.reply("articleOperate.aspx", operated("alice11Praise", ""));
        TopMenuActions.openMobileCircle(launcher, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the tab reports its page after 400 ms
        BaseWindow circle = TopMenuActions.getWindow(launcher, "MobileCircle");
        // the mine page's list: its head (the user, then the entries) fills the page, and the posts follow it
        android.widget.ListView feed = (android.widget.ListView) withText(circle, "Alice").getParent().getParent().getParent();
        CircleServer.await(() -> feed.getCount() > 1);
        feed.setSelection(1);
        CircleServer.await(() -> shows(circle, "first post"));
        feed.setSelection(feed.getCount() - 1); // scrolled down
        CircleServer.await(() -> shows(circle, "second post"));
        feed.setSelection(1);
        CircleServer.await(() -> shows(circle, "first post"));

        withText(circle, "first post").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View article = TopMenuActions.getWindow(launcher, "MobilCircleReplyDetail");
        assertTrue(shows(article, "first post"));
        article.findViewById(R.id.iv_good).performClick();
        CircleServer.await(() -> CircleServer.count("articleOperate.aspx") == 1);
        assertTrue(CircleServer.last("articleOperate.aspx"), CircleServer.last("articleOperate.aspx").contains("Operate=Praise"));
        assertTrue(CircleServer.last("articleOperate.aspx").contains("Id=11"));
        CircleServer.await(() -> shows(article, "Alice"));

        CircleServer.reply("articleOperate.aspx", operated("alice11Replynice one", "<ID>7</ID>"));
        article.findViewById(R.id.iv_reply).performClick();
        android.app.Dialog reply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reply.findViewById(R.id.et_sendmessage)).setText("nice one");
        reply.findViewById(R.id.btn_send).performClick();
        CircleServer.await(() -> CircleServer.count("articleOperate.aspx") == 2);
        assertTrue(CircleServer.last("articleOperate.aspx").contains("Operate=Reply"));
        assertTrue(CircleServer.last("articleOperate.aspx").contains("Para2=nice"));
        CircleServer.await(() -> shows(article, "nice one"));
    }

    @Test
    public void anArticleOfATypeTheFeedDoesNotKnowLeavesTheOthersShown() throws Exception {
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\",\"NickName\":\"Alice\"}");
        CircleServer.reply("getArticleList.aspx", "<Root><ArticleList>" + String.format(ARTICLE, "11", "first post").replace("<InfoType>5", "<InfoType>0")
                + String.format(ARTICLE, "12", "second post") + "</ArticleList></Root>");
        TopMenuActions.openMobileCircle(launcher, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        BaseWindow circle = TopMenuActions.getWindow(launcher, "MobileCircle");
        android.widget.ListView feed = (android.widget.ListView) withText(circle, "Alice").getParent().getParent().getParent();
        CircleServer.await(() -> feed.getCount() > 2);
        feed.setSelection(1);
        CircleServer.await(() -> shows(circle, "second post"));
    }

    @Test
    public void ownArticleMenusOpenBeforeAnyRangeIsLoaded() {
        Setting.rangeList.clear(); // the ranges load only with the publish page
        com.velraNia.mobilecircle.entity.ArticleEntity secret = new com.velraNia.mobilecircle.entity.ArticleEntity();
        com.velraNia.mobilecircle.entity.ArticleEntity published = new com.velraNia.mobilecircle.entity.ArticleEntity();
        published.setIsPublic("1");
        CircleArticleView detail = new CircleArticleView(launcher, secret, launcher.getWindowParams());
        ArticleListPage list = new ArticleListPage(launcher, 1, "", launcher.getWindowParams());
        String delete = launcher.getString(R.string.MenuDeleteFile);
        for (com.velraNia.mobilecircle.entity.ArticleEntity article : new com.velraNia.mobilecircle.entity.ArticleEntity[]{secret, published}) {
            detail.showOwnArticleMenu(article);
            assertTrue(shows(launcher.rootLayout.findViewWithTag("MenuPanel_1"), delete));
            list.showRangeMenu(article);
            assertTrue(shows(launcher.rootLayout.findViewWithTag("MenuPanel_1"), delete));
        }
    }

    @Test
    public void theVideoMenusItemTitledHelpOpensTheHelpPage() throws Exception {
        String help = launcher.getString(R.string.menu_help);
        android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(1080, 120, 0, 0);
        for (View bar : new View[]{new VoiceTopMenuBar(launcher, params, null), new MineMenuBar(launcher, params, null)}) {
            Windows.press(bar, help);
            assertNotNull(bar + ": the item titled " + help + " opens the help page", TopMenuActions.getWindow(launcher, "WindowsIE"));
            launcher.closeWindow("WindowsIE");
        }
    }

    private static View withText(View view, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Drawn between the screen's top and the task bar. */
    private static boolean drawn(View view) {
        return view.isShown() && view.getHeight() > 0 && new android.graphics.Rect(0, 0, 1080, 1785).contains(onScreen(view));
    }

    private static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** The screen is laid out at 1080x1920 and tapped at the middle of the view's drawn place. */
    private void tap(View view) throws Exception {
        com.velraNia.Windows.shot(launcher, "circle");
        com.velraNia.Windows.tap(launcher, view);
    }

    private static void assertInside(String what, View control, View window) {
        android.graphics.Rect at = com.velraNia.Windows.onScreen(control);
        assertTrue(what + " " + at + " lies in its window " + com.velraNia.Windows.onScreen(window), !at.isEmpty() && com.velraNia.Windows.onScreen(window).contains(at));
        assertTrue(what + " " + at + " is on screen", new android.graphics.Rect(0, 0, 1080, 1920).contains(at));
    }

    /** The window's scroll view is scrolled to bring the view to its top: the view then lies inside its window, on screen. */
    private void scrolledInto(View view, BaseWindow window) throws Exception {
        com.velraNia.Windows.shot(launcher, "circle");
        View scroll = view;
        while (!(scroll instanceof android.widget.ScrollView)) scroll = (View) scroll.getParent();
        android.graphics.Rect at = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        ((android.view.ViewGroup) scroll).offsetDescendantRectToMyCoords(view, at);
        scroll.scrollTo(0, at.top);
        com.velraNia.Windows.shot(launcher, "circle");
        assertInside(view.toString(), view, window.getContent());
    }

    /** Logged in, the circle opened at its make-money page. */
    private BaseWindow openMakeMoney() throws Exception {
        CircleServer.logIn(launcher, "{\"success\":1,\"UserName\":\"alice\"}");
        TopMenuActions.openMobileCircle(launcher, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        BaseWindow circle = TopMenuActions.getWindow(launcher, "MobileCircle");
        return circle;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSquaresHeaderLabelsReadWhole() throws Exception {
        TopMenuActions.openMobileCircle(launcher, 0);
        BaseWindow circle = TopMenuActions.getWindow(launcher, "MobileCircle");
        android.graphics.Bitmap shot = com.velraNia.Windows.draw(launcher, "circle_square_header");
        android.view.ViewGroup head = (android.view.ViewGroup) circle.findViewById(R.id.tv_modular).getParent();
        assertTrue(head.getChildCount() > 0);
        for (int i = 0; i < head.getChildCount(); i++) {
            View label = head.getChildAt(i);
            if (label instanceof android.widget.TextView && ((android.widget.TextView) label).length() > 0) {
                com.velraNia.Windows.assertReadable(shot, (android.widget.TextView) label, circle.getContent());
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleTabsExchangeAndShareButtonsLieInTheirWindows() throws Exception {
        BaseWindow circle = openMakeMoney();
        android.graphics.Bitmap shot = com.velraNia.Windows.draw(launcher, "circle_withdrawals");
        View tabs = com.velraNia.Windows.find(circle, android.widget.TextView.class, launcher.getString(R.string.mobilecircle_square));
        assertInside("tab bar", (View) tabs.getParent(), circle.getContent());
        for (int i = 0; i < 5; i++) {
            android.widget.TextView tab = (android.widget.TextView) ((android.view.ViewGroup) tabs.getParent()).getChildAt(i);
            com.velraNia.Windows.assertReadable(shot, tab, (View) tabs.getParent());
            assertEquals(tab.getText() + " stands whole on one line", 1, tab.getLineCount());
        }
        android.widget.TextView go = (android.widget.TextView) circle.findViewById(R.id.tv_inviteapprentice1);
        com.velraNia.Windows.assertReadable(shot, go, circle.findViewById(R.id.ll_inviteapprentice));
        android.graphics.Rect goAt = com.velraNia.Windows.onScreen(go);
        int arrowLeft = goAt.right - go.getPaddingRight() - go.getCompoundDrawables()[2].getBounds().width();
        assertTrue("Go " + goAt + " ends before its arrow at x " + arrowLeft, goAt.left + go.getTotalPaddingLeft() + go.getLayout().getLineWidth(0) < arrowLeft);

        tap(circle.findViewById(R.id.tv_exchange));
        BaseWindow exchange = TopMenuActions.getWindow(launcher, "ExchangViewControl");
        com.velraNia.Windows.shot(launcher, "circle_exchange");
        assertInside("Exchange", exchange.findViewById(R.id.tv_exchange), exchange.getContent());
        launcher.closeWindow("ExchangViewControl");

        tap(circle.findViewById(R.id.tv_inviteapprentice));
        tap(TopMenuActions.getWindow(launcher, "InvitationApprenticeViewControl").findViewById(R.id.tv_5));
        BaseWindow share = TopMenuActions.getWindow(launcher, "InComeShare");
        com.velraNia.Windows.shot(launcher, "circle_share");
        assertInside("Share friend", com.velraNia.Windows.find(share, android.widget.TextView.class,
                launcher.getString(R.string.share_friend_button)), share.getContent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void makeMoneyRowsOpenTheirWindowsWhereTheirTitlesAreDrawn() throws Exception {
        BaseWindow circle = openMakeMoney();
        int[][] rows = {{R.id.tv_inviteapprentice, R.id.ll_inviteapprentice}, {R.id.tv_Validation_code, R.id.ll_Validation_code},
                {R.id.tv_Task_Center, R.id.ll_Task_Center}, {R.id.tv_Income_breakdown, R.id.ll_incomedetail}};
        String[] windows = {"InvitationApprenticeViewControl", "MobileCommitInvite", "MobilCircleReplyDetail", "IncomeDetail"};
        for (int i = 0; i < rows.length; i++) {
            View title = circle.findViewById(rows[i][0]);
            assertEquals("the row holds its title", circle.findViewById(rows[i][1]), title.getParent());
            title.requestRectangleOnScreen(new android.graphics.Rect(0, 0, title.getWidth(), title.getHeight()), true);
            tap(title);
            assertNotNull(windows[i] + " opens", TopMenuActions.getWindow(launcher, windows[i]));
            launcher.closeWindow(windows[i]);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareVideoRowOpensItsVideosEachWithItsShareButton() throws Exception {
        String video = "{\"ShareUrl\":\"http://x\",\"Title\":\"clip\",\"VideoUrl\":\"http://127.0.0.1:1/v.mp4\",\"ViewCount\":\"7\"}";
        CircleServer.reply("GetVideoShareSignInfo.aspx", "{\"IsSignToday\":0,\"ShareCount\":3,\"VideoList\":[" + video + "," + video + "]}");
        BaseWindow circle = openMakeMoney();
        View row = circle.findViewById(R.id.tv_share_video);
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        tap(row);
        BaseWindow videos = TopMenuActions.getWindow(launcher, "ShareVideoCenter");
        CircleServer.await(() -> videos.findViewById(R.id.tv_share) != null);
        com.velraNia.Windows.shot(launcher, "circle_share_video");
        android.widget.TextView share = (android.widget.TextView) videos.findViewById(R.id.tv_share);
        assertInside("the first video's Share", share, videos.getContent());
        assertTrue("Share lies under its video", onScreen(share).top >= onScreen(videos.findViewById(R.id.videoplayer)).bottom);
    }

    @Test
    public void aChannelDraggedUpTakesItsPlaceAndNoOtherIsLost() {
        List<ChannelItem> channels = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D", "E"}) channels.add(new ChannelItem(0, name, 0, 1, name, ""));
        new ChannelEditAdapter(launcher, channels).moveChannel(3, 1);
        StringBuilder order = new StringBuilder();
        for (ChannelItem channel : channels) order.append(channel.getName());
        assertEquals("ADBCE", order.toString());
    }

    @Test
    public void theMakeMoneyHeaderShowsItsBannersAgainAfterItWasCleared() throws Exception {
        CircleServer.reply("GetMakeMoneyInfos.aspx", "<Root><BannerList><TopBanner><imgUrl></imgUrl><url></url></TopBanner></BannerList></Root>");
        WithdrawalsHeader header = new WithdrawalsHeader(launcher, launcher.getWindowParams());
        header.hide();
        CircleServer.await(() -> header.bannerPager.getAdapter() != null);
        header.refresh();
        header.release(); // the kept reply is shown again at once
        assertEquals(1, header.bannerPager.getAdapter().getCount());
    }

    @Test
    public void aRefusedPostKeepsItsPicturesForAnotherTry() throws Exception {
        CircleServer.reply("publishArticle.aspx", "<Root><success>0</success></Root>");
        File picture = new File(launcher.getFilesDir(), "post.jpg");
        Files.write(picture.toPath(), new byte[]{1});
        PublishView post = new PublishView(launcher, launcher.getWindowParams(), false);
        post.publish(2, "hello", "", new ArrayList<>(Collections.singletonList(picture.getPath())), 0, "", "", "");
        CircleServer.await(() -> post.progressDialog == null);
        assertTrue(picture.exists());
    }

    @Test
    public void circleNewsNoteShowsAndATapClosesIt() {
        launcher.openLink("bob", "finished a task");
        TaskSuspensionView note = launcher.mobileCircle;
        assertNotNull(note.getParent());
        assertTrue(shows(note, "bob") && shows(note, "finished a task"));
        note.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(note.getParent());
        assertNull(launcher.mobileCircle);
    }

    @Test
    public void aPictureWhoseLastPartHasNoExtensionIsSaved() throws Exception {
        CircleServer.reply("123", new byte[]{1, 2, 3});
        launcher.showPicture(Setting.serverHost + "pic.v2/123");
        launcher.popupContainer.findViewById(R.id.vp).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(450); // the long press is timed on the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Windows.press(launcher.popupContainer, launcher.getString(R.string.SaveImagee));
        // the dot of an earlier part is no extension: the name is the last part's alone
        File saved = new File(Environment.getExternalStorageDirectory(), Base642.encode("/123".getBytes()));
        CircleServer.await(() -> saved.length() == 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPulledRopeOpensTheRedPacketInTheMiddleOfTheScreen() throws Exception {
        TopMenuActions.openMobileCircle(launcher, 0);
        java.lang.reflect.Field guide = CircleMenuView.class.getDeclaredField("taskGuide");
        guide.setAccessible(true);
        RedPkgRopeView rope = (RedPkgRopeView) guide.get(TopMenuActions.getWindow(launcher, "MobileCircle").getContent());
        rope.onTouch(rope.ropeLayout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rope.onTouch(rope.ropeLayout, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 60, 0));
        rope.onTouch(rope.ropeLayout, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 60, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the loose spring swings some seconds before it rests
        Windows.shot(launcher, "circle_red_packet");
        android.view.ViewGroup screen = launcher.findViewById(android.R.id.content);
        View dialog = screen.getChildAt(screen.getChildCount() - 1), packet = dialog.findViewById(R.id.ll_content);
        Windows.assertInside(packet, dialog.findViewById(R.id.tv_tips));
        assertTrue("the packet " + Windows.onScreen(packet) + " stands in the middle", Windows.onScreen(packet).contains(540, 960));
    }
}
