package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.miraria.control.MyImageView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleServer;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat: logged in, the buddy panel lists the server's friends and rooms; a typed message is shown and delivered. */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowTest {
    private final List<String> received = new CopyOnWriteArrayList<>();
    private MIMCUser bob;

    @After
    public void logout() {
        if (bob != null) {
            bob.logout();
        }
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static View field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(owner);
    }

    /** The launcher started; Ann logs in to the local server, whose lists hold the friend Bob and a room, and opens the buddy panel from the task bar. */
    private static Launcher openPanel() throws Exception {
        CircleServer.start();
        CloudManager.getInstance().setMessageHandler(null); // an earlier test's launcher kept it: this one's chat client takes it, as at a process start
        Launcher launcher = Windows.start();
        // the lists are served from the start: a refresh the login sets off may still run when the icon is
        // pressed, and the panel drops a refresh asked for meanwhile
        CircleServer.reply("GetGroupList.aspx", "<Root><Group><GroupName>Friends</GroupName><GroupId>1</GroupId>"
                + "<Member><UserName>bob</UserName><NickName>Bob</NickName><Status>0</Status></Member></Group></Root>");
        CircleServer.reply("RoomList.aspx", "<Root><Room><RoomName>Tea room</RoomName><RoomId>42</RoomId></Room></Root>");
        CircleServer.reply("login.aspx", "{\"success\":1,\"UserName\":\"ann\",\"NickName\":\"Ann\"}");
        launcher.handleCommand("LoginForum", true);
        LoginView login = Windows.content(launcher, "UserLogin");
        ((TextView) login.findViewById(R.id.edit_accountname)).setText("ann");
        login.passwordInput.setText("secret");
        ((TextView) login.findViewById(R.id.edit_checkRemeber)).setText(((TextView) login.findViewById(R.id.tv_checkRemeber)).getText());
        login.findViewById(R.id.btn_login).performClick();
        Windows.await(Setting::isLoggedIn);

        Windows.find(launcher.getAppBar().sideBar, MyImageView.class, null).performClick(); // the task bar's buddy icon
        QqMainPanel panel = launcher.getChatHome();
        Windows.await(() -> shows(panel, "Friends (1)") && shows(panel, "Tea room"));
        return launcher;
    }

    /** The launcher started, Bob on the local server listening, the buddy panel open on the Friends group. */
    private Launcher friendsOfAnn() throws Exception {
        Launcher launcher = openPanel();
        bob = MIMCUser.newInstance("bob");
        bob.registerMessageHandler(new MIMCMessageHandler() {
            public void handleMessage(List<MIMCMessage> messages) {
                for (MIMCMessage m : messages) {
                    received.add(m.getFromAccount() + ":" + new String(m.getPayload()));
                }
            }
            public void handleGroupMessage(List<MIMCGroupMessage> messages) { }
            public void handleServerAck(MIMCServerAck ack) { }
            public void handleSendMessageTimeout(MIMCMessage message) { }
            public void handleSendGroupMessageTimeout(MIMCGroupMessage message) { }
        });
        bob.login();
        ExpandableListView friends = Windows.find(launcher.getChatHome(), ExpandableListView.class, null);
        friends.expandGroup(0);
        Windows.await(() -> shows(friends, "Bob"));
        return launcher;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void panelListsFriendsAndRoomsAndSendDeliversTheTypedText() throws Exception {
        Launcher launcher = friendsOfAnn();
        QqMainPanel panel = launcher.getChatHome();
        ExpandableListView friends = Windows.find(panel, ExpandableListView.class, null);
        panel.requestNetworkRefresh(false); // as the panel shown again does: the open group stays open
        Windows.await(() -> !panel.isRefreshing);
        android.graphics.Bitmap shot = Windows.draw(launcher, "buddy_panel"); // the friend rows read on the panel, none other over them
        Windows.assertReadable(shot, Windows.find(friends, TextView.class, "Friends (1)"), panel);
        friends.setSelectedChild(0, 0, true); // the list under the header holds about a row: Bob's is scrolled up into it
        Windows.await(() -> Windows.onScreen(Windows.find(friends, TextView.class, "Bob")).bottom <= Windows.onScreen(friends).bottom);
        shot = Windows.draw(launcher, "buddy_panel_bob");
        Windows.assertReadable(shot, Windows.find(friends, TextView.class, "Bob"), panel);
        Windows.press(friends, "Bob");

        QQChatPanel window = launcher.findChatWnd();
        assertNotNull(window);
        ChatPanel chat = Windows.find(window, ChatPanel.class, null);
        EditText input = (EditText) field(chat, "inputField");
        input.setText("  ");
        Windows.press(chat, launcher.getString(R.string.BtnQQSendInfo));
        assertTrue("an empty message is ignored", received.isEmpty() && chat.messages.isEmpty());

        input.setText("  hi & bye \n");
        Windows.draw(launcher, "chat_window"); // at 1080x1920 the input, the tool icons and the send button lie in the window
        Windows.assertInside(window, input);
        Windows.assertInside(window, field(chat, "fontButton"));
        Windows.assertInside(window, field(chat, "redBagButton"));
        Windows.assertInside(panel, field(panel, "menuButton")); // the buddy panel's bottom row in the panel
        Windows.tapInside(launcher, window, field(chat, "sendButton"));
        assertEquals("", input.getText().toString());
        assertEquals(1, received.size());
        assertTrue(received.get(0), received.get(0).startsWith("ann:") && received.get(0).contains("hi &amp; bye"));
        Windows.await(() -> shows(chat, "hi & bye"));

        input.setText("see you at noon"); // a second message and Bob's reply read whole in the message list
        Windows.tapInside(launcher, window, field(chat, "sendButton"));
        bob.sendMessage("ann", "{\"msg\":{\"NickName\":\"Bob\",\"Content\":\"fine by me\"}}".getBytes());
        Windows.await(() -> shows(chat, "fine by me"));
        Windows.draw(launcher, "chat_messages"); // (the bubbles' art is a stand-in: their ink is not checked)
        for (String text : new String[] {"hi & bye", "see you at noon", "fine by me"}) {
            TextView bubble = Windows.find(chat.messageList, TextView.class, text);
            assertNotNull(text + " is in the list", bubble);
            Windows.assertInside(chat.messageList, bubble);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buddyPanelHeaderStandsAboveTheListAndItsThemeIconOpensItsMenu() throws Exception {
        Launcher launcher = openPanel();
        QqMainPanel panel = launcher.getChatHome();
        Windows.draw(launcher, "buddy_panel_header");
        int searchTop = Windows.onScreen(field(panel, "searchTipText")).top; // the list starts under the search bar
        List<Rect> header = new ArrayList<>();
        for (String name : new String[] {"avatarView", "statusIcon", "signEdit", "toolIcon", "themeIcon"}) {
            Rect box = Windows.assertInside(panel, field(panel, name));
            assertTrue(name + " stands above the search bar and the list", box.bottom <= searchTop);
            for (Rect other : header) {
                assertTrue(name + " lies clear of the header's other controls", !Rect.intersects(box, other));
            }
            header.add(box);
        }
        Windows.tap(launcher, field(panel, "themeIcon"));
        View menu = launcher.rootLayout.findViewWithTag("MenuPanel_2");
        assertTrue("the theme menu opens", menu != null && menu.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabIconsUnderThePagesAndTheSecondShowsTheRooms() throws Exception {
        Launcher launcher = openPanel();
        QqMainPanel panel = launcher.getChatHome();
        Windows.draw(launcher, "buddy_tabs"); // the friends page, the tab icons under it
        ViewGroup tabs = panel.findViewById(R.id.ll_main);
        Windows.assertInside(panel, tabs.getChildAt(0));
        Windows.tapInside(launcher, panel, tabs.getChildAt(1));
        android.graphics.Bitmap shot = Windows.draw(launcher, "buddy_tabs_rooms"); // the rooms page after the tap on the second icon
        Windows.assertReadable(shot, Windows.find(panel, TextView.class, "Tea room"), panel);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressOnAMessageOpensItsMenuAtTheFingerAndCopyTakesItsText() throws Exception {
        Launcher launcher = friendsOfAnn();
        Windows.press(launcher.getChatHome(), "Bob");
        QQChatPanel window = launcher.findChatWnd();
        ChatPanel chat = Windows.find(window, ChatPanel.class, null);
        for (String text : new String[] {"hi", "see you at noon"}) {
            ((EditText) field(chat, "inputField")).setText(text);
            Windows.tapInside(launcher, window, field(chat, "sendButton"));
        }
        bob.sendMessage("ann", "{\"msg\":{\"NickName\":\"Bob\",\"Content\":\"fine by me\"}}".getBytes());
        Windows.await(() -> shows(chat, "fine by me"));
        Windows.draw(launcher, "chat_before_press");
        for (String text : new String[] {"see you at noon", "fine by me"}) { // the second and the third message, each held past the long-press time
            Rect at = Windows.onScreen(Windows.find(chat.messageList, TextView.class, text));
            Windows.longPress(launcher, at.centerX(), at.centerY());
            Windows.await(() -> launcher.desktopLayout.findViewWithTag("MenuPanel_1") != null);
            View menu = launcher.desktopLayout.findViewWithTag("MenuPanel_1");
            android.graphics.Bitmap shot = Windows.shot(launcher, "chat_menu_" + text.split(" ")[0]);
            Rect box = Windows.onScreen(menu);
            assertEquals(text + "'s menu at the finger", at.centerX() + "," + at.centerY(), box.left + "," + box.top);
            TextView copy = Windows.find(menu, TextView.class, launcher.getString(R.string.copy_chat_msg));
            Windows.assertReadable(shot, copy, (View) copy.getParent());
            Windows.tap(launcher, copy);
            assertEquals(text, ((ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        }
    }

    /** A member gagged in a room who types a message and presses send gets the gag notice; nothing is stored or sent. */
    @Test
    public void aGaggedMemberSendsNothingToTheRoom() throws Exception {
        Launcher launcher = openPanel();
        QqMainPanel panel = launcher.getChatHome();
        ((ViewGroup) panel.findViewById(R.id.ll_main)).getChildAt(1).performClick(); // the rooms page
        View row = Windows.find(panel, TextView.class, "Tea room");
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> rooms = (android.widget.AdapterView<?>) row.getParent();
        rooms.performItemClick(row, rooms.getPositionForView(row), 0); // a tap on the room's row
        ChatPanel chat = Windows.find(launcher.findChatWnd(), ChatPanel.class, null);
        assertTrue(chat.isGroupChat());
        chat.chatInfo.setGagState(1); // as the room's gag notice for this member sets it
        ((EditText) field(chat, "inputField")).setText("hello room");
        Windows.press(chat, launcher.getString(R.string.BtnQQSendInfo));
        assertTrue("the gagged member's message is not kept", chat.messages.isEmpty());
    }

    /** A refresh that shows the cached groups first changes the friend list on the UI thread, together with its notice, not on the loading thread. */
    @Test
    public void refreshFromTheCacheChangesTheFriendListOnTheUiThread() throws Exception {
        Launcher launcher = openPanel();
        QqMainPanel panel = launcher.getChatHome();
        ExpandableListView friends = Windows.find(panel, ExpandableListView.class, null);
        Windows.await(() -> !panel.isRefreshing);
        Setting.setPref(launcher, "cache_groupList", "<Root><Group><GroupName>Family</GroupName><GroupId>2</GroupId></Group>"
                + "<Group><GroupName>Work</GroupName><GroupId>3</GroupId></Group></Root>");
        List<QQGroupListInfo> shown = panel.getGroupList();
        panel.requestNetworkRefresh(true);
        for (int i = 0; i < 100 && panel.getGroupList() == shown; i++) {
            Thread.sleep(10); // the UI thread busy meanwhile: what it posted waits
        }
        assertEquals("the list holds the rows its last notice told it of", friends.getCount(), friends.getAdapter().getCount());
        Windows.await(() -> !panel.isRefreshing && shows(panel, "Friends (1)"));
    }

    /** The room search window laid out anew keeps its title bar across its top. */
    @Test
    public void roomSearchLaidOutAgainKeepsItsTitleBarOnTop() throws Exception {
        Launcher launcher = openPanel();
        launcher.addQQAddRoomsWnd();
        QQFindRoomsView window = (QQFindRoomsView) launcher.desktopLayout.findViewWithTag("QQAddRoomsWnd");
        window.updateLayout(new AbsoluteLayout.LayoutParams(600, 800, 10, 20));
        Windows.shot(launcher, "room_search_relaid"); // measured and laid out as the next frame does
        AbsoluteLayout.LayoutParams title = (AbsoluteLayout.LayoutParams) field(window, "titleLayout").getLayoutParams();
        assertEquals("0,0,600," + Setting.titleBarHeight, title.x + "," + title.y + "," + title.width + "," + title.height);
    }

    /** The friend search window laid out anew keeps its title bar across its top. */
    @Test
    public void friendSearchLaidOutAgainKeepsItsTitleBarOnTop() throws Exception {
        Launcher launcher = openPanel();
        launcher.openAddFriendsWnd("");
        QqFriendSearchWnd window = (QqFriendSearchWnd) launcher.desktopLayout.findViewWithTag("QQAddFriendsWnd");
        window.updateLayout(new AbsoluteLayout.LayoutParams(600, 800, 10, 20));
        Windows.shot(launcher, "friend_search_relaid"); // measured and laid out as the next frame does
        AbsoluteLayout.LayoutParams title = (AbsoluteLayout.LayoutParams) field(window, "titleBar").getLayoutParams();
        assertEquals("0,0,600," + Setting.titleBarHeight, title.x + "," + title.y + "," + title.width + "," + title.height);
    }

    /** The left and right edges that a control's window parameters give it. */
    private static String across(View view) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        return lp.x + ".." + (lp.x + lp.width);
    }

    /** The room search window laid out anew at its size keeps the keyword field and the Find button where it opened them, inside the window. */
    @Test
    public void roomSearchLaidOutAgainKeepsItsKeywordFieldAndFindButton() throws Exception {
        Launcher launcher = openPanel();
        launcher.addQQAddRoomsWnd();
        QQFindRoomsView window = (QQFindRoomsView) launcher.desktopLayout.findViewWithTag("QQAddRoomsWnd");
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) window.getLayoutParams();
        String opened = across(window.keywordInput) + " " + across(field(window, "findButton"));
        window.updateLayout(new AbsoluteLayout.LayoutParams(lp.width, lp.height, lp.x, lp.y));
        assertEquals(opened, across(window.keywordInput) + " " + across(field(window, "findButton")));
    }

    /** The friend search window laid out anew at its size keeps the keyword field and the Find button where it opened them, inside the window. */
    @Test
    public void friendSearchLaidOutAgainKeepsItsKeywordFieldAndFindButton() throws Exception {
        Launcher launcher = openPanel();
        launcher.openAddFriendsWnd("");
        QqFriendSearchWnd window = (QqFriendSearchWnd) launcher.desktopLayout.findViewWithTag("QQAddFriendsWnd");
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) window.getLayoutParams();
        String opened = across(field(window, "keywordInput")) + " " + across(field(window, "findButton"));
        window.updateLayout(new AbsoluteLayout.LayoutParams(lp.width, lp.height, lp.x, lp.y));
        assertEquals(opened, across(field(window, "keywordInput")) + " " + across(field(window, "findButton")));
    }

    /** The buddy panel maximised keeps its search button at the right end of its widened search bar. */
    @Test
    public void maximisedPanelKeepsItsSearchButtonAtTheSearchBarsEnd() throws Exception {
        QqMainPanel panel = openPanel().getChatHome();
        panel.maxButton.performClick();
        AbsoluteLayout.LayoutParams bar = (AbsoluteLayout.LayoutParams) field(panel, "searchTipText").getLayoutParams();
        AbsoluteLayout.LayoutParams button = (AbsoluteLayout.LayoutParams) field(panel, "searchButton").getLayoutParams();
        assertEquals(bar.x + bar.width - Setting.searchBarHeight, button.x);
    }

    /** With a theme colour taken from the chat background, the room and friend search windows fill their title bars with it. */
    @Test
    public void searchWindowsFillTheirTitleBarsWithTheThemeColour() throws Exception {
        Launcher launcher = openPanel();
        Field theme = Launcher.class.getDeclaredField("themeColor");
        theme.setAccessible(true);
        theme.setInt(launcher, 0xFF5180E0); // as a picked chat background sets it
        launcher.addQQAddRoomsWnd();
        launcher.openAddFriendsWnd("");
        View rooms = field(launcher.desktopLayout.findViewWithTag("QQAddRoomsWnd"), "titleLayout");
        View friends = field(launcher.desktopLayout.findViewWithTag("QQAddFriendsWnd"), "titleBar");
        for (View title : new View[] {rooms, friends}) {
            android.content.res.ColorStateList fill = ((android.graphics.drawable.GradientDrawable) title.getBackground()).getColor();
            assertTrue("the title bar takes the theme colour", fill != null && fill.getDefaultColor() == 0xFF5180E0);
        }
    }

    /** With no rooms in the buddy panel, agreeing to all friend requests sends the batch instead of crashing. */
    @Test
    public void agreeingToAllFriendRequestsWithNoRoomsSendsTheBatch() throws Exception {
        Launcher launcher = openPanel();
        QqMainPanel panel = launcher.getChatHome();
        CircleServer.reply("RoomList.aspx", "<Root></Root>");
        Windows.await(() -> !panel.isRefreshing);
        panel.requestNetworkRefresh(false);
        Windows.await(() -> panel.roomList.isEmpty());
        launcher.showQQValidationWnd(1); // the buddy menu's message validation
        ValidationView validation = (ValidationView) launcher.desktopLayout.findViewWithTag("QQMessageValidationWnd");
        validation.agreeButton.performClick();
        Windows.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), launcher.getString(R.string.confirm));
        Windows.await(() -> CircleServer.count("batchoperation.aspx") == 1);
    }

    /** A chat message that carries no sender is shown in the list instead of crashing it. */
    @Test
    public void aMessageWithoutSenderIsShown() throws Exception {
        Launcher launcher = Windows.start();
        com.velraNia.launcher.QQMsg msg = new com.velraNia.launcher.QQMsg();
        msg.setContent("hello");
        com.velraNia.launcher.callback.ChatMsgAdapter adapter = new com.velraNia.launcher.callback.ChatMsgAdapter(
                new com.velraNia.control.BaseTileView(launcher), launcher, java.util.Collections.singletonList(msg), null, false);
        assertTrue(shows(adapter.getView(0, null, new android.widget.ListView(launcher)), "hello"));
    }
}
