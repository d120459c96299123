/*
 * Singleton that keeps one MIMC user for the account in Setting.currentAccount and forwards that
 * user's callbacks through MimcEvents to the registered MessageHandler. Room operations build a
 * path under TOPIC_URL and go through send. send first makes sure the user exists, then queues a
 * RoomRequest on BackgroundExecutor. Each RoomRequest fetches a token from the app server when
 * none is held, then calls the topic service with that token. token, user and userAccount are
 * shared by these paths, and getUser and logout clear the token so the next request fetches a new
 * one.
 */
package com.velraNia;

import android.text.TextUtils;

import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;

import org.json.JSONObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Chat transport over Xiaomi MIMC: the current account's MIMC user, whose messages go to one
 * MessageHandler, and the chat rooms (MIMC topics) through the MIMC REST service. Room results
 * reach the callbacks as the raw JSON reply, or null on any failure, off the UI thread.
 */
public class CloudManager {
    /**
     * Only onMessage, onGroupMessage, onServerAck, the two timeout methods and onStatusChanged are
     * called from this class.
     */
    public interface MessageHandler {
        void onAddFriend(String userId, boolean success);

        void onDeleteFriend(String userId, boolean success);

        void onCreateGroup(String groupId, boolean success);

        void onJoinGroup(String groupId, boolean success);

        void onQuitGroup(String groupId, boolean success);

        void onDismissGroup(String groupId, boolean success);

        void onUpdateGroup(String groupId, boolean success);

        void onGroupMessage(MIMCGroupMessage message);

        void onGroupMessageTimeout(MIMCGroupMessage message);

        void onMessageTimeout(MIMCMessage message);

        void onMessage(MIMCMessage message);

        void onServerAck(MIMCServerAck ack);

        void onStatusChanged(int status);
    }

    // <APP_ID>: the app's MIMC id, redacted like the tree's other SDK keys
    static final long APP_ID = 0L;
    /**
     * Every room path is appended to this base, for example "/" + roomId + "/accounts" when adding
     * members.
     */
    static final String TOPIC_URL = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID;
    /**
     * Media type of every JSON body that body() builds.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static CloudManager instance;
    /**
     * One client serves the token request and all room requests; each call runs synchronously
     * through execute().
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * user is replaced only in the synchronized getUser and logout; userAccount records the
     * account the user was made for.
     */
    private MIMCUser user;
    private String userAccount;
    /**
     * An empty token means none is held; RoomRequest fetches one before its call.
     */
    private String token = "";
    private MessageHandler messageHandler;

