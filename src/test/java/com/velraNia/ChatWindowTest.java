package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;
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

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat window: a typed message is shown, kept and delivered to the friend. */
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

    @Test
    public void sendDeliversTheTypedTextToTheFriend() throws Exception {
        Launcher launcher = Windows.start();
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        user.NickName = "Ann";
        user.Sex = launcher.getString(R.string.comm_man);
        Setting.saveUserInfo(launcher, user);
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

        launcher.toggleQQPanel(); // the buddy list, from which chats are opened
        Windows.await(() -> launcher.getChatHome() != null);
        QQUserInfo friend = new QQUserInfo();
        friend.setAccount("bob");
        friend.setNickName("Bob");
        launcher.openOrUpdateChatWnd("Bob", friend, "");
        QQChatPanel window = launcher.findChatWnd();
        assertNotNull(window);
        ChatPanel chat = Windows.find(window, ChatPanel.class, null);
        Field field = ChatPanel.class.getDeclaredField("inputField");
        field.setAccessible(true);
        EditText input = (EditText) field.get(chat);
        input.setText("  hi & bye \n");
        // no idling after the click: the message rows' layouts are still placeholders (res part)
        Windows.click(chat, launcher.getString(R.string.BtnQQSendInfo));

        assertEquals("", input.getText().toString());
        assertEquals(1, received.size());
        assertEquals("shown in the window", "hi &amp; bye", chat.messages.get(chat.messages.size() - 1).getContent());
        assertTrue(received.get(0), received.get(0).startsWith("ann:") && received.get(0).contains("hi &amp; bye"));
    }
}
