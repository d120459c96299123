/*
 * Logs the launcher in as "alice" and a second chat client in as "bob". It sends direct and group
 * messages and checks that the launcher stores them in qqmsgdb under the conversation or the group
 * id. Before each test, Setting.isSystemFontEnabled and Setting.showQQ are saved and turned on, a
 * MenuController is set as CloudManager's message handler, and bob logs in. After each test, bob
 * logs out and the flags are restored. A last test rebuilds qqmsgdb without its email column and
 * checks that history still loads every row.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.velraNia.CloudManager;
import com.velraNia.DatabaseHelper;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.launcher.QQMsgDao;
import com.xiaomi.mimc.MIMCUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Chat: a message from another logged-in user reaches the launcher through CloudManager and is stored in qqmsgdb. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageStoreTest {
    private Launcher launcher;
    private MIMCUser bob;
    /**
     * Values of Setting.isSystemFontEnabled and Setting.showQQ from before the test, put back in
     * logOut.
     */
    private boolean online, showQQ;

    @Before
    public void logIn() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        online = Setting.isSystemFontEnabled;
        showQQ = Setting.showQQ;
        Setting.isSystemFontEnabled = true;
        Setting.showQQ = true;
        Setting.currentAccount = "alice";
        MenuController menu = new MenuController(launcher, new AbsoluteLayout.LayoutParams(10, 10, 0, 0), new FrameLayout(launcher));
        // The MenuController is set as CloudManager's message handler, so incoming messages reach
        // the launcher's handling.
        CloudManager.getInstance().setMessageHandler(menu);
        // The launcher's own user must exist once currentAccount is set, or nothing could receive
        // bob's messages.
        assertNotNull(CloudManager.getInstance().getUser());
        bob = MIMCUser.newInstance("bob");
        bob.login();
    }

    @After
    public void logOut() {
        bob.logout();
        Setting.currentAccount = "";
        CloudManager.getInstance().getUser();
        Setting.isSystemFontEnabled = online;
        Setting.showQQ = showQQ;
    }

    private static byte[] payload(String content, String groupId) throws Exception {
        // JSONObject.put with a null value removes the key, so a direct message carries no GroupId
        // at all.
        JSONObject item = new JSONObject().put("Email", "bob@mail.example").put("NickName", "Bob")
                .put("Content", content).put("GroupId", groupId).put("Name", "Team");
        // The item is wrapped under "msg" and sent as the bytes of the JSON text.
        return new JSONObject().put("msg", item).toString().getBytes();
    }

    @Test
    public void directMessageIsStoredUnderTheConversation() throws Exception {
        bob.sendMessage("alice", payload("hello alice", null));
        // Runs the handling that the incoming message posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // ChatPanel.loadHistory reads a conversation as "<peer>_<own account>"
        List<QQMsg> stored = new QQMsgDao(launcher).getMessages("bob_alice", Long.MAX_VALUE);
        assertEquals(1, stored.size());
        assertEquals("hello alice", stored.get(0).getContent());
        assertEquals("Bob", stored.get(0).getNickName());
    }

    @Test
    public void groupMessageIsStoredUnderTheGroup() throws Exception {
        // Both users join topic 42 before bob sends, so the group message reaches alice.
        CloudManager.getInstance().getUser().joinTopic(42L);
        bob.joinTopic(42L);
        bob.sendGroupMessage(42L, payload("hello team", "42"));
        shadowOf(Looper.getMainLooper()).idle();
        List<QQMsg> stored = new QQMsgDao(launcher).getGroupMessages("42", Long.MAX_VALUE);
        assertEquals(1, stored.size());
        assertEquals("hello team", stored.get(0).getContent());
        assertEquals("42", stored.get(0).getGroupId());
    }

    @Test
    public void historyOfAnOlderTableWithoutEmailLoadsEveryRow() {
        SQLiteDatabase db = new DatabaseHelper(launcher).getWritableDatabase();
        db.execSQL("drop table qqmsgdb");
        // Recreates the table from the DAO's own schema with the "email text," clause cut out,
        // giving a table with no email column.
        db.execSQL(QQMsgDao.CREATE_TABLE_SQL.replace("email text,", ""));
        // Both rows set only user and content; every other column is left empty.
        db.execSQL("insert into qqmsgdb (user, content) values ('bob_alice', 'one'), ('bob_alice', 'two')");
        db.close();
        List<QQMsg> stored = new QQMsgDao(launcher).loadMessagesByUser("bob_alice");
        assertNotNull(stored);
        // Both rows must come back even though the table has no email column.
        assertEquals(2, stored.size());
    }
}