    /**
     * The instance is created on the first call; synchronized, so concurrent first callers get the
     * same object.
     */
    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    // The handler is set once the chat client exists; a logged-in user goes online then.
    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
        // Without a logged-in account no user is made here; any room method calls getUser again
        // later.
        if (Setting.isLoggedIn()) {
            getUser();
        }
    }

    /**
     * The MIMC user of the current account, logged in on first use; a change of account logs the
     * old one out. Null while no account is known.
     */
    public synchronized MIMCUser getUser() {
        String account = Setting.currentAccount;
        // Account switch: a user made for "a", while currentAccount is now "b", logs "a" out and
        // clears the token, so the block below creates the user for "b". If the account is now
        // empty, null is returned.
        if (user != null && !TextUtils.equals(account, userAccount)) {
            user.logout();
            user = null;
            token = "";
        }
        // With an empty or null account, user stays null; joinTopic and quitRoom check for that.
        if (user == null && !TextUtils.isEmpty(account)) {
            userAccount = account;
            user = MIMCUser.newInstance(account);
            // Callbacks are forwarded through MimcEvents, which is registered before login() is
            // called.
            user.registerMessageHandler(new MimcEvents(this));
            user.login();
            if (messageHandler != null) {
                // The handler hears 1 if the user is online right after login() returns, and 0
                // otherwise; this is the only call of onStatusChanged in this class.
                messageHandler.onStatusChanged(user.isOnline() ? 1 : 0);
            }
        }
        return user;
    }

    // Logs the current MIMC user out and forgets it, so the next getUser logs the account in again.
    public synchronized void logout() {
        // Clearing the token makes the next RoomRequest fetch a new one.
        token = "";
        if (user != null) {
            user.logout();
            user = null;
        }
    }

    // Asks the app's server for the account's MIMC token, which the topic service requires.
    final String fetchToken() {
        // Uses the account the current user was made for, not Setting.currentAccount; it is null
        // until getUser has created a user.
        String account = userAccount;
        Request request = new Request.Builder().url(Setting.apiUrl + "api/im/GetMimcToken.aspx?UserName=" + account
                + "&FingerPrint=" + UserInfo.getFingerPrint(account)).build();
        try (Response response = http.newCall(request).execute()) {
            // The body is read once, and the try-with-resources closes the response afterwards.
            String body = response.body() != null ? response.body().string() : null;
            if (body != null) {
                JSONObject data = new JSONObject(body).optJSONObject("data");
                if (data != null) {
                    // A reply with a data object sets token to its "token" field, or to an empty
                    // string when that field is missing. A reply without data leaves token
                    // unchanged.
                    token = data.optString("token");
                }
            }
            // The raw body is returned even when it held no token, and RoomRequest ignores it. Any
            // exception, including invalid JSON, gives null and leaves token as it was.
            return body;
        } catch (Exception e) {
            return null;
        }
    }

    public void createRoom(String roomName, String accounts, ResultCallback2 callback) {
        // An empty path posts to TOPIC_URL itself, with topicName and accounts in the body.
        send("", "POST", body("topicName", roomName, "accounts", accounts), callback);
    }

    public void addRoomMembers(String roomId, String accounts, ResultCallback2 callback) {
        // A single-field body: only accounts is sent.
        send("/" + roomId + "/accounts", "POST", body("accounts", accounts, null, null), callback);
    }

    public void joinTopic(String topicId, ResultCallback2 callback) {
        // The local joinTopic runs only when a user exists, but the account is added to the room
        // on the service either way.
        MIMCUser self = getUser();
        if (self != null) {
            self.joinTopic(StringUtils2.toLong(topicId));
        }
        addRoomMembers(topicId, Setting.currentAccount, callback);
    }

    public void getRoomMembers(String roomId, ResultCallback2 callback) {
        // GET on the room's own path; fetchRoomMembers and queryRoomMembers call this unchanged.
        send("/" + roomId, "GET", null, callback);
    }

    public void fetchRoomMembers(String roomId, ResultCallback2 callback) {
        getRoomMembers(roomId, callback);
    }

    public void queryRoomMembers(String roomId, ResultCallback2 callback) {
        getRoomMembers(roomId, callback);
    }

    public void loadRoomList(ResultCallback2 callback) {
        // GET on "/account" under TOPIC_URL.
        send("/account", "GET", null, callback);
    }

    public void kickMember(String roomId, String account) {
        // No body and no callback, so the outcome of the removal reaches nobody.
        send("/" + roomId + "/accounts?accounts=" + account, "DELETE", null, null);
    }

    public void quitRoom(String roomId, ResultCallback2 callback) {
        MIMCUser self = getUser();
        if (self != null) {
            self.quitTopic(StringUtils2.toLong(roomId));
        }
        // As in joinTopic, the local quitTopic needs a user, but the DELETE on "/account" is sent
        // in any case.
        send("/" + roomId + "/account", "DELETE", null, callback);
    }

    public void leaveTopic(String topicId, ResultCallback2 callback) {
        quitRoom(topicId, callback);
    }

    public void dissolveRoom(String roomId, ResultCallback2 callback) {
        // DELETE on the room path itself, unlike quitRoom's "/account" sub-path.
        send("/" + roomId, "DELETE", null, callback);
    }

    /**
     * Builds a JSON object with one or two string fields; a null key2 leaves the second field out,
     * as addRoomMembers does.
     */
    private static RequestBody body(String key1, String value1, String key2, String value2) {
        try {
            JSONObject json = new JSONObject().put(key1, value1);
            if (key2 != null) {
                json.put(key2, value2);
            }
            return RequestBody.create(JSON, json.toString());
        } catch (Exception e) {
            // If building the JSON throws, an empty JSON object is sent instead.
            return RequestBody.create(JSON, "{}");
        }
    }

    private void send(String path, String method, RequestBody body, ResultCallback2 callback) {
        // Called for its side effect: it creates or swaps the MIMC user for the current account
        // and may clear token before the request is queued.
        getUser();
        BackgroundExecutor.getInstance().execute(new RoomRequest(this, path, method, body, callback));
    }

    // One room request, run off the UI thread: the body goes to the callback when MIMC answers
    // code 200, otherwise null.
    static class RoomRequest implements Runnable {
        final CloudManager manager;
        final String path;
        final String method;
        final RequestBody body;
        final ResultCallback2 callback;

        RoomRequest(CloudManager manager, String path, String method, RequestBody body, ResultCallback2 callback) {
            this.manager = manager;
            this.path = path;
            this.method = method;
            this.body = body;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The token fetch also runs inside the background task, and only the token field it
            // sets is used.
            if (TextUtils.isEmpty(manager.token)) {
                manager.fetchToken();
            }
            String reply = null;
            // GET and DELETE go out with a null body, which OkHttp accepts; POST always gets one
            // from body().
            Request request = new Request.Builder().url(TOPIC_URL + path).header("token", manager.token)
                    .method(method, body).build();
            try (Response response = manager.http.newCall(request).execute()) {
                String text = response.body() != null ? response.body().string() : null;
                // All three checks must pass: an HTTP success status, a body, and a JSON code of
                // 200. For example, HTTP 200 carrying {"code":401} still gives null.
                if (response.isSuccessful() && text != null && new JSONObject(text).optInt("code") == 200) {
                    reply = text;
                }
            } catch (Exception e) {
            }
            // With no callback, as from kickMember, the reply is dropped.
            if (callback != null) {
                callback.onResult(reply);
            }
        }
    }

    // MIMC's callbacks for the user, forwarded to the message handler.
    static class MimcEvents implements MIMCMessageHandler {
        final CloudManager manager;

        MimcEvents(CloudManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(List<MIMCMessage> messages) {
            // Each message in a batch is forwarded separately; while no handler is set, the batch
            // is dropped.
            for (MIMCMessage message : messages) {
                if (manager.messageHandler != null) {
                    manager.messageHandler.onMessage(message);
                }
            }
        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> messages) {
            for (MIMCGroupMessage message : messages) {
                if (manager.messageHandler != null) {
                    manager.messageHandler.onGroupMessage(message);
                }
            }
        }

        @Override
        public void handleServerAck(MIMCServerAck ack) {
            if (manager.messageHandler != null) {
                manager.messageHandler.onServerAck(ack);
            }
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
            if (manager.messageHandler != null) {
                manager.messageHandler.onMessageTimeout(message);
            }
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage message) {
            if (manager.messageHandler != null) {
                manager.messageHandler.onGroupMessageTimeout(message);
            }
        }
    }
}
